/*
 * Stand-in for the Rentevo platform library's game activity base.
 */
package com.rentevo.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class GvActivity extends Activity
{
	protected Activity myActivity;
	private boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myActivity = this;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (paused)
		{
			paused = false;
			onGameResume();
		}
	}

	/** Called when the game comes back after a pause. */
	public void onGameResume()
	{
	}

	/** The display's size as "WIDTHxHEIGHT". */
	public String getResolution()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
