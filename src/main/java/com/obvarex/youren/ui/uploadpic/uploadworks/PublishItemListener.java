/*
 * Item actions for the clip-cover work list: a tap loads the tapped path as the cover through
 * ClipCoverFragment.loadCover, and a long press asks to delete it. Deletion follows the preview
 * screen's pattern: the path goes into the fragment's removePath before an AlertDialogFragment
 * targeted at the fragment with REQUEST_REMOVE_IMAGE is shown.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.os.Bundle;
import android.util.Log;

import com.obvarex.youren.ui.AlertDialogFragment;

class PublishItemListener implements WorksViewHolder.OnItemActionListener {
    final ClipCoverFragment.WorksAdapter owner;

    PublishItemListener(ClipCoverFragment.WorksAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int adapterPosition) {
        Log.w(ClipCoverFragment.TAG, "adapterPosition==" + adapterPosition);
        // NO_POSITION (-1) while an adapter change is pending layout.
        if (adapterPosition < 0) {
            return;
        }
        owner.fragment.loadCover(owner.items.get(adapterPosition));
    }

    @Override
    public void onItemLongClick(int adapterPosition) {
        // The same NO_POSITION guard as onItemClick, so no negative index reaches items.get.
        if (adapterPosition < 0) {
            return;
        }
        owner.fragment.removePath = owner.items.get(adapterPosition);
        Bundle bundle = new Bundle();
        bundle.putString("msg", "确认删除选中的图片吗");
        bundle.putInt("position", adapterPosition);
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(bundle);
        // The request code identifies this delete confirmation when the dialog reports back to
        // its target fragment.
        alertDialogFragment.setTargetFragment(owner.fragment, ClipCoverFragment.REQUEST_REMOVE_IMAGE);
        alertDialogFragment.show(owner.fragment.getFragmentManager(), "");
    }
}
