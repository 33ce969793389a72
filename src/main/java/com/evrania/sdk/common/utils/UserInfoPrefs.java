/*
 * Stores one account string under key "account" in the private "UserInfoR2" preferences, the same
 * file and key named by the old temp-account constants in R2Constants.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存取助手类,使用共享参数
 * 
 */
public class UserInfoPrefs {

	public static String getAccount(Context context) {
        // A null context or an absent key both read as an empty string.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("UserInfoR2", Context.MODE_PRIVATE);
        if (sp == null) {
            return "";
        }
        return sp.getString("account", "");
    }

    public static void saveAccount(Context context, String account) {
        SharedPreferences sp = context.getSharedPreferences("UserInfoR2", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("account", account);
            // commit writes synchronously; its success result is not checked.
            editor.commit();
        }
    }
}
