/*
 * Click listener that dismisses the TermsDialog it was built with, whichever view was clicked.
 */
package com.evrania.sdk.r2login.dialogs;

import android.view.View;

class TermsDefaultListener implements View.OnClickListener {
	final TermsDialog dialog;

	TermsDefaultListener(TermsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
