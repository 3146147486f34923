/*
 * Closes the given SelectFieldFragment dialog when the bound view is clicked.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	final SelectFieldFragment dialog;

	DismissClickListener(SelectFieldFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
