package com.evrania.sdk.r2login.dialogs;

import android.view.View;

/**
 * Runs the listener on top of the dialog's stack.
 */
class TermsButtonListener implements View.OnClickListener {
	final TermsDialog dialog;

	TermsButtonListener(TermsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.lisStack.peek().onClick(v);
	}
}
