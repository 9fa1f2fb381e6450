/*
 * Stand-in for the Rentevo platform library's data manager: the user's push choice, kept in the
 * app's preferences.
 */
package com.rentevo.lib.manager;

import android.content.Context;

public class GvDataManager
{
	private static final GvDataManager instance = new GvDataManager();

	public static GvDataManager shared()
	{
		return instance;
	}

	/** True until the user says no. */
	public boolean isUserAcceptC2dm(Context context)
	{
		return context.getSharedPreferences("rentevo", Context.MODE_PRIVATE).getBoolean("accept_c2dm", true);
	}

	public void setUserAcceptC2dm(Context context, boolean accept)
	{
		context.getSharedPreferences("rentevo", Context.MODE_PRIVATE).edit().putBoolean("accept_c2dm", accept).commit();
	}
}
