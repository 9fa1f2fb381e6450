/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: a plain focusable view in
 * place of the game, and a log line (tag "Unity") for each thing that reaches the engine.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public static Activity currentActivity;

	public UnityPlayer(Activity activity)
	{
		super(activity);
		currentActivity = activity;
		setFocusableInTouchMode(true);
	}

	public Bundle getSettings()
	{
		return new Bundle();
	}

	public void init(int glesMode, boolean trueColor8888)
	{
		Log.i("Unity", "init gles_mode=" + glesMode + " trueColor8888=" + trueColor8888);
	}

	public View getView()
	{
		return this;
	}

	public void pause()
	{
		Log.i("Unity", "pause");
	}

	public void resume()
	{
		Log.i("Unity", "resume");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.i("Unity", "onKeyDown " + keyCode);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Log.i("Unity", "onKeyUp " + keyCode);
		return true;
	}

	/**
	 * Only logs the call, unlike Unity, where it delivers the message to the named GameObject's
	 * method in the running scene.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
