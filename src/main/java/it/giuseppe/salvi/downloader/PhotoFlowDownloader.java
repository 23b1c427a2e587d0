package it.giuseppe.salvi.downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures scaled down to about scaledWidth x scaledHeight and keeps them in a memory cache
 * keyed by cacheTAGS plus the path. The settings are static, so every PhotoFlow shares them.
 */
public class PhotoFlowDownloader {
	public static boolean fromAssets = false;
	public static String cacheTAGS = "";
	public static int scaledWidth = 0;
	public static int scaledHeight = 0;

	// Sized in KB: an eighth of what the VM may use.
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(final String key, final Bitmap value) {
			// Sizes are in KB to match the limit. Each picture counts at least 1, so tiny ones
			// still fill the cache.
			return Math.max(1, value.getByteCount() / 1024);
		}
	};

	public static void clearCache() {
		cache.evictAll();
	}

	/**
	 * The picture at path (an asset name when assets, else a file path), from the cache or
	 * decoded; null when it cannot be read.
	 */
	public static Bitmap getBitmap(final Context context, final String path, final boolean assets) {
		// A null tag counts as empty. The same path under two tags is cached twice.
		final String key = (cacheTAGS == null ? "" : cacheTAGS) + path;
		Bitmap bmp = cache.get(key);
		if (bmp != null) return bmp;
		final BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the size. When the picture can't be read, outWidth stays at 0
		// or below and the method returns null.
		o.inJustDecodeBounds = true;
		decode(context, path, o, assets);
		if (o.outWidth <= 0 || o.outHeight <= 0) return null;
		// For example, 1000x800 scaled to 200x200 gives 4, so the decode is 250x200.
		o.inSampleSize = sampleSize(o.outWidth, o.outHeight);
		o.inJustDecodeBounds = false;
		bmp = decode(context, path, o, assets);
		// Failed decodes aren't cached, so a later call tries again.
		if (bmp != null) cache.put(key, bmp);
		return bmp;
	}

	// The largest power of two that keeps both sides at least the scaled size (1 when unset).
	static int sampleSize(final int width, final int height) {
		int sample = 1;
		if (scaledWidth <= 0 || scaledHeight <= 0) return sample;
		while (width / (sample * 2) >= scaledWidth && height / (sample * 2) >= scaledHeight) sample *= 2;
		return sample;
	}

	private static Bitmap decode(final Context context, final String path, final BitmapFactory.Options o, final boolean assets) {
		// decodeFile gives null for a file it can't read.
		if (!assets) return BitmapFactory.decodeFile(path, o);
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in, null, o);
		} catch (final IOException e) {
			// A missing asset gives null, like an unreadable file.
			return null;
		}
	}
}
