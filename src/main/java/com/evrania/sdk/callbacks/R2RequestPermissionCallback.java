/*
 * Outcome of a permission request: granted with the permissions, or denied.
 */
package com.evrania.sdk.callbacks;

public interface R2RequestPermissionCallback {
	void onGranted(String[] permissions);

	void onDenied();
}
