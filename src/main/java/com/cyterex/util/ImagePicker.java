/*
 * Starts ImagePickActivity with the Unity object name, method name and size limit as extras; that
 * activity later sends the picked image's path to that method.
 */
package com.cyterex.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class ImagePicker {
	
	protected static boolean isProcessing = false;
	
	public static void Pick(Activity currentActivity, String gameObjName, String methodName, int maxSize) {
		Intent intent = new Intent(currentActivity, ImagePickActivity.class);
		intent.putExtra("gameObjName", gameObjName);
		intent.putExtra("methodName", methodName);
		intent.putExtra("maxSize", maxSize);
		currentActivity.startActivity(intent);
		Log.d("Cocoa","PickImage");
	}

}
