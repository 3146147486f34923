/*
 * Binds one album per cursor row into a list item that shows a thumbnail, the album name and the
 * album's image count, and reports taps with the album's bucket id. Rows come from the grouped
 * MediaStore query in FolderDialogFragment, where column 5 holds the count. Taps go to the context
 * the adapter was built with, but only if that context implements OnFolderSelectedListener.
 */
package com.obvarex.youren.ui.uploadpic;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvarex.youren.R;

import java.io.File;

public class FolderAdapter extends CursorAdapter {
    private static final String VIEW_TAG = "MyScheduleAdapter_MY_VIEW_TAG";
    private static final int ITEM_TYPE_TAG_KEY = R.id.tag_of_item_type;
    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_SECOND = 1;
    public static final String TAG = FolderAdapter.class.getSimpleName();
    LayoutInflater inflater;
    /**
     * Stays null when the constructing context does not implement the interface.
     */
    OnFolderSelectedListener listener;

    public FolderAdapter(Context context, Cursor c, int flags) {
        // The flags argument is ignored and 0 is passed instead, so the adapter registers no
        // content observer and depends on the loader for fresh cursors.
        super(context, c, 0);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (context instanceof OnFolderSelectedListener) {
            listener = (OnFolderSelectedListener) context;
        }
    }

    private void resetItem(int position) {

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View item = inflater.inflate(R.layout.works_directory_item, parent, false);

        FolderViewHolder vh = new FolderViewHolder();
        vh.thumbnail = (ImageView) item
                .findViewById(R.id.iv_folder_thumbnail);
        vh.nameView = (TextView) item.findViewById(R.id.tv_folder_name);
        vh.countView = (TextView) item.findViewById(R.id.tv_folder_count_pic);

        item.setTag(vh);

        return item;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Binding is skipped when the cursor is not positioned on a row.
        if (view != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
            final String bucketId = cursor.getString(cursor
                    .getColumnIndex(Images.Media.BUCKET_ID));

            final String bucketName = cursor.getString(cursor
                    .getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME));

            final String picPath = cursor.getString(cursor
                    .getColumnIndex(Images.Media.DATA));

            // column 5 is COUNT(_id) of the bucket
            final int picCount = cursor.getInt(5);

            FolderViewHolder holder = (FolderViewHolder) view.getTag();

            // The thumbnail is loaded from the file path in the DATA column of the row that the
            // group returned.
            Glide.with(context)
                    .load(Uri.fromFile(new File(picPath)))
                    .into(holder.thumbnail);

            holder.nameView.setText(bucketName);
            // For example, a count of 12 is shown as "12张".
            holder.countView.setText(picCount + "张");

            // A new listener is set on every bind, so a recycled view always reports the bucket it
            // currently shows.
            view.setOnClickListener(new FolderClickListener(this, bucketId));

        }
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(String bucketId);
    }

    static class FolderViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView countView;
    }
}
