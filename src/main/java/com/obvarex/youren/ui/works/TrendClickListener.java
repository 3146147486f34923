/*
 * Opens the trend picker from the trend button, highlighting the trend indicator and building the
 * dialog from the current trendId.
 */
package com.obvarex.youren.ui.works;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvarex.youren.R;

class TrendClickListener implements android.view.View.OnClickListener {
	final WorksListFragment fragment;

	TrendClickListener(WorksListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.highlightSelection(R.id.iv_selected_trend);
		FragmentManager fragmentManager = fragment.getFragmentManager();
		SelectFieldDialogFragment fragmentDialog = SelectFieldDialogFragment
				.newInstance(
						fragment.trendId,
						true);
		// Code 3 matches the case in onActivityResult that applies trendId and reloads.
		fragmentDialog.setTargetFragment(fragment,
				3);
		fragmentDialog.show(fragmentManager,
				"trend");
	}
}
