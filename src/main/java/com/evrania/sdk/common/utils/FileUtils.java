package com.evrania.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes the text of a file at a path.
 */
public class FileUtils {

	/**
	 * Null when the path is empty or the file cannot be read.
	 */
	public static String read(Context context, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		try {
			return readStream(new FileInputStream(path));
		} catch (IOException e) {
			DebugLog.e("cannot read " + path + ": " + e);
			return null;
		}
	}

	/**
	 * Creates the parent folders. False when the path is empty or the file cannot be written.
	 */
	public static boolean write(Context context, String content, String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			DebugLog.e("cannot write " + path + ": " + e);
			return false;
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
