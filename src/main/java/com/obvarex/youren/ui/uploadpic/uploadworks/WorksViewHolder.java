/*
 * RecyclerView row with one image button that forwards taps and long presses, along with the
 * holder's current adapter position, to an OnItemActionListener.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.obvarex.youren.R;

public class WorksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    ImageButton publishButton;
    public OnItemActionListener listener;

    public WorksViewHolder(View itemView, OnItemActionListener listener) {
        super(itemView);
        this.listener = listener;
        publishButton = (ImageButton) itemView.findViewById(R.id.ib_to_publish_works);
        publishButton.setOnClickListener(this);
        publishButton.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            // getAdapterPosition can be NO_POSITION (-1) while layout is pending, so listeners
            // such as PublishItemListener ignore negative positions.
            listener.onItemLongClick(getAdapterPosition());
            // True consumes the long press, so no click is sent after it.
            return true;
        }
        return false;
    }

    /**
     * Positions passed here are adapter positions and may be -1.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
