/*
 * Forwards a tap on an album row to the adapter's listener, passing the bucket id captured at bind
 * time; adapter.listener is read when the click happens, not when this object is built.
 */
package com.obvarex.youren.ui.uploadpic;

import android.view.View;

class FolderClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    final String bucketId;

    FolderClickListener(FolderAdapter adapter, String bucketId) {
        this.adapter = adapter;
        this.bucketId = bucketId;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFolderSelected(bucketId);
    }
}
