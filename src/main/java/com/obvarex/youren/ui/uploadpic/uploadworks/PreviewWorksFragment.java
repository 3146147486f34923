/*
 * Preview screen listing the images selected so far, one per row, where a long press deletes an
 * image and the toolbar's next item moves on to cover clipping. The list adapter is built on the
 * list from PublishWorksActivity.getSelectedImages, so rows show the same selection the choose
 * screen edits. Deletion runs in two steps: ImageLongClickListener records the pressed path in
 * selectedPath and opens a confirmation targeted at this fragment, then onActivityResult removes
 * that path on RESULT_OK and refreshes the adapter. goToClipPage refuses to leave while the
 * selection is empty and shows a hint dialog instead.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.util.DialogUtil;

import java.io.File;
import java.util.List;

public class PreviewWorksFragment extends BaseFragment {

    private static final String TAG = PreviewWorksFragment.class.getSimpleName();
    /**
     * Request code of the delete confirmation that ImageLongClickListener opens.
     */
    static final int REQUEST_CODE_DELETE = 1213;
    /**
     * Shared by every call to goToClipPage that shows the empty-selection hint.
     */
    final DialogUtil.DialogCallback dialogCallback = new PreviewDialogCallback(this);
    LayoutInflater inflater;
    private SelectedImageAdapter<String> adapter;
    /**
     * Path awaiting delete confirmation; empty when no deletion is pending.
     */
    String selectedPath = "";

    /**
     * args must be non-null, since the title is written into it before it becomes the arguments.
     */
    public static PreviewWorksFragment newInstance(Bundle args) {
        PreviewWorksFragment fragment = new PreviewWorksFragment();
        args.putString("title", "作品预览");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu comes from this fragment's own toolbar in initToolBar rather than from the
        // activity options menu.
        setHasOptionsMenu(false);
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        toolbar.inflateMenu(R.menu.next);
        // Clicks on the next item reach goToClipPage through NextMenuListener.
        toolbar.setOnMenuItemClickListener(new NextMenuListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_next) {
            goToClipPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Precondition for leaving: at least one selected image. Example: with 0 images the hint
     * dialog shows and no transaction runs; with 1 or more, ClipCoverFragment replaces the
     * content.
     */
    final void goToClipPage() {
        //@important conditional judgment
        List<String> images = PublishWorksActivity.getSelectedImages();
        if (images.size() <= 0) {
            // Show a hint dialog if no image is selected
            Log.w(TAG, "mSelectedImage size <=1");
            DialogUtil.showDialog(getActivity(), null, "请选择至少一张图片..",
                    dialogCallback);
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(android.R.id.content, ClipCoverFragment.newInstance());
        // Named "clip2" so that back from the clip page returns to this preview.
        transaction.addToBackStack("clip2");
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.frag_preview_works_vertical, container, false);
        ListView listView = (ListView) view.findViewById(R.id.previewWorksContainer);
        // ArrayAdapter keeps the given list object, so removing from the shared list and calling
        // notifyDataSetChanged is enough to update the rows; resource 0 is never used because
        // getView inflates its own layout.
        adapter = new SelectedImageAdapter<>(getActivity(), 0, PublishWorksActivity.getSelectedImages());
        listView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                removeSelectedImage();
            }
            // Reset whether or not the deletion was confirmed, so a cancelled dialog leaves no
            // path pending.
            selectedPath = "";
        }
    }


    private void removeSelectedImage() {
        // Removal is by path, so the row's position is not needed.
        PublishWorksActivity.removeSelectedImage(selectedPath);
        adapter.notifyDataSetChanged();
    }

    private static class ItemHolder {
        ImageView image;
    }

    /**
     * Raw ArrayAdapter whose items are read back as String paths in getView.
     */
    class SelectedImageAdapter<T> extends ArrayAdapter {
        // Outer fragment, used by the long-click listener
        final PreviewWorksFragment fragment = PreviewWorksFragment.this;

        /**
         * Constructor
         *
         * @param context  The current context.
         * @param resource The resource ID for a layout file containing a TextView to use when
         *                 instantiating views.
         * @param objects  The objects to represent in the ListView.
         */
        public SelectedImageAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // A recycled row already holds its ItemHolder in the tag; only new rows are inflated
            // and tagged.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_preview_selected_works, parent, false);
                holder = new ItemHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_works_item);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            String path = (String) getItem(position);
            Uri uri = Uri.fromFile(new File(path));
            // Loading with the fragment ties Glide's request to this fragment's lifecycle.
            Glide.with(PreviewWorksFragment.this).load(uri).into(holder.image);
            // Replaced on every bind so a recycled row deletes its current path.
            convertView.setOnLongClickListener(new ImageLongClickListener(this, path));
            return convertView;
        }
    }
}
