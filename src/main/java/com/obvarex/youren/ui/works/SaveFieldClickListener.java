/*
 * Holds one row's field name and id from the moment it is built, so a click saves exactly that
 * pair through the adapter's fragment.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

/**
 * Passes the captured field and fieldId to save on the adapter's enclosing fragment.
 */
class SaveFieldClickListener implements View.OnClickListener {
    final SelectFieldFragment.FieldAdapter owner;
    final String field;
    final int fieldId;

    SaveFieldClickListener(SelectFieldFragment.FieldAdapter owner, String field, int fieldId) {
        this.owner = owner;
        this.field = field;
        this.fieldId = fieldId;
    }

    @Override
    public void onClick(View v) {
        owner.outer.save(field, fieldId);
    }
}
