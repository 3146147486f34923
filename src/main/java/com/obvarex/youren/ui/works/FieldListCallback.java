/*
 * Builds the list the field picker shows: a default entry with id -1 first, then the fields parsed
 * from the response, handed to the dialog in that order.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.project.FieldItem;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

import java.util.ArrayList;
import java.util.List;

class FieldListCallback extends ProgressApiCallback {
	final SelectFieldFragment dialog;

	FieldListCallback(SelectFieldFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onOK(ResponseInfo<String> result) {
		super.onOK(result);
		List<FieldItem> mFieldList = new ArrayList<FieldItem>();
		// Id -1 is the fragment's default fieldId, the same value ClearFilterListener restores.
		FieldItem defaultField = new FieldItem(-1,
				"所有创意领域");
		mFieldList.add(defaultField);
		mFieldList.addAll(dialog.parseFields(result.result));

		dialog.showFields(mFieldList);
	}
}
