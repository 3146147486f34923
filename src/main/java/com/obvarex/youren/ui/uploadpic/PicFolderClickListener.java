/*
 * Forwards a grid-cell tap to the adapter's listener, passing the bucket id captured at bind time;
 * adapter.listener is read when the click happens.
 */
package com.obvarex.youren.ui.uploadpic;

import android.view.View;

class PicFolderClickListener implements View.OnClickListener {
    final PicFolderAdapter adapter;
    final String bucketId;

    PicFolderClickListener(PicFolderAdapter adapter, String bucketId) {
        this.adapter = adapter;
        this.bucketId = bucketId;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFolderSelected(bucketId);
    }
}
