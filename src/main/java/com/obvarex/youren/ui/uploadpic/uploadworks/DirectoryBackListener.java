package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.util.Log;

class DirectoryBackListener implements AddWorksViewHolder.OnAddClickListener {
    final ClipCoverFragment.WorksAdapter owner;

    DirectoryBackListener(ClipCoverFragment.WorksAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick(int addHolderPosition) {
        Log.w(ClipCoverFragment.TAG, "addHolderPosition==" + addHolderPosition);
        // Pops every entry above "clickDir" but keeps "clickDir" itself, because flag 0 is not
        // inclusive.
        owner.fragment.getFragmentManager().popBackStack("clickDir", 0);
    }
}
