/*
 * True only when external storage is in the MEDIA_MOUNTED state; a read-only mount gives false.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

public class StorageUtils {

	public static boolean isSdCardAvailable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
