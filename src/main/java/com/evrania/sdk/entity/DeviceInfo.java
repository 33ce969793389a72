/*
 * Snapshots device and app details from DeviceUtils when constructed and serializes them to JSON
 * for the SDK. buildJson adds each value only when it is present, meaning a non-empty string or a
 * positive number, so absent values are left out rather than sent as blanks. parseJson reads
 * nothing, so the fields only ever come from the constructor.
 */
package com.evrania.sdk.entity;

import android.content.Context;

import com.evrania.sdk.json.JsonEntity;
import com.evrania.sdk.common.utils.DeviceUtils;
import com.evrania.sdk.common.utils.R2Checker;

import org.json.JSONObject;

public class DeviceInfo implements JsonEntity {
	/**
	 * Each field defaults to empty or zero, which buildJson treats as missing.
	 */
	private String phoneModel = "";

	private String osVersion = "";

	private String localeLanguage = "";

	private String androidId = "";

	private String packageName = "";

	private String activeNetworkInfo = "";

	private int pixelsInWidth = 0;

	private int pixelsInHeight = 0;

	private int pixelsPerDot = 0;

	/** JSON key定义 **/

	private static final String BRAND_KEY = "brand";

	private static final String VERSION_KEY = "version";

	private static final String LOCALE_KEY = "localeLanguage";

	/**
	 * androidId is sent under this key, while phoneModel goes out under brand and osVersion under
	 * version.
	 */
	private static final String DEVICE_ID_KEY = "device_id";

	private static final String PACKAGE_NAME_KEY = "packageName";

	private static final String ACTIVE_NETWORK_KEY = "activeNetworkInfo";

	private static final String PIXELS_IN_WIDTH_KEY = "pixelsInWidth";

	private static final String PIXELS_IN_HEIGHT_KEY = "pixelsInHeight";

	private static final String PIXELS_PER_DOT_KEY = "pixelsPerDot";

	@Override
	public String getMyJsonName() {
		return null;
	}

	@Override
	public JSONObject buildJson() {
		JSONObject jsonObject = new JSONObject();

		// Each put has its own try, so one failing key leaves the rest of the object intact.
		try {
			if (R2Checker.isStringNotNullAndEmpty(androidId)) {
				jsonObject.put(DEVICE_ID_KEY, androidId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (R2Checker.isStringNotNullAndEmpty(phoneModel)) {
				jsonObject.put(BRAND_KEY, phoneModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (R2Checker.isStringNotNullAndEmpty(osVersion)) {
				jsonObject.put(VERSION_KEY, osVersion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (R2Checker.isStringNotNullAndEmpty(localeLanguage)) {
				jsonObject.put(LOCALE_KEY, localeLanguage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (R2Checker.isStringNotNullAndEmpty(packageName)) {
				jsonObject.put(PACKAGE_NAME_KEY, packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (R2Checker.isStringNotNullAndEmpty(activeNetworkInfo)) {
				jsonObject.put(ACTIVE_NETWORK_KEY, activeNetworkInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Zero or negative sizes are skipped: a density of 0 yields JSON with no pixelsPerDot
			// key.
			if (pixelsInWidth > 0) {
				jsonObject.put(PIXELS_IN_WIDTH_KEY, pixelsInWidth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (pixelsInHeight > 0) {
				jsonObject.put(PIXELS_IN_HEIGHT_KEY, pixelsInHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (pixelsPerDot > 0) {
				jsonObject.put(PIXELS_PER_DOT_KEY, pixelsPerDot);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty JSONObject, never null, is returned when every value is missing.
		return jsonObject;
	}

	@Override
	public void parseJson(JSONObject object) {
	}

	/**
	 * All values are read once here and never refreshed, so a later network or locale change needs
	 * a new instance.
	 */
	public DeviceInfo(Context context) {
		phoneModel = DeviceUtils.getPhoneModel();
		osVersion = DeviceUtils.getOsVersion();
		localeLanguage = DeviceUtils.getLocaleLanguage(context);
		androidId = DeviceUtils.getAndroidId(context);
		packageName = context.getPackageName();
		activeNetworkInfo = DeviceUtils.getActiveNetworkInfo(context);
		pixelsInWidth = DeviceUtils.getPixelsInWidth(context);
		pixelsInHeight = DeviceUtils.getPixelsInHeight(context);
		pixelsPerDot = DeviceUtils.getPixelsPerDot(context);
	}

	@Override
	public String toString() {
		return "DeviceInfo [phoneModel=" + phoneModel + ", osVersion="
				+ osVersion + ", localeLanguage=" + localeLanguage
				+ ", androidId=" + androidId + ", activeNetworkInfo="
				+ activeNetworkInfo + ", pixelsInWidth=" + pixelsInWidth
				+ ", pixelsInHeight=" + pixelsInHeight + ", pixelsPerDot="
				+ pixelsPerDot + "]";
	}
	
}
