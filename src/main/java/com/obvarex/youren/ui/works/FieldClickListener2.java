package com.obvarex.youren.ui.works;

import android.view.View;

/**
 * Row click handler; position holds the 1-based id passed in from getView, not the adapter
 * position.
 */
class FieldClickListener2 implements View.OnClickListener {
    final SelectFieldDialogFragment.FieldListAdapter adapter;
    final String field;
    final int position;

    FieldClickListener2(SelectFieldDialogFragment.FieldListAdapter adapter, String field, int position) {
        this.adapter = adapter;
        this.field = field;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.outer.save(field, position);
    }
}
