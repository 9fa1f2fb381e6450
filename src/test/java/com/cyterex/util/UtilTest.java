package com.cyterex.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentevo.colodefense.glo.YourGameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UtilTest
{
	/** What the media gallery answers for a picked image: its file path in the DATA column. */
	static class PathCursor extends BaseCursor
	{
		final String path;

		PathCursor(String path) { this.path = path; }
		@Override public int getColumnIndexOrThrow(String column) { return 0; }
		@Override public boolean moveToFirst() { return true; }
		@Override public String getString(int column) { return path; }
	}

	/** Picks an image of the given size as a Unity script does; returns what reached Unity. */
	private String pick(int width, int height, boolean galleryAnswers) throws Exception
	{
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ImagePicker.Pick(game, "Gallery", "OnPicked", 100);
		ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		File image = new File(picker.getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", image);
		Uri uri = Uri.parse("content://gallery/images/" + width);
		if (galleryAnswers)
		{
			shadowOf(picker.getContentResolver()).setCursor(uri, new PathCursor(image.getPath()));
		}
		int sent = ShadowLog.getLogsForTag("Unity").size();
		ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(picker.isFinishing());
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		return unity.size() == sent ? null : unity.get(unity.size() - 1).msg;
	}

	@Test
	public void pickedImageReachesUnityResizedWhenASideReachesMaxSize() throws Exception
	{
		String small = pick(60, 40, true);
		assertTrue(small, small.matches("Gallery\\.OnPicked\\(.*/picked\\.png\\)"));
		String large = pick(300, 100, true);
		assertTrue(large, large.matches("Gallery\\.OnPicked\\(.*/files/temp\\.png\\)"));
		assertTrue(new File(large.substring("Gallery.OnPicked(".length(), large.length() - 1)).length() > 0);
		assertNull(pick(50, 40, false));
	}

	@Test
	public void notificationsPostAndCancelByIdAndToastShows()
	{
		YourGameActivity game = Robolectric.buildActivity(YourGameActivity.class).setup().get();
		shadowOf(game).setCurrentFocus(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
		NotificationBuilder.Notify(42, "Title", "Text", "Ticker", 0);
		NotificationBuilder.ShowToast("Saved", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ticker", notifications.getNotification(42).tickerText.toString());
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		NotificationBuilder.Cancel(42);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());
		UnityPlayer.currentActivity = null;
		NotificationBuilder.Notify(43, "Title", "Text", "Ticker", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());
	}

	@Test
	public void saveWritesBytesToFilesDirAndReturnsCount() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(3, SafeFileWriter.Save(activity, "save.dat", new byte[] { 1, 2, 3 }));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(activity.getFilesDir(), "save.dat").toPath()));
		assertEquals(0, SafeFileWriter.Save(activity, "save.dat", null));
	}
}
