package com.evrania.sdk.r2login.dialogs;

import android.webkit.WebChromeClient;

/**
 * Lets the terms page use the browser's own dialogs and progress.
 */
class TermsWebChromeClient extends WebChromeClient {
	final TermsDialog dialog;

	TermsWebChromeClient(TermsDialog dialog) {
		this.dialog = dialog;
	}
}
