/*
 * Each setter writes login_type and its own fields into the same map, so a second setter replaces
 * login_type but leaves the first setter's other fields in place. For example, setR2AccountLogin
 * followed by setTokenLogin sends username and password along with type "token". setTokenLogin's
 * game_id overwrites the value the base constructor put, and the key keeps its first position.
 */
package com.evrania.sdk.entity.request;

import android.content.Context;

/**
 * One of five login forms, chosen by "login_type".
 */
public class LoginRequestData extends RequestParams {

	public LoginRequestData(Context context) {
		super(context);
	}

	public void setNewTempLogin() {
		put("login_type", "new_temp");
	}

	public void setOldTempLogin(String uid, String username, String token) {
		put("login_type", "old_temp");
		put("r2_uid", uid);
		put("username", username);
		put("token", token);
	}

	public void setR2AccountLogin(String name, String pswd) {
		put("login_type", "r2");
		put("username", name);
		put("password", pswd);
	}

	public void setThirdPartyUidLogin(String thirdPartyUid, String accountType) {
		put("login_type", "third_party");
		put("third_party_uid", thirdPartyUid);
		put("account_type", accountType);
	}

	public void setTokenLogin(String game, String token, String id) {
		put("login_type", "token");
		put("game_id", game);
		put("token", token);
		put("device_id", id);
	}
}
