/*
 * Loads pictures by URL through three layers: the memory cache, a file cache named after the URL's
 * hash, then the network. loadDrawable answers at once from memory, or starts a thread that calls
 * fetchDrawable and posts the result to the main thread through the handler. fetchDrawable fills
 * both caches. getImageBytes reads the file cache directly, and getBitmap shares the memory cache
 * for converted bitmaps.
 */
package com.privaria.easyGame.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads pictures by URL: from memory when it holds them, else on a thread of its own from the file
 * cache in cacheDir or the network, handing the result (null when it fails) to the callback on the
 * main thread.
 */
public class ImageLoader {
	/**
	 * Kept on external storage, so the app needs access to that storage for the file cache.
	 */
	public static String cacheDir = Environment.getExternalStorageDirectory()
			.getPath() + "/easygame/cache/";

	public interface ImageLoadCallback {
		public void onImageLoaded(ImageView imageView, Drawable drawable, String imageUrl);
	}

	private SoftReferenceCache imageCache = new SoftReferenceCache();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
	 * loadDrawable.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the picture when it is in memory; otherwise returns null and loads it for the
	 * callback.
	 */
	public Drawable loadDrawable(final ImageView imageView, final String imageUrl,
			final ImageLoadCallback callback) {
		Drawable cached = (Drawable) imageCache.getCached(imageUrl);
		if (cached != null) {
			return cached;
		}
		// Each cache miss starts its own thread, even for a URL that another thread is already
		// fetching.
		new Thread() {
			public void run() {
				final Drawable drawable = fetchDrawable(imageUrl);
				handler.post(new Runnable() {
					public void run() {
						callback.onImageLoaded(imageView, drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private Drawable fetchDrawable(String imageUrl) {
		try {
			File file = cacheFile(imageUrl);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				// The download is written to a ".part" file and renamed only when complete, so the
				// final file name never holds a partial picture for a later call to read.
				File part = new File(file.getPath() + ".part");
				InputStream in = new URL(imageUrl).openStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
				part.renameTo(file);
			}
			// Decodes from the cached file on every memory miss, including right after the
			// download.
			Drawable drawable = Drawable.createFromPath(file.getPath());
			imageCache.putCached(imageUrl, drawable);
			return drawable;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private File cacheFile(String imageUrl) {
		// Files are named by String.hashCode, so two URLs with the same hash share one cached
		// file.
		return new File(cacheDir, String.valueOf(imageUrl.hashCode()));
	}

	/**
	 * The bytes of a picture that loadDrawable has cached, or null.
	 */
	public byte[] getImageBytes(String imageUrl) {
		try {
			File file = cacheFile(imageUrl);
			// A URL that was never cached makes FileInputStream throw FileNotFoundException, an
			// IOException, so the method returns null.
			byte[] bytes = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(bytes);
			in.close();
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The drawable as a bitmap, kept in memory under key.
	 */
	public Bitmap getBitmap(String key, Drawable drawable) {
		// Bitmaps share the memory cache with drawables, so key must differ from any image URL; a
		// URL key that holds a Drawable makes this cast throw ClassCastException.
		Bitmap bitmap = (Bitmap) imageCache.getCached(key);
		if (bitmap == null) {
			bitmap = new DrawableConverter().toBitmap(drawable);
			imageCache.putCached(key, bitmap);
		}
		return bitmap;
	}
}
