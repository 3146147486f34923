/*
 * Binds one album per row of the grouped MediaStore cursor into a grid cell that shows a
 * centre-cropped thumbnail and the album name, and reports taps with the album's bucket id.
 * AlbumChooserFragment feeds it cursors from its loader. Taps go to the constructing context, but
 * only if that context implements OnPicFolderSelectedListener.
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

/**
 * 相册CursorAdapter
 */
public class PicFolderAdapter extends CursorAdapter {
    public static final String LOG_TAG = "PicCursorAdapter--->";
    private static final String VIEW_TAG = "MyScheduleAdapter_MY_VIEW_TAG";
    private static final int ITEM_TYPE_TAG_KEY = R.id.tag_of_item_type;
    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_SECOND = 1;

    LayoutInflater inflater;
    /**
     * Stays null when the constructing context does not implement the interface.
     */
    OnPicFolderSelectedListener listener;

    public PicFolderAdapter(Context context, Cursor c, int flags) {
        // The flags argument is ignored and 0 is passed instead, so no content observer is
        // registered and fresh data arrives only through swapCursor.
        super(context, c, 0);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (context instanceof OnPicFolderSelectedListener) {
            listener = (OnPicFolderSelectedListener) context;
        }
    }

    private void resetItem(int position) {

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View item = inflater.inflate(R.layout.works_directory_item, parent, false);

        PicFolderViewHolder vh = new PicFolderViewHolder();
        vh.thumbnail = (ImageView) item
                .findViewById(R.id.iv_folder_thumbnail);
        vh.nameView = (TextView) item.findViewById(R.id.tv_folder_name);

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

            PicFolderViewHolder holder = (PicFolderViewHolder) view.getTag();

            Uri imageUri = Uri.fromFile(new File(picPath));

            // centerCrop fills the whole cell, trimming the image edges rather than leaving empty
            // bands.
            Glide.with(context)
                    .load(imageUri)
                    .centerCrop()
                    .into(holder.thumbnail);

            holder.nameView.setText(bucketName);

            // Setting a fresh listener on every bind ties a recycled cell to the bucket it
            // currently shows.
            view.setOnClickListener(new PicFolderClickListener(this, bucketId));
        }
    }

    public interface OnPicFolderSelectedListener {
        void onFolderSelected(String bucketId);
    }

    static class PicFolderViewHolder {
        ImageView thumbnail;
        TextView nameView;
    }
}
