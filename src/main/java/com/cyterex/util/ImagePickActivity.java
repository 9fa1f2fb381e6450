package com.cyterex.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.FileOutputStream;

/**
 * Relay activity: ImagePicker starts it with extras, it opens a content picker and sends the
 * chosen file's path to a Unity object through UnitySendMessage.
 */
public class ImagePickActivity extends Activity {

	protected static final int REQUEST_CODE = 753951;
	protected String gameObjName = "";
	protected String methodName = "";
	protected int maxSize = 2048;
	protected String resizedFileName = "temp.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		gameObjName = data.getStringExtra("gameObjName");
		methodName = data.getStringExtra("methodName");
		// Falls back to 2048 when the caller sends no maxSize extra.
		maxSize = data.getIntExtra("maxSize", 2048);

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE);
		Log.d("OverrideActivity","PickImage");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result carrying REQUEST_CODE is handled here; a cancelled pick just closes
		// this relay.
		if (resultCode != RESULT_OK)
			finish();
		else
			if (requestCode == REQUEST_CODE) {

				Uri selectedImageUri = data.getData();
				// Null when the URI is null or the query gives no DATA column or no row; no message
				// is sent to Unity then.
				String selectedImagePath = GetSelectedImagePath(selectedImageUri);

				if (selectedImagePath != null) {
					String resizedPath = getFilesDir().getPath() + "/" + resizedFileName;
					// Gets the source path back unchanged when the image is already small enough or
					// can't be resized, otherwise resizedPath.
					selectedImagePath = Resize(selectedImagePath, resizedPath, maxSize);
					System.out.println("selectedImagePath is the right one for you!");
					Log.d("Unity", gameObjName + " : " + methodName);
					UnityPlayer.UnitySendMessage(gameObjName, methodName, selectedImagePath);
				} else {
					System.out.println("filemanagerstring is the right one for you!");
				}

				finish();
			}
	}

	protected String GetSelectedImagePath(Uri uri) {
		String selectedImagePath = null;
		if (uri != null) {
			// MEDIA GALLERY
			String[] projection = { MediaStore.Images.Media.DATA };
			// Reads the MediaStore DATA column from the first row of the query result, when the
			// provider has that column and a row.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst())
					selectedImagePath = cursor.getString(column_index);
			}
		}

		return selectedImagePath;
	}

	protected String Resize(String src, String toFileName, int maxSize) {

		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true; // 先読み込み
			BitmapFactory.decodeFile(src, opt);

			// The check is strict, so a side exactly equal to maxSize still goes through resizing.
			if (opt.outWidth < maxSize && opt.outHeight < maxSize) {

				return src;
			}

			opt.inJustDecodeBounds = false;
			// 適切なサイズとなるsampleSizeを計算する
			int longestSide = Math.max(opt.outWidth, opt.outHeight);
			int sampleSize = 1;
			while (true) {
				// The loop exits with sampleSize one past the first shift that fits. For a longest
				// side of 5000 and maxSize 2048, it exits at 3, so inSampleSize is 4.
				if ((longestSide >> sampleSize++) <= maxSize)
					break;
			}
			opt.inSampleSize = 1 << (sampleSize - 1);
			Bitmap bmp = BitmapFactory.decodeFile(src, opt);

			longestSide = Math.max(bmp.getWidth(), bmp.getHeight());
			if (longestSide > maxSize) {
				// Scales the decoded bitmap so its longer side becomes maxSize, keeping the aspect
				// ratio.
				int dstw = (bmp.getWidth() * maxSize) / longestSide;
				int dsth = (bmp.getHeight() * maxSize) / longestSide;

				// keep both dimensions even
				if (dstw % 2 != 0)
					--dstw;
				if (dsth % 2 != 0)
					--dsth;

				bmp = Bitmap.createScaledBitmap(bmp, dstw, dsth, true);
			}
			// Always writes "temp.png", whatever toFileName is. The returned path matches the
			// written file only while resizedFileName is "temp.png".
			FileOutputStream fos = openFileOutput("temp.png", MODE_PRIVATE);
			if (fos == null) {

				Log.d("Cocoa", "openFileOutput failed");
				throw new Exception("openFileOutput failed");
			}

			Log.d("Cocoa", toFileName);

			if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {

				throw new Exception("Can't compress the image");
			}

			Log.d("Cocoa", bmp.getWidth() + "/" + bmp.getHeight());

			fos.flush();
			fos.close();

			return toFileName;
		} catch (Exception e) {
			Log.e("Cocoa", e.toString());
		}

		return src;
	}
}
