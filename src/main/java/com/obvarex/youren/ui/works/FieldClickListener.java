/*
 * Opens the field picker dialog from the field button, highlighting the field indicator first and
 * passing the current label and field id.
 */
package com.obvarex.youren.ui.works;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvarex.youren.R;

class FieldClickListener implements android.view.View.OnClickListener {
	final WorksListFragment fragment;

	FieldClickListener(WorksListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.highlightSelection(R.id.iv_selected_field);
		String currentField = (String) fragment.fieldButton.getText();
		FragmentManager fragmentManager = fragment.getFragmentManager();

		SelectFieldFragment fragmentDialog = SelectFieldFragment
				.newInstance(currentField, fragment.getFieldId());
		// Request code 2 matches the case in the fragment's onActivityResult that applies a new
		// field id and reloads.
		fragmentDialog.setTargetFragment(fragment,
				2);
		fragmentDialog.show(fragmentManager, "field");
	}
}
