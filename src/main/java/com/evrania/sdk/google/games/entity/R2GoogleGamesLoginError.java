package com.evrania.sdk.google.games.entity;

public class R2GoogleGamesLoginError {

	private final String code;
	private final String description;

	public R2GoogleGamesLoginError(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
