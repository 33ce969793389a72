/*
 * True only for a string that is neither null nor empty; whitespace counts as content.
 */
package com.evrania.sdk.common.utils;

public class R2Checker {

	public static boolean isStringNotNullAndEmpty(String value) {
		return value != null && !"".equals(value);
	}
}
