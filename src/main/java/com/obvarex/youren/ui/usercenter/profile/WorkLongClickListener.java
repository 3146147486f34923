/*
 * On a long-press of a grid cell, records the cell's work id as the fragment's pending deletion id
 * and shows a confirmation dialog targeted at WorksListFragment. The dialog carries the cell
 * position. Its OK result reaches WorksListFragment.onActivityResult, where the request code picks
 * delete or uncollect, and the request is then sent with toBeDeletedWorksId.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obvarex.youren.ui.AlertDialogFragment;

class WorkLongClickListener implements View.OnLongClickListener {
    final WorksListFragment.WorksGridAdapter adapter;
    final String workId;
    final int position;

    WorkLongClickListener(WorksListFragment.WorksGridAdapter adapter, String workId, int position) {
        this.adapter = adapter;
        this.workId = workId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The noun in the confirmation text switches to the collection wording when the fragment
        // is in collection mode.
        String tag = "作品";
        if (adapter.getFragment().isCollection) {
            tag = "收藏";
        }
        adapter.getFragment().toBeDeletedWorksId = workId;
        Log.i(WorksListFragment.TAG, "toBeDeleteWorksId=" + adapter.getFragment().toBeDeletedWorksId);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("msg", "确认要删除选中的" + tag + "吗");

        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(bundle);
        // 2: cancel collection, 1: delete work
        alertDialog.setTargetFragment(adapter.getFragment(), adapter.getFragment().isCollection
                ? WorksListFragment.REQUEST_CANCEL_COLLECTION : WorksListFragment.REQUEST_DELETE_WORK);
        // Shown in the target's own manager: a target in another manager makes the show fail.
        alertDialog.show(adapter.getFragment().getFragmentManager(), "alert");
        // Returning true consumes the long-press, so the cell's click listener does not also fire.
        return true;
    }
}
