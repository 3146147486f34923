package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.content.Context;
import android.view.View;

import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.widget.CheckedFrameLayout;

/**
 * Applies a check toggle to the shared selection, which is capped at 9 paths. It then redraws the
 * mark and reports the new count.
 */
class CheckChangeListener implements CheckedFrameLayout.OnCheckedChangeListener {
    final ChooseWorksAdapter adapter;
    final String path;
    final Context context;
    final ChooseWorksAdapter.ViewHolder holder;

    CheckChangeListener(ChooseWorksAdapter adapter, String path, Context context, ChooseWorksAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.path = path;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        boolean containPath = adapter.selectedPaths.contains(path);
        if (isChecked) {
            if (!containPath) {
                // With 9 paths already selected, a 10th check only shows a toast and the list
                // stays at 9.
                if (adapter.selectedPaths.size() < 9) {
                    adapter.selectedPaths.add(path);
                } else {
                    ToastUtil.showToast(context, "最多选择9张图片");
                }
            }
        } else if (containPath) {
            adapter.selectedPaths.remove(path);
        }
        // The mark follows the list rather than isChecked, so a refused check is shown unchecked.
        boolean nowContainPath = adapter.selectedPaths.contains(path);
        holder.checkedMark.setVisibility(nowContainPath ? View.VISIBLE : View.INVISIBLE);
        // The cell's own state follows too, so the next tap after a refused check checks again.
        ((CheckedFrameLayout) holder.checkedMark.getParent()).setChecked(nowContainPath);
        adapter.listener.onPicCountChanged(adapter.selectedPaths.size());
    }
}
