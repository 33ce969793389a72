/*
 * Looks up resource ids by name. Styles go through Resources.getIdentifier in the app's package,
 * which gives 0 when the style is not found; layouts and views go through ResourceLookup.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;

public class ResourceUtil {

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return ResourceLookup.getInstance(context).getLayoutId(name);
	}

	public static int getId(Context context, String name) {
		return ResourceLookup.getInstance(context).getViewId(name);
	}
}
