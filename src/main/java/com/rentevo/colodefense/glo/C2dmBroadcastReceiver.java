/*
 * Turns a received push payload into a custom notification, with the title as the ticker and the
 * sender, message and current time in the custom view. Tapping it reopens the received intent as
 * an activity.
 */
package com.rentevo.colodefense.glo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.rentevo.lib.GvC2dmReceiver;

import java.util.Calendar;

public class C2dmBroadcastReceiver extends GvC2dmReceiver
{
	/**--------------------------------------------------------------------------
	 *| This function is callback function after Notification Payload is received.
	 *| It shows the payload in a custom notification.
	 *+---------------------------------------------------------------------------
	 */
	@Override
	public void onNotification(Context _context, Intent _intent)
	{

		// 작성한 값들을 이 곳에서 읽어들인다.
		Bundle bundle = _intent.getExtras();
		String _title = bundle.getString("title");
		String _sender = bundle.getString("sender");
		String _message = bundle.getString("message");		

		// Notification 을 만들기 위한 PendingIntent 을 생성
		PendingIntent pendingIntent = PendingIntent.getActivity(_context, 0, _intent, 0);
		
		Calendar calendar = Calendar.getInstance();
		// Uses the 24-hour clock, so 9:05 PM shows as 21:05 after padding.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		RemoteViews contentView = new RemoteViews(_context.getPackageName(), R.layout.custom_notification);
		contentView.setImageViewResource(R.id.noti_icon, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.noti_sender, _sender);
		contentView.setTextViewText(R.id.noti_time, pad(hour) + ":" + pad(minute));
		contentView.setTextViewText(R.id.noti_message, _message);

		Notification notif = new Notification(R.drawable.ic_launcher, _title, System.currentTimeMillis());
		
		notif.contentView = contentView;
		notif.contentIntent = pendingIntent;
		// Alternates off and on times in milliseconds: wait 100, vibrate 250, wait 100, vibrate
		// 500.
		notif.vibrate = new long[] { 100, 250, 100, 500 };
		notif.defaults |= Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once the user taps it.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
	
		NotificationManager nm = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		// notifyCount grows after each use, so each payload gets a new id and doesn't replace an
		// earlier notification.
		nm.notify(2130837509 + notifyCount++, notif);
	}
	
	/**
	 * Left-pads a clock field to two digits: 7 gives "07", while 12 stays "12".
	 */
	private String pad (int value)
	{
		return value >= 10 ? String.valueOf(value) : "0" + value;
	}
}
