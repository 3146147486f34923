/*
 * Removes the floating like image from its layout; it runs as the end action of each like
 * animation, so every animation removes its own view.
 */
package com.obvarex.youren.ui.works;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class RemoveViewRunnable implements Runnable {
	final WorksListFragment fragment;
	final RelativeLayout layout;
	final ImageView view;

	RemoveViewRunnable(WorksListFragment fragment, RelativeLayout layout,
			ImageView view) {
		this.fragment = fragment;
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void run() {
		layout.removeView(view);
	}
}
