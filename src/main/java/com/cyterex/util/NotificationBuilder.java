/*
 * Lets Unity post and cancel notifications and show toasts on the current Unity activity. Each
 * method reads UnityPlayer.currentActivity and does nothing if it is null or has no focused view.
 * Otherwise it posts a Runnable to that view, so the work runs on the view's UI thread. Notify and
 * Cancel share the id, so Cancel with the same id removes what Notify posted.
 */
package com.cyterex.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class NotificationBuilder {

	public static void Notify(final int id, final String title, final String text, final String ticker, final long delayTime) {
		final Activity activity = UnityPlayer.currentActivity;
		if (activity == null) {
			return;
		}

		View view = activity.getCurrentFocus();
		if (view != null) {
			Runnable r = new Runnable() {
				public void run() {
					NotificationManager nm = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
					// Tapping the notification starts the activity's own class again.
					PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()), 0);
					
					// Looks up the app_icon drawable by name; getIdentifier gives 0 when there is
					// none.
					int iconId = activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
					// The timestamp is now plus delayTime; the notification itself is posted when
					// this runnable runs.
					Notification noti = new Notification(iconId, ticker, System.currentTimeMillis() + delayTime);
					noti.setLatestEventInfo(activity, title, text , contentIntent);
					nm.notify(id, noti);
				}
			};
			
			view.post(r);
		}
	}

	public static void Cancel(final int id) {
		final Activity activity = UnityPlayer.currentActivity;
		if (activity == null) {
			return;
		}

		View view = activity.getCurrentFocus();
		if (view != null) {
			Runnable r = new Runnable() {
				public void run() {
					NotificationManager nm = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.cancel(id);
				}
			};
			
			view.post(r);
		}
	}
	
	public static void ShowToast(final String text, final boolean isLong) {
		final Activity activity = UnityPlayer.currentActivity;
		if (activity == null) {
			return;
		}

		View view = activity.getCurrentFocus();
		if (view != null) {
			Runnable r = new Runnable() {
				public void run() {
					Toast.makeText(activity, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			};
			
			view.post(r);
		}
	}
}
