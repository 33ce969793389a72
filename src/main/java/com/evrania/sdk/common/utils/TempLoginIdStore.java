/*
 * Keeps a temporary login id in two places, an app-private file and a file on the built-in SD
 * card, both encrypted through CryptoManager. Reading tries the app file first and falls back to
 * the SD card; any id found is then written back to both stores, so one surviving copy restores
 * the other. Each store is written independently, so a failure in one does not stop the other.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evrania.sdk.crypto.CryptoManager;
import com.evrania.sdk.config.R2Constants;

/**
 * 临时账号操作类,获取、保存当前临时id
 * 
 */
public class TempLoginIdStore {

	/**
	 * 获取临时登陆id(从双存储位置读取，优先从应用私有区域读取)
	 */
	public static String getTempLoginId2(Context context) {
		DebugLog.log("getTempLoginId() called");
		// Can end as null (nothing found or an exception) or as an empty string when the SD file
		// is empty, since readFromSdCard returns that value unchanged.
		String tempLoginId = null;
		try {
			//1.从应用私有空间读取
			tempLoginId = readFromAppFile(context);
			if (tempLoginId == null || "".equals(tempLoginId)){
				DebugLog.log("cannot find tempLoginId in the app file");
				//2.从内置sd卡读取
				tempLoginId = readFromSdCard(context);
				if (tempLoginId == null || "".equals(tempLoginId)){
					DebugLog.log("cannot find tempLoginId in the built-in sdcard file");
				}else{
					DebugLog.log("find login tempLoginId in the built-in sdcard file");
				}
			}else{
				DebugLog.log("find login tempLoginId in the app file");
			}
		} catch (Exception e) {
			e.printStackTrace();
			tempLoginId = null;
		}
		if (tempLoginId != null && !"".equals(tempLoginId)){
			//无论app区域是否存有tempLoginId,都直接刷新一次覆盖
			saveTempLoginId2(context, tempLoginId);
		}
		return tempLoginId;
	}
	
	private static String encryptLoginId(String tempLoginId) {
		// Empty input yields null rather than an encrypted empty value.
		if (TextUtils.isEmpty(tempLoginId)) {
			return null;
		}
		CryptoManager cryptoManager = CryptoManager.getInstance();
		return cryptoManager.encrypt(tempLoginId);
	}

	/**
	 * 保存loginId(分别保存到app私有区域和内置的SD卡)
	 */
	public static void saveTempLoginId2(Context context, String tempLoginId) {
		DebugLog.log("saveTempLoginId() called");
		//保存到app私有区域
		if(saveToAppFile(context, tempLoginId)){
			DebugLog.log("tempLoginId is saved in the app file");
		}
		
		//保存到内置的sd卡
		if(saveToSdCard(context, tempLoginId)){
			DebugLog.log("tempLoginId is saved in the built-in sdcard file");
		}
	}
	
	/******************************************双存储Start***************/
	//从app私有区域读取
	private static String readFromAppFile(Context context){
		// AppFileStore's raw text is decrypted; null or empty content becomes null.
		return decryptLoginId(AppFileStore.read(context, R2Constants.getNewTempLoginIdSaveName()));
	}
	
	private static String decryptLoginId(String tempLoginId) {
		if (TextUtils.isEmpty(tempLoginId)) {
			return null;
		}
		CryptoManager cryptoManager = CryptoManager.getInstance();
		return cryptoManager.decrypt(tempLoginId);
	}
	
	private static boolean saveToAppFile(Context context, String tempLoginId){
		boolean flag = false;
		// Nothing is written for a null or empty id, and flag stays false.
		if (R2Checker.isStringNotNullAndEmpty(tempLoginId)) {
			String encrytedTempLoginId = encryptLoginId(tempLoginId);
			flag = AppFileStore.write(context, R2Constants.getNewTempLoginIdSaveName(), encrytedTempLoginId);
		}
		return flag;
	}
	
	//从内置的sd卡读取
	private static String readFromSdCard(Context context){
		String tempLoginId = null;
		// Without an SD card this returns null without building the path, which would be empty in
		// that case.
		if (StorageUtils.isSdCardAvailable(context)) {
			try {
				tempLoginId = FileUtils.read(context,
						R2Constants.getNewTempLoginIdSavePath(context));
				if (tempLoginId == null || "".equals(tempLoginId)){
					
				}else{
					tempLoginId = decryptLoginId(tempLoginId);
				}
			} catch (Exception e) {
				e.printStackTrace();
				tempLoginId = null;
			}
		}
		return tempLoginId;
	}
	
	//保存到sd卡
	private static boolean saveToSdCard(Context context, String tempLoginId){
		boolean flag = false;
		if (StorageUtils.isSdCardAvailable(context)) {
			if (R2Checker.isStringNotNullAndEmpty(tempLoginId)) {
				try {
					// A throw from encrypting or writing is caught here, leaving flag false.
					String encrytedTempLoginId = encryptLoginId(tempLoginId);
					flag = FileUtils.write(context, encrytedTempLoginId,
							R2Constants.getNewTempLoginIdSavePath(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	/******************************************双存储End***************/
}
