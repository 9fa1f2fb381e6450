/*
 * Stand-in for the Rentevo platform library's push receiver base.
 */
package com.rentevo.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentevo.lib.manager.GvDataManager;

public abstract class GvC2dmReceiver extends BroadcastReceiver
{
	/** Static, as a receiver object lives for one broadcast only. */
	protected static int notifyCount = 0;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())
				&& GvDataManager.shared().isUserAcceptC2dm(context))
		{
			onNotification(context, intent);
		}
	}

	/** Shows a received push payload. */
	public abstract void onNotification(Context context, Intent intent);
}
