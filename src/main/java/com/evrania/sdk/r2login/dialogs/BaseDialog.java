/*
 * Builds a non-cancelable dialog from an inflated layout that has a content container and one
 * button. Callers add their own views with addViewToContent, can measure a view with getViewWidth
 * and pass that width to setDialogWidth to size the window. Button listeners are kept on a stack
 * whose bottom entry is a default listener pushed in the constructor.
 */
package com.evrania.sdk.r2login.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrania.sdk.common.utils.DisplayUtil;
import com.evrania.sdk.common.utils.ResourceUtil;

import java.util.Stack;

public class BaseDialog extends Dialog {

	public View mainView;
	/**
	 * Bottom entry is the default listener; setBtnClickListener pushes others on top.
	 */
	Stack<View.OnClickListener> lisStack = new Stack<>();
	private LinearLayout dialogContent;
	private Button dialogBt;

	// 距离屏幕边的距离
	public static int SPACE_IN_DIP = 20;

	public BaseDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "r2_base_dialog_style"));
		mainView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "r2_login_base_dialog_view"), null);
		this.setContentView(mainView);
		this.setCancelable(false);
		dialogContent = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"r2_base_dialog_content"));
		dialogBt = (Button) findViewById(ResourceUtil.getId(context, "r2_base_dialog_btn"));
		lisStack.push(new BaseDefaultListener(this));
		// The button's one listener is bound to this dialog rather than to a stack entry directly.
		dialogBt.setOnClickListener(new BaseButtonListener(this));
	}

	public void addViewToContent(View view) {
		// 添加自定得layout
		dialogContent.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Measures with no limits to get the view's natural width, plus 5 px; a view measuring 300 px
	 * returns 305.
	 */
	public int getViewWidth(View v) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(widthMeasureSpec, heightMeasureSpec);
		return v.getMeasuredWidth() + 5;
	}

	public void setBtnClickListener(View.OnClickListener listener) {
		if (listener != null) {
			lisStack.push(listener);
		}
	}

	public void setBtnText(String txt) {
		if (txt != null && !"".equals(txt)) {
			dialogBt.setText(txt);
		}
	}

	/**
	 * Adds the 20 dip margin, in pixels, to the view width and caps at 90% of screen width: on a
	 * 1080 px screen the cap is 972, so 1000 px plus a 60 px margin becomes 972.
	 */
	public void setDialogWidth(int viewWidth) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DisplayUtil.dip2px(getContext(), SPACE_IN_DIP) + viewWidth;
		int w = DisplayUtil.getScreenWidth(getContext());
		if (params.width > w * 0.9) {
			params.width = (int) (w * 0.9);
		}
	}

}
