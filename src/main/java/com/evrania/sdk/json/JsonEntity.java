/*
 * Contract for types that give a name string, build a JSONObject, and fill themselves from one.
 */
package com.evrania.sdk.json;

import org.json.JSONObject;

public interface JsonEntity {
	String getMyJsonName();

	JSONObject buildJson();

	void parseJson(JSONObject object);
}
