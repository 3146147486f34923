/*
 * A RecyclerView adapter that forwards the framework's create and bind callbacks to the public
 * hooks createHolder and bindHolder, which are typed on GenericViewHolder instead of the plain
 * ViewHolder.
 */
package com.obvarex.youren.ui.works;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class GenericListAdapter extends
        RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by createHolder, since onCreateViewHolder returns
        // whatever that hook gives.
        bindHolder((GenericViewHolder) holder, position);
    }

    public void bindHolder(GenericViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createHolder(parent, viewType);
    }

    public GenericViewHolder createHolder(ViewGroup parent, int viewType){
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Static, so it can be built without an adapter instance, unlike the two inner holder classes
     * below.
     */
    public static class GenericViewHolder extends RecyclerView.ViewHolder {

        public GenericViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ButtonViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
