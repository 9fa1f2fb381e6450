/*
 * Stand-in for the Rentevo platform library's DRM launch activity. Its licence check goes to the
 * store's licence server, which is not here: the stand-in for that server refuses every request.
 */
package com.rentevo.lib;

import android.app.Activity;
import android.widget.Toast;

public class GvDrmActivity extends Activity
{
	/** Asks for the licence; on refusal tells the user and finishes without starting the game. */
	public void startGameActivity()
	{
		Toast.makeText(this, "License check failed: the game can't start.", Toast.LENGTH_LONG).show();
		finish();
	}
}
