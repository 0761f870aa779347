/*
 * Decodes the file synchronously on the calling thread with BitmapFactory and falls back to a
 * drawable when that fails.
 */
package com.galtadex.appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows an icon file in an ImageView.
 */
public class ImageLoader {

	public static void loadImage(ImageView view, String path) {
		// A null fallback clears the view's image when nothing decodes.
		loadImage(view, path, null);
	}

	/**
	 * The fallback shows when there is no file at path or it doesn't decode.
	 */
	public static void loadImage(ImageView view, String path, Drawable fallback) {
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(fallback);
		}
	}
}
