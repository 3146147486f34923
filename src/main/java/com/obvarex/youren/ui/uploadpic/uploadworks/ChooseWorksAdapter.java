/*
 * Cursor-backed grid adapter for picking gallery images: each row's MediaStore DATA column gives a
 * file path, which bindView loads into the cell with Glide and checks against the shared selection
 * list. newView inflates the cell and caches its image and check-mark views in a ViewHolder tag
 * that bindView reads back. Taps go to a fresh CheckChangeListener per bind, which edits
 * selectedPaths and reports the new count to the fragment held in listener. The selection list is
 * the one returned by PublishWorksActivity.getSelectedImages, so choices outlive cell recycling
 * and are seen by the other upload screens.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvarex.youren.R;
import com.obvarex.youren.widget.CheckedFrameLayout;

import java.io.File;
import java.util.List;

public class ChooseWorksAdapter extends CursorAdapter {
    public static final String TAG = ChooseWorksAdapter.class.getSimpleName();
    LayoutInflater inflater;
    /**
     * Fragment told the selection count after each check change; set only by the four-argument
     * constructor.
     */
    ChooseWorksFragment listener;
    /**
     * Raw list of selected file path strings; set only by the four-argument constructor, and
     * bindView reads it on every bind.
     */
    List selectedPaths;

    public ChooseWorksAdapter(Context context, Cursor c, int flags) {
        // Passes 0 instead of flags, so the CursorAdapter registers no content observer and does
        // no auto-requery.
        super(context, c, 0);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ChooseWorksAdapter(Context context, ChooseWorksFragment listener, Cursor cursor, int flags) {
        super(context, cursor, 0);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.selectedPaths = PublishWorksActivity.getSelectedImages();
    }

    private void onSelectionChanged(int pos) {
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.item_choose_works, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.iv_item_image);
        holder.checkedMark = (FrameLayout) view.findViewById(R.id.iv_checked_works);
        // bindView only fills views that carry this holder tag.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (view != null && view.getTag() != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder.image != null && holder.checkedMark != null) {
                // android.provider.MediaStore.Images.Media.DATA 返回文件真实路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Matching is by path equality, so a file selected on another screen shows checked
                // here.
                boolean isChecked = this.selectedPaths.contains(path);
                Glide.with(context).load(Uri.fromFile(new File(path))).centerCrop().into(holder.image);
                holder.checkedMark.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                // A recycled cell keeps its old state; the next tap must toggle from this one.
                ((CheckedFrameLayout) view).setChecked(isChecked);
                ((CheckedFrameLayout) view).setOnCheckedChangeListener(new CheckChangeListener(this, path, context, holder));
            }
        }
    }

    static class ViewHolder {
        ImageView image;
        FrameLayout checkedMark;

        private ViewHolder() {
        }
    }
}
