package com.evrania.sdk.common.utils;

/**
 * The name of the file that keeps the value of a key.
 */
public class NameResolver {

	public static String resolve(String key) {
		return key;
	}
}
