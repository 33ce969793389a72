/*
 * Holds fixed SDK constants and builds external-storage paths for saved files. Save names come
 * from NameResolver with fixed keys, and the path getters join the external storage directory, the
 * "android/data/rt" folder, the package name (except for the account path) and a resolved name.
 * Every path getter returns an empty string when StorageUtils reports no SD card, so callers must
 * check for that before using the path.
 */
package com.evrania.sdk.config;

import android.content.Context;
import android.os.Environment;

import com.evrania.sdk.common.utils.NameResolver;
import com.evrania.sdk.common.utils.StorageUtils;

import java.io.File;

/**
 * 常量类
 * 
 */
public final class R2Constants {

	/** 响应OK成功返回码 */
	public static final String RESPONSE_OK = "0";
	/** 激活成功标志 */
	public static final String ACTIVATION_FLAG = "ActivationFlagIsSent";
	
	/** SD卡路径 */
	public static final class PATH {
		/** sd卡文件夹名称 */
		public static final String R2_SD_FILE_PATH = "android/data/rt";
	}
	
	/** 账号文件相关定义 */
	public static final class ACCOUNT {
		/** 账号在私有区域的文件名 */
		public static final String R2_ACCOUNT_PREF_FILE_NAME = "r2ac";
		/** 账号在sharedPreference中的key值 */
		public static final String R2_ACCOUNT_PREF_KEY_NAME = "nacct";
		
		/** 账号在外部sd卡中的文件名 */
		public static final String R2_ACCOUNT_SD_FILE_NAME = "r2ac";
		
		/**
		 * The same preferences file and key that UserInfoPrefs reads and writes.
		 */
		public static final String R2_OLD_TEMP_ACCOUNT_PREF_FILE_NAME = "UserInfoR2";
		public static final String R2_OLD_TEMP_ACCOUNT_PREF_KEY_NAME = "account";
	}
	/** 平台名称以及版本标识 */
	public static final class VERSION {
		public static final String NAME = "v3.0.9";
		
		/**
		 * The version name's digits as one integer: v3.0.9 gives 309.
		 */
		public static final int NUMBER = 309;
	}

	/** DEBUG输出使用 */
	public static final class DEBUGGER {
		/** 日志输出的标记前缀 */
		public static final String SDK_TAG = "r2_sdk";
	}

	/** 网络请求配置 */
	public static final class NETWORK {
		/** 网络请求超时时间设置 */
		public static final int CONNECTION_TIMEOUT = 30000;
		/** socket连接超时时间设置 */
		public static final int SOCKET_TIMEOUT = 30000;
		/** 全部尝试请求总次数 */
		public static final int REQUEST_TIME = 2;
	}
	
	/** 默认少量游戏配置信息的metadata */
	public static final class GAME_META_DATA {
		/**
		 * These hold metadata key names to look up, not the configured values themselves.
		 */
		public static final String R2_GAME_ID = "R2_GAME_ID";
		public static final String R2_CHANNEL_ID = "R2_CHANNEL_ID";
		
		public static final String R2_USER_TERMS_URL = "R2_USER_TERMS_URL";
		public static final String R2_OP_PLATFORM = "R2_OP_PLATFORM";
		public static final String GOOOGLE_IAB_PUBLIC_KEY = "GOOGLE_IAB_PUBLIC_KEY";
	}
	
	/* 外部文件保存的name定义 */
	public static String getTokenSaveName(){
		return NameResolver.resolve("r2tokensavename");
	}
	
	public static String getActivationFlagSaveName(){
		return NameResolver.resolve("r2activationflagsavename");
	}
	
	public static String getLastLoginAccountSaveName(){
		return NameResolver.resolve("r2lastloginaccountsavename");
	}
	
	/**
	 * Used both as the app-private file name in TempLoginIdStore and as the last segment of
	 * getNewTempLoginIdSavePath.
	 */
	public static String getNewTempLoginIdSaveName(){
		return NameResolver.resolve("r2newtemploginidsavename");
	}
	
	public static String getAccountFilePath(Context context){
		if (!StorageUtils.isSdCardAvailable(context)) {// SD卡不存在
			return "";
		} else {
			// Unlike the other paths this one has no package-name segment, so every package builds
			// the same file path.
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + PATH.R2_SD_FILE_PATH + File.separator
					+ ACCOUNT.R2_ACCOUNT_SD_FILE_NAME;
			return path;
		}
	}
	
	public static String getTokenSavePath(Context context){
		if (!StorageUtils.isSdCardAvailable(context)) {// SD卡不存在
			return "";
		} else {
			// Example: external directory /storage/emulated/0 and package com.sample.app give
			// /storage/emulated/0/android/data/rt/com.sample.app/ followed by the resolved token
			// name.
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + PATH.R2_SD_FILE_PATH + File.separator
					+ context.getPackageName() + File.separator
					+ getTokenSaveName();
			return path;
		}
	}
	
	public static String getActivationFlagSavePath(Context context){
		if (!StorageUtils.isSdCardAvailable(context)) {// SD卡不存在
			return "";
		} else {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + PATH.R2_SD_FILE_PATH + File.separator
					+ context.getPackageName() + File.separator
					+ getActivationFlagSaveName();
			return path;
		}
	}
	
	public static String getLastLoginAccountSavePath(Context context){
		if (!StorageUtils.isSdCardAvailable(context)) {// SD卡不存在
			return "";
		} else {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + PATH.R2_SD_FILE_PATH + File.separator
					+ context.getPackageName() + File.separator
					+ getLastLoginAccountSaveName();
			return path;
		}
	}
	
	public static String getNewTempLoginIdSavePath(Context context){
		if (!StorageUtils.isSdCardAvailable(context)) {// SD卡不存在
			return "";
		} else {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + PATH.R2_SD_FILE_PATH + File.separator
					+ context.getPackageName() + File.separator
					+ getNewTempLoginIdSaveName();
			return path;
		}
	}
}
