/*
 * Maps a bare file name to a path under the app's files directory and delegates to FileUtils. A
 * missing or unreadable file gives null on read, and a failed write gives false.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's private area, by name.
 */
public class AppFileStore {

	public static String read(Context context, String name) {
		return FileUtils.read(context, new File(context.getFilesDir(), name).getPath());
	}

	public static boolean write(Context context, String name, String content) {
		return FileUtils.write(context, content, new File(context.getFilesDir(), name).getPath());
	}
}
