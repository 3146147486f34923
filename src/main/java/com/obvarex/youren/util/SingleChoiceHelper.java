/*
 * Keeps a group of MyCheckItem views checked one at a time. attach registers this helper on a view
 * unless the view already has one. select unchecks the previous current view, then checks and
 * records the new one; reselecting the current view while it is unchecked changes nothing.
 */
package com.obvarex.youren.util;

import android.util.Log;

import com.obvarex.youren.widget.MyCheckItem;

/**
 * 辅助把一组点击分成单选效果
 *
 */
public class SingleChoiceHelper {
	private static final String TAG = "SingleChoiceHelper";

	public MyCheckItem current = null;

	public void attach(MyCheckItem view) {
		if (view.getSingleChoiceHelper() == null) {
			view.setSingleChoiceHelper(this);
		}
	}

	public void select(MyCheckItem view) {
		if (current == view && !view.isChecked()) {
			return;
		}
		if (current != null) {
			current.setChecked(false);
		}
		if (view == null) {
			Log.e(TAG, "this view is not under our control");
			return;
		}
		view.setChecked(true);
		current = view;
	}
}
