/*
 * Resets the works list filters to field -1 and trend 3, reloads, restores both button labels and
 * hides the clear button.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

class ClearFilterListener implements android.view.View.OnClickListener {
	final WorksListFragment fragment;

	ClearFilterListener(WorksListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.highlightSelection(-1);

		// Already at the defaults: only the indicator highlight is cleared, with no reload.
		if (fragment.getFieldId() == -1 && fragment.getTrendId() == 3) {
			return;
		}
		fragment.setFieldId(-1);
		fragment.setTrendId(3);
		fragment.reload();
		fragment.fieldButton.setText("所有创意领域");
		fragment.trendButton.setText("推荐");
		fragment.clearButton.setVisibility(View.INVISIBLE);

	}
}
