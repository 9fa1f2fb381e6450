/*
 * Checks how push broadcasts become notifications in the game. push() broadcasts the push action
 * with title, sender and message extras from the game activity and idles the main looper so the
 * receiver runs before any check. text() inflates a notification's custom content view against the
 * game to read one field back. The tests cover two pushes kept under separate ids, a refusal that
 * outlasts a restart, and a local push delivered by an alarm.
 */
package com.rentevo.colodefense.glo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class C2dmBroadcastReceiverTest
{
	private YourGameActivity game;
	private ShadowNotificationManager notifications;

	@Before
	public void openGame()
	{
		// setup runs create, start and resume, so the activity is fully up before any push.
		game = Robolectric.buildActivity(YourGameActivity.class).setup().get();
		notifications = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void push(String title, String sender, String message)
	{
		game.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", title).putExtra("sender", sender).putExtra("message", message));
		// Robolectric delivers broadcasts through the main looper; without this idle the receiver
		// would not have run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(Notification notification, int id)
	{
		// apply inflates the RemoteViews with no parent; the ids are those of the notification's
		// own layout.
		View view = notification.contentView.apply(game, null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void pushShowsCustomNotificationEachUnderItsOwnId()
	{
		push("Title", "Sender", "Hello");
		push("Title 2", "Sender 2", "Again");
		// Two pushes must give two notifications, so the second may not replace the first under a
		// shared id.
		assertEquals(2, notifications.size());
		// The ticker carries the push title, which finds the first push whatever order the manager
		// lists them in.
		Notification first = notifications.getAllNotifications().stream()
				.filter(n -> "Title".contentEquals(n.tickerText)).findFirst().get();
		assertEquals("Sender", text(first, R.id.noti_sender));
		assertEquals("Hello", text(first, R.id.noti_message));
		// Only the form is checked, e.g. 09:05, since the time is whenever the push arrived.
		assertTrue(text(first, R.id.noti_time).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void refusedPushIsKeptAcrossRestartsAndShowsNothing()
	{
		// Acceptance starts out true.
		assertTrue(game.isUserAcceptC2dm());
		game.setUserAcceptC2dm(false);
		game.finish();
		// The refusal must be kept outside the activity: a freshly built instance still reads
		// false.
		YourGameActivity restarted = Robolectric.buildActivity(YourGameActivity.class).setup().get();
		assertFalse(restarted.isUserAcceptC2dm());
		push("Title", "Sender", "Hello");
		// The push was sent, but nothing is shown.
		assertEquals(0, notifications.size());
	}

	@Test
	public void localPushShowsWhenItsAlarmGoesOffAndCancelledOneIsNotScheduled()
	{
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		// Taken before scheduling, so the trigger check can allow for the time that passes.
		long now = System.currentTimeMillis();
		game.setLocalPushNotification(7, "Title", "Sender", "Come back", "http://localhost/", 60);
		game.setLocalPushNotification(8, "Other", "Sender", "Never", "http://localhost/", 30);
		// Id 8 is set and then cancelled by the same id, so only the 60-second push remains.
		game.cancelLocalPushNotification(8);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 60 seconds after now is now + 60000 ms, checked within 1000 ms.
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);
		// Nothing shows until the alarm goes off.
		assertEquals(0, notifications.size());
		// Firing sends the alarm's PendingIntent; the idle then runs the receiver, which posts the
		// message.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Come back", text(notifications.getAllNotifications().get(0), R.id.noti_message));
	}
}
