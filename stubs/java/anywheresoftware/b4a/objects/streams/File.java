// Stand-in for the B4A runtime's File keyword and its stream wrappers (written from this app's calls).
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetFileDescriptor;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
	/** Marker folder name: files "in" it are read from the app's assets. */
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String getDirDefaultExternal() {
		java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
		dir.mkdirs();
		return dir.toString();
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static boolean getExternalReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	/** True when the file (or, with an empty file name, the folder) exists. */
	public static boolean Exists(String dir, String fileName) {
		if (dir.equals(ASSETS)) {
			try (InputStream in = openAsset(fileName)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, fileName).exists();
	}

	/** Deletes a file, or a folder given with an empty file name (the folder must be empty). */
	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	/** Creates the folder child under parent, with any missing folders on the way. */
	public static void MakeDir(String parent, String child) {
		new java.io.File(parent, child).mkdirs();
	}

	/** The names of the entries of a folder, sorted; an uninitialized list when the folder cannot be listed. */
	public static anywheresoftware.b4a.objects.collections.List ListFiles(String dir) {
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			Arrays.sort(names);
			list.setObject(new ArrayList<Object>(Arrays.asList(names)));
		}
		return list;
	}

	public static long Size(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS)) {
			try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
				if (fd.getLength() >= 0) return fd.getLength();
			} catch (IOException e) {
				// compressed asset: count its bytes below
			}
			try (InputStream in = openAsset(fileName)) {
				long n = 0;
				byte[] buf = new byte[8192];
				for (int r; (r = in.read(buf)) != -1; ) n += r;
				return n;
			}
		}
		return new java.io.File(dir, fileName).length();
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		try (InputStream in = open(dir, fileName)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copyStream(in, bytes);
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Copies a file (from a folder or the assets) to dirTarget/fileTarget, creating the target's folders. */
	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		java.io.File target = new java.io.File(dirTarget, fileTarget);
		try (InputStream in = open(dirSource, fileSource)) {
			java.io.File parent = target.getParentFile();
			if (parent != null) parent.mkdirs();
			try (OutputStream out = new FileOutputStream(target)) {
				copyStream(in, out);
			}
		}
	}

	/** Copies everything from in to out; both streams stay open. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		copyStream(in, out);
		out.flush();
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(open(dir, fileName));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	private static InputStream open(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS)) return openAsset(fileName);
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	private static InputStream openAsset(String fileName) throws IOException {
		return BA.applicationContext.getAssets().open(fileName);
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int r; (r = in.read(buf)) != -1; ) out.write(buf, 0, r);
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
			getObject().write(buffer, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		/** Writes UTF-8 text to the stream. */
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void WriteLine(String line) throws IOException {
			getObject().write(line + "\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
