/*
 * Strip cell holding a single add button; each click is reported to the given listener together
 * with this holder's adapter position.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.obvarex.youren.R;

/**
 * 封面页图片条末尾的“添加”格子，点击后回到选图
 */
public class AddWorksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final OnAddClickListener listener;

    public AddWorksViewHolder(View itemView, OnAddClickListener listener) {
        super(itemView);
        this.listener = listener;
        ImageButton addButton = (ImageButton) itemView.findViewById(R.id.ib_add_works);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener the button does nothing.
        if (listener != null) {
            // The position is read at click time, so it reflects any earlier inserts and removals
            // in the adapter.
            listener.onAddClick(getAdapterPosition());
        }
    }

    public interface OnAddClickListener {
        void onAddClick(int addHolderPosition);
    }
}
