/*
 * Click listener that dismisses the BaseDialog it was built with, whichever view was clicked.
 */
package com.evrania.sdk.r2login.dialogs;

import android.view.View;

class BaseDefaultListener implements View.OnClickListener {
	final BaseDialog dialog;

	BaseDefaultListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
