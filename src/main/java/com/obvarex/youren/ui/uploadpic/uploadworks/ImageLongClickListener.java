/*
 * Long-press handler for a preview list row: it stores the pressed image's path on the fragment
 * and opens a delete confirmation whose result returns to PreviewWorksFragment.onActivityResult
 * under REQUEST_CODE_DELETE.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.ui.AlertDialogFragment;

class ImageLongClickListener implements View.OnLongClickListener {
    final PreviewWorksFragment.SelectedImageAdapter owner;
    final String path;

    ImageLongClickListener(PreviewWorksFragment.SelectedImageAdapter owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public boolean onLongClick(View v) {
        // Recorded before the dialog shows. PreviewWorksFragment removes this path when request
        // REQUEST_CODE_DELETE returns RESULT_OK.
        owner.fragment.selectedPath = path;
        Bundle bundle = new Bundle();
        bundle.putString("msg", "确认删除选中的图片吗");
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(bundle);
        alertDialogFragment.setTargetFragment(owner.fragment, PreviewWorksFragment.REQUEST_CODE_DELETE);
        alertDialogFragment.show(owner.fragment.getFragmentManager(), "");
        // True consumes the long press, so the view does not also treat it as a click.
        return true;
    }
}
