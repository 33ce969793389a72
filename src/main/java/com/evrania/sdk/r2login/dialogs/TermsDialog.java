/*
 * Shows a cancelable dialog holding a WebView for a terms page, with a spinning image while the
 * page loads. The constructor inflates the layout, wires the button and the web clients, sizes the
 * window, and then starts loading the URL. The button listener and both web clients are given this
 * dialog, and the spinner's animation is created once and reused.
 */
package com.evrania.sdk.r2login.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.evrania.sdk.common.utils.DisplayUtil;
import com.evrania.sdk.common.utils.ResourceUtil;

import java.util.Stack;

// 软件使用条款等对话框
public class TermsDialog extends Dialog {
	Stack<View.OnClickListener> lisStack = new Stack<>();
	public View mainView;
	private Button dialogBt;

	WebView webview;
	ImageView progressImgView;

	private String terms_url = "";

	private RotateAnimation anim = null;

	/**
	 * Built lazily and reused: one full turn about the image's centre every 1500 ms at constant
	 * speed, restarting forever.
	 */
	private RotateAnimation getRotateAniamtion() {
		if (anim == null) {
			anim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1500);
			anim.setInterpolator(new LinearInterpolator());
			anim.setStartOffset(-1);
			anim.setRepeatMode(Animation.RESTART);
			anim.setRepeatCount(Animation.INFINITE);
		}
		return anim;
	}
	
	public TermsDialog(Context context, String terms_url) {
		super(context, ResourceUtil.getStyleId(context, "r2_base_dialog_style"));
		mainView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "r2_login_user_terms_dialog_view"), null);
		this.setContentView(mainView);
		dialogBt = (Button) findViewById(ResourceUtil.getId(context, "r2_userterms_dialog_btn"));
		lisStack.push(new TermsDefaultListener(this));
		dialogBt.setOnClickListener(new TermsButtonListener(this));

		progressImgView = (ImageView) findViewById(ResourceUtil.getId(context, "r2_userterms_dialog_progress_iv"));
		webview = (WebView) findViewById(ResourceUtil.getId(context, "r2_userterms_dialog_wv"));
		// LOAD_NO_CACHE makes the page load from the network rather than from cached copies.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new TermsWebViewClient(this));
		webview.setWebChromeClient(new TermsWebChromeClient(this));
		
		// Assigned before loadUrl, which reads it; a null or empty URL leaves the dialog shown
		// with nothing loaded.
		this.terms_url = terms_url;
		this.setCancelable(true);
		this.setDialogWidth();
		this.loadUrl();
	}
	
	/**
	 * The WebView is hidden and the spinner shown and started before the load begins, so the
	 * spinner covers the whole load.
	 */
	public void loadUrl() {
		if (terms_url != null && !"".equals(terms_url)) {
			webview.setVisibility(View.GONE);
			progressImgView.setVisibility(View.VISIBLE);
			// 开始进入页面时候显示出进度条动画
			progressImgView.startAnimation(getRotateAniamtion());
			webview.loadUrl(terms_url);
		}
	}
	
	/**
	 * Sizes the window to 90% of screen width and 85% of screen height, truncated: a 1080x1920
	 * screen gives 972x1632.
	 */
	public void setDialogWidth() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		int dialog_width = DisplayUtil.getScreenWidth(getContext());
		int dialog_height = DisplayUtil.getScreenHeight(getContext());

		params.width = (int)(dialog_width * 0.9);
		params.height = (int)(dialog_height*0.85);
	}
}
