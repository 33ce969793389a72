package com.evrania.sdk.r2login.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * When the page has loaded, the spinner stops and hides and the page shows.
 */
class TermsWebViewClient extends WebViewClient {
	final TermsDialog dialog;

	TermsWebViewClient(TermsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.progressImgView.clearAnimation();
		dialog.progressImgView.setVisibility(View.GONE);
		dialog.webview.setVisibility(View.VISIBLE);
	}
}
