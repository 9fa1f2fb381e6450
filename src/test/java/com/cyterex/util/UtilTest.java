/*
 * Exercises three Android helpers under Robolectric: picking an image and handing its path to
 * Unity, posting and cancelling notifications with a toast, and saving bytes to the app's files.
 * Messages to Unity are read back as lines logged under the "Unity" tag. pick() runs one whole
 * image pick: it starts the picker from a plain activity, writes a PNG into the picker's cache,
 * and answers the picker's chooser with either a cancel or a content URI that resolves to a
 * GalleryCursor. The log is cumulative across picks in one test, so pick() counts lines before
 * answering and returns only a line added since. The notification test sets the static
 * UnityPlayer.currentActivity to null, and that value outlasts the test.
 */
package com.cyterex.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UtilTest
{
	/** What a content provider answers for a picked image: the given column, one row a path. */
	static class GalleryCursor extends BaseCursor
	{
		/**
		 * Every override below delegates to this table, so the class answers the four calls listed
		 * here; any other cursor call keeps BaseCursor's own behaviour.
		 */
		final MatrixCursor rows;

		/**
		 * With no paths the table has the column but no rows, so moveToFirst returns false: this
		 * is the "no row" case checked at the end of the first test.
		 */
		GalleryCursor(String column, String... paths)
		{
			rows = new MatrixCursor(new String[] { column });
			for (String path : paths)
			{
				rows.addRow(new Object[] { path });
			}
		}
		/**
		 * MatrixCursor gives -1 for a column it lacks and throws from getColumnIndexOrThrow, which
		 * is how a provider without the DATA column is modelled.
		 */
		@Override public int getColumnIndex(String column) { return rows.getColumnIndex(column); }
		@Override public int getColumnIndexOrThrow(String column) { return rows.getColumnIndexOrThrow(column); }
		@Override public boolean moveToFirst() { return rows.moveToFirst(); }
		@Override public String getString(int column) { return rows.getString(column); }
	}

	/** The media gallery: its DATA column holds the picked file's path. */
	static final Function<String, BaseCursor> MEDIA = path -> new GalleryCursor(MediaStore.Images.Media.DATA, path);

	/** A plain PNG of the given size, as a camera or the gallery would hold it. */
	private static byte[] png(int width, int height) throws Exception
	{
		// A new TYPE_INT_RGB image is all zero pixels, so only its width and height matter to the
		// resize checks.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Picks the picture as a Unity script does, the gallery answering with the cursor made from its
	 * path (the user cancels when gallery is null); returns what reached Unity.
	 */
	private String pick(byte[] picture, Function<String, BaseCursor> gallery) throws Exception
	{
		// Pick must start the picker from this activity: the next statement takes the picker's
		// intent from this activity's shadow.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The Unity line is expected as Gallery.OnPicked(path), and 100 is the size limit: 300 >>
		// 1 = 150 is still over 100, 300 >> 2 = 75 is within it, giving 75x25 for a 300x100
		// picture.
		ImagePicker.Pick(game, "Gallery", "OnPicked", 100);
		// Built with the very intent Pick started, so whatever Pick put into it reaches the
		// picker.
		ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// This path is what the DATA column returns, and what Unity gets back when no resize
		// happens.
		File image = new File(picker.getCacheDir(), "picked.png");
		Files.write(image.toPath(), picture);
		// The URI only has to match the one the cursor is registered under below; the picture
		// length merely varies it.
		Uri uri = Uri.parse("content://gallery/images/" + picture.length);
		// Lines already logged, so a repeated pick in the same test can tell its own message from
		// an earlier one.
		int sent = ShadowLog.getLogsForTag("Unity").size();
		// The picker must have asked for a chooser for a result when created; receiveResult
		// answers that request.
		ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		if (gallery == null)
		{
			shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		}
		else
		{
			// Registered before the result arrives; a gallery function that returns null gives the
			// case with no cursor at all.
			shadowOf(picker.getContentResolver()).setCursor(uri, gallery.apply(image.getPath()));
			shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
		}
		// Every outcome, cancel and failures included, must finish the picker.
		assertTrue(picker.isFinishing());
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		// null when no new line was logged, else the latest one, e.g.
		// Gallery.OnPicked(/.../picked.png).
		return unity.size() == sent ? null : unity.get(unity.size() - 1).msg;
	}

	@Test
	public void pickedImageReachesUnityResizedWhenASideReachesMaxSize() throws Exception
	{
		// 60x40 has no side at 100, so the picked file's own path comes back unchanged.
		String small = pick(png(60, 40), MEDIA);
		assertTrue(small, small.matches("Gallery\\.OnPicked\\(.*/picked\\.png\\)"));
		// 300x100 has a side at the limit, so a resized copy written as temp.png under the files
		// folder is sent instead.
		String large = pick(png(300, 100), MEDIA);
		assertTrue(large, large.matches("Gallery\\.OnPicked\\(.*/files/temp\\.png\\)"));
		// Decoded at a quarter (300 >> 2 is the first shift within 100) and kept at that size.
		BufferedImage resized = ImageIO.read(new File(large.substring("Gallery.OnPicked(".length(), large.length() - 1)));
		assertEquals(75, resized.getWidth());
		assertEquals(25, resized.getHeight());
		// A damaged picture can't be resized: Unity gets its own path, not the last temp.png.
		String damaged = pick(Arrays.copyOf(png(300, 100), 40), MEDIA);
		assertTrue(damaged, damaged.matches("Gallery\\.OnPicked\\(.*/picked\\.png\\)"));
		// No cursor, a documents provider with no DATA column, no row, a cancel: nothing reaches Unity.
		assertNull(pick(png(50, 40), path -> null));
		assertNull(pick(png(50, 40), path -> new GalleryCursor("document_id", path)));
		assertNull(pick(png(50, 40), path -> new GalleryCursor(MediaStore.Images.Media.DATA)));
		// A null gallery takes the cancel branch of pick.
		assertNull(pick(png(50, 40), null));
	}

	@Test
	public void notificationsPostAndCancelByIdAndToastShows()
	{
		// Notify and ShowToast take no context; clearing UnityPlayer.currentActivity at the end
		// makes Notify post nothing, so they find the activity through that field.
		YourGameActivity game = Robolectric.buildActivity(YourGameActivity.class).setup().get();
		shadowOf(game).setCurrentFocus(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
		NotificationBuilder.Notify(42, "Title", "Text", "Ticker", 0);
		NotificationBuilder.ShowToast("Saved", true);
		// The helpers' work runs on the main looper, so it is idled before each check.
		shadowOf(Looper.getMainLooper()).idle();
		// The notification is found by the id passed to Notify, and its ticker is Notify's fourth
		// argument.
		assertEquals("Ticker", notifications.getNotification(42).tickerText.toString());
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// true as ShowToast's second argument must give the long duration.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		NotificationBuilder.Cancel(42);
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel with the same id must remove the only notification, leaving none.
		assertEquals(0, notifications.size());
		UnityPlayer.currentActivity = null;
		// With no current activity Notify must neither post nor throw.
		NotificationBuilder.Notify(43, "Title", "Text", "Ticker", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());
	}

	@Test
	public void saveWritesBytesToFilesDirAndReturnsCount() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Save returns the number of bytes written: 3 here, and 0 for null data rather than an
		// exception.
		assertEquals(3, SafeFileWriter.Save(activity, "save.dat", new byte[] { 1, 2, 3 }));
		// The file lands directly in getFilesDir under the given name, holding exactly the bytes
		// passed.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(activity.getFilesDir(), "save.dat").toPath()));
		assertEquals(0, SafeFileWriter.Save(activity, "save.dat", null));
	}
}
