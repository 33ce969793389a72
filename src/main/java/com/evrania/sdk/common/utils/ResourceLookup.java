/*
 * Finds an app's generated resource ids by reflection on the R$layout, R$drawable, R$string and
 * R$id nested classes of the host package. One instance is built on the first getInstance call,
 * which loads all four classes once; each getter then reads a static int field by name from the
 * matching class and falls back to 0.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;

public class ResourceLookup {
	private String packageName = "";
	
	private Class<?> layoutClass = null;
	private Class<?> drawableClass = null;
	private Class<?> idClass = null;
	private Class<?> stringClass = null;
	
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile ResourceLookup instance = null;
	
	private ResourceLookup(String packageName) {
		this.packageName = packageName;
		loadResourceClasses();
	}
	
	/**
	 * Returns 0 when the class was not found, the name is null or empty, or the field lookup
	 * throws; for example getLayoutId("missing") yields 0 after printing the stack trace.
	 */
	private int readResourceValue(Class<?> clazz, String field) {
		int value = 0;
		if (clazz != null && field != null && !"".equals(field)) {
			try {
				value = clazz.getField(field).getInt(field);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public static ResourceLookup getInstance(Context context) {
		if (instance == null) {
			synchronized (ResourceLookup.class) {
				if (instance == null) {
					// The first caller's package name fixes the instance for the whole process;
					// contexts passed later are ignored.
					instance = new ResourceLookup(context.getPackageName());
				}
			}
		}
		return instance;
	}
	
	private void loadResourceClasses() {
		try {
			layoutClass = Class.forName(packageName + ".R$layout");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			layoutClass = null;
		}
		
		try {
			drawableClass = Class.forName(packageName + ".R$drawable");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			drawableClass = null;
		}
		
		try {
			stringClass = Class.forName(packageName + ".R$string");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			stringClass = null;
		}
		
		try {
			idClass = Class.forName(packageName + ".R$id");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			idClass = null;
		}
	}
	
	public int getStringId(String field) {
		return readResourceValue(stringClass, field);
	}
	
	public int getLayoutId(String field) {
		return readResourceValue(layoutClass, field);
	}
	
	public int getViewId(String field) {
		return readResourceValue(idClass, field);
	}
	
	public int getDrawableId(String field) {
		return readResourceValue(drawableClass, field);
	}
}
