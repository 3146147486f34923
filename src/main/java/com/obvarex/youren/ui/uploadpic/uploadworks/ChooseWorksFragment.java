/*
 * Shows the images of one album in a grid and keeps the page in step with PublishWorksActivity's
 * shared selection, which holds at most nine images. A CursorLoader keyed by the album id feeds
 * the grid adapter. The camera button captures a new photo into app storage. On success its path
 * joins the shared list, the complete item's count updates, and the preview opens. The pending
 * photo path goes through saved state, so a result that arrives after the fragment is recreated
 * still finds it.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.util.CameraUtil;
import com.obvarex.youren.util.DialogUtil;
import com.obvarex.youren.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选图：一个相册里的图片，点选最多9张；可预览已选图片、拍照、回到相册列表，“完成”进入作品预览
 */
public class ChooseWorksFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = ChooseWorksFragment.class.getSimpleName();
    /**
     * Identifies the single album-image loader; initLoader reuses an existing loader with this id
     * instead of querying again.
     */
    private static final int LOADER_ID = 1;

    private GridView gridView;
    private ChooseWorksAdapter adapter;
    /**
     * 正在拍的照片的路径，拍照结果里没有数据
     */
    private String photoPath;

    /**
     * The album id goes into the arguments, which onActivityCreated later hands to the loader as
     * its args.
     */
    public static ChooseWorksFragment newInstance(String bucketId) {
        ChooseWorksFragment fragment = new ChooseWorksFragment();
        Bundle args = new Bundle();
        args.putString("bucketId", bucketId);
        args.putString("title", "选择图片");
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_choose_works, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_choose_works);
        view.findViewById(R.id.btn_choose_back).setOnClickListener(new PopBackStackClickListener(this));
        view.findViewById(R.id.btn_choose_preview).setOnClickListener(new OpenSlidingPageListener(this));
        view.findViewById(R.id.btn_choose_camera).setOnClickListener(new CameraClickListener(this));
        return view;
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        if (toolbar != null) {
            // The complete item lives on this page's own toolbar, and its clicks go to a
            // ToolbarMenuListener built for this fragment.
            toolbar.inflateMenu(R.menu.complete);
            toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may be in front while this process is killed and recreated.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the count of images already chosen, for example after returning from the preview;
        // this has no effect until the toolbar and its menu exist.
        onPicCountChanged(PublishWorksActivity.getSelectedImages().size());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no cursor and flags 0; rows appear when onLoadFinished swaps the
        // loaded cursor in.
        adapter = new ChooseWorksAdapter(getActivity(), this, null, 0);
        gridView.setAdapter(adapter);
        // Passing the arguments is how the bucket id reaches onCreateLoader as its args.
        getLoaderManager().initLoader(LOADER_ID, getArguments(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads the id and file path of every image in the album, newest first, with the album id
        // bound to the placeholder rather than pasted into the selection.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{args.getString("bucketId")},
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the previous cursor, which stays owned by the loader.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Letting go of the cursor before the loader closes it keeps the grid from reading a
        // closed cursor.
        adapter.swapCursor(null);
    }

    /**
     * 已选数量显示在“完成”上，如“完成3/9”
     */
    void onPicCountChanged(int count) {
        // Skipped quietly while the toolbar or its complete item is not there yet.
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.menu_complete);
            if (item != null) {
                item.setTitle("完成" + count + "/9");
            }
        }
    }

    /**
     * Starts a capture only while fewer than nine images are chosen, into a JPEG named from the
     * current time in the app's external pictures folder. The path is recorded before the camera
     * starts so that onActivityResult can add it.
     */
    void dispatchTakePicture() {
        if (PublishWorksActivity.getSelectedImages().size() >= 9) {
            ToastUtil.showFragmentToast(this, "最多选择9张图片");
            return;
        }
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is unavailable, so the capture is
        // abandoned with a toast.
        if (dir == null) {
            ToastUtil.showFragmentToast(this, "存储不可用，无法拍照");
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photo = new File(dir, "JPEG_" + timeStamp + ".jpg");
        photoPath = photo.getAbsolutePath();
        CameraUtil.takePhoto(this, photo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture with a recorded path counts; a cancelled capture leaves
        // photoPath in place, and the next dispatchTakePicture overwrites it.
        if (requestCode == CameraUtil.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && photoPath != null) {
            PublishWorksActivity.getSelectedImages().add(photoPath);
            // Clearing the path keeps a repeated result from adding the same photo twice.
            photoPath = null;
            onPicCountChanged(PublishWorksActivity.getSelectedImages().size());
            // The list has just received the photo, so this call always opens the preview and
            // never shows the empty-list dialog.
            showPreview();
        }
    }

    /**
     * 进入已选图片的列表预览；一张都没选时提示
     */
    void showPreview() {
        if (PublishWorksActivity.getSelectedImages().isEmpty()) {
            // When nothing is chosen, the dialog is the only effect and the page stays as it is.
            DialogUtil.showConfirmDialog(getActivity(), null, "请选择至少一张图片..", new ConfirmDialogCallback(this));
            return;
        }
        // The preview replaces the whole content area and goes on the back stack, so back returns
        // to this grid.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, PreviewWorksFragment.newInstance(new Bundle()))
                .addToBackStack("preview")
                .commit();
    }
}
