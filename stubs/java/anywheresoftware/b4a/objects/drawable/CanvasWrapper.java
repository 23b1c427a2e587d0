// Stand-in for the B4A runtime's CanvasWrapper, here only its bitmap and rectangle wrappers (written from this app's calls).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads the picture dir/fileName (dir may be the assets folder). */
		public void Initialize(String dir, String fileName) {
			setObject(decode(dir, fileName, null));
		}

		/** Loads the picture subsampled by a power of two so that it fits in maxWidth x maxHeight. */
		public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			try (InputStream in = open(dir, fileName)) {
				BitmapFactory.decodeStream(in, null, bounds);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			int sample = 1;
			while (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) sample *= 2;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			setObject(decode(dir, fileName, opts));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		/** Compresses the bitmap into out (quality 0-100, used by lossy formats). */
		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}

		/** Decodes dir/fileName; a missing or undecodable file throws an unchecked exception. */
		private static Bitmap decode(String dir, String fileName, BitmapFactory.Options opts) {
			Bitmap bmp;
			try (InputStream in = open(dir, fileName)) {
				bmp = BitmapFactory.decodeStream(in, null, opts);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			if (bmp == null) throw new IllegalArgumentException("Error loading bitmap: " + dir + "/" + fileName);
			return bmp;
		}

		private static InputStream open(String dir, String fileName) throws IOException {
			if (dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets()))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
