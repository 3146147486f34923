/*
 * Gson type token for List<WorksItem>, used by the fragment's parseList to parse a page of works.
 */
package com.obvarex.youren.ui.works;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.works.WorksItem;

import java.util.List;

class WorksTypeToken extends TypeToken<List<WorksItem>> {
	final WorksListFragment fragment;

	WorksTypeToken(WorksListFragment fragment) {
		this.fragment = fragment;
	}
}
