/*
 * Stand-in for the Rentevo platform library's utilities: debug log, device facts read from
 * Android, and local pushes set as alarms that reach this package's push receiver.
 */
package com.rentevo.lib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class GvUtils
{
	private static boolean debugLogEnable = false;

	public static void setDebugLogEnable(boolean enable)
	{
		debugLogEnable = enable;
	}

	public static void log(String message)
	{
		if (debugLogEnable)
		{
			Log.d("Rentevo", message);
		}
	}

	/** Empty where Android withholds the fact. */
	private static String orEmpty(String value)
	{
		return value == null ? "" : value;
	}

	private static TelephonyManager telephony(Context context)
	{
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneNumber(Context context)
	{
		try {
			return orEmpty(telephony(context).getLine1Number());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getUDID(Context context)
	{
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** Made once per install and kept in the app's preferences. */
	public static String getUUID(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("rentevo", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null)
		{
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static String getPhoneModel()
	{
		return Build.MODEL;
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage(Context context)
	{
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getCarrierName(Context context)
	{
		return orEmpty(telephony(context).getNetworkOperatorName());
	}

	public static String getMacAddress(Context context)
	{
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return orEmpty(wifi.getConnectionInfo().getMacAddress());
	}

	/** The push that this package's receiver gets; its id is the request code. */
	private static PendingIntent localPush(Context context, int id, Intent push)
	{
		push.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, id, push, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void setLocalPushNotification(Context context, int id, String title, String sender, String message, String callbackUrl, int seconds)
	{
		Intent push = new Intent().putExtra("title", title).putExtra("sender", sender)
				.putExtra("message", message).putExtra("url", callbackUrl);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, localPush(context, id, push));
	}

	public static void cancelLocalPushNotification(Context context, int id)
	{
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.cancel(localPush(context, id, new Intent()));
	}
}
