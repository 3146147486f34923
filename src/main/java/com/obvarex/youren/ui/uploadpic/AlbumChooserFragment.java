/*
 * Shows the device's photo albums in a grid and lets the user either open an album or take a new
 * photo with the camera. A CursorLoader queries MediaStore images grouped by album, and its cursor
 * is swapped into a PicFolderAdapter, which takes its album-tap listener from the hosting
 * activity. The camera path runs in order: createImageFile makes a JPEG file and records its path
 * in currentImagePath, the camera starts with request code 0, and on success onActivityResult adds
 * that path to the selected-images list from PublishWorksActivity before moving to the
 * cover-clipping step. currentImagePath is kept in the saved state so it survives the process
 * being recreated while the camera is in front.
 */
package com.obvarex.youren.ui.uploadpic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.ToolbarDialogFragment;
import com.obvarex.youren.ui.uploadpic.uploadworks.ClipCoverFragment;
import com.obvarex.youren.ui.uploadpic.uploadworks.PublishWorksActivity;
import com.obvarex.youren.util.CameraUtil;
import com.obvarex.youren.util.DialogUtil;
import com.obvarex.youren.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择图片文件夹DialogFragment
 */
public class AlbumChooserFragment extends ToolbarDialogFragment implements LoaderManager.LoaderCallbacks {
    private static final String TAG = AlbumChooserFragment.class.getSimpleName();
    private static final int LOADER_ID = 0;
    /**
     * The string closes the parenthesis that wraps the WHERE clause, appends a GROUP BY on the
     * album display name so each album yields a single row, and uses -- to make any following SQL
     * a comment; this grouping is what turns COUNT(_id) in the projection into a per-album image
     * count.
     */
    static final String SELECTION = " 0==0) group by " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            + " --("; // hackish for SQL injection
    static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " desc";
    /**
     * Column order matters: the adapters read COUNT(_id) by position as column 5, so adding or
     * removing a column before it shifts the index they rely on.
     */
    static final String[] PROJECTION = new String[] { MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, "COUNT(" + MediaStore.Images.Media._ID + ")" };

    GridView gridView;
    private CursorAdapter adapter;
    private EditText searchInput;

    /**
     * Absolute path of the file the camera is told to write into; createImageFile sets it before
     * the camera starts, and onActivityResult reads it after the camera returns.
     */
    private String currentImagePath;

    /**
     * The toolbar title travels in the arguments under the key "title".
     */
    public static AlbumChooserFragment newInstance() {
        AlbumChooserFragment f = new AlbumChooserFragment();

        Bundle args = new Bundle();
        args.putString("title", "选择相册");
        f.setArguments(args);

        return f;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        // This is called when a new Loader needs to be created.
        if (!isDetached()) {
            // Now create and return a CursorLoader that will take care of
            // creating a Cursor for the data being displayed.
            switch (id) {
            case LOADER_ID:
                loader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                        SELECTION, null, null);
                break;
            }
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        swapCursor(loader, (Cursor) cursor);
    }

    /**
     * CursorAdapter.swapCursor does not close the previous cursor, so ownership stays with the
     * loader.
     */
    public void swapCursor(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's reference before the loader closes its cursor, so the grid never
        // reads from a closed cursor.
        adapter.swapCursor(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the camera item never appears.
        setHasOptionsMenu(true);
        // The camera may be in front while this process is killed and recreated.
        if (savedInstanceState != null) {
            currentImagePath = savedInstanceState.getString("currentImagePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore in onCreate; without it, a photo taken after the process was
        // recreated would be added as a null path.
        outState.putString("currentImagePath", currentImagePath);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_choose_pic_folder, parent, false);
        gridView = (GridView) view.findViewById(R.id.gv_pic_folder);
        return view;
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        // The camera item sits on this page's own toolbar.
        PageMenuListener.attach(this, toolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.camera, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The camera item is reported as consumed; every other item goes to the base class.
        boolean isConsumed = false;

        if (item.getItemId() == R.id.menu_camera) {
            launchCamera();
            isConsumed = true;
        } else
            isConsumed = super.onOptionsItemSelected(item);

        return isConsumed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one launchCamera uses. For example, with 8 images chosen the photo
        // becomes the ninth; with 9 chosen a toast appears and the photo is not added.
        // goToNextStep runs in both cases.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            Bundle extras = new Bundle();
            // Same cap of 9 as the picture grid.
            if (PublishWorksActivity.getSelectedImages().size() < 9) {
                PublishWorksActivity.getSelectedImages().add(currentImagePath);
            } else {
                ToastUtil.showToast(getActivity(), "最多选择9张图片");
            }
            goToNextStep();
        }
    }

    private void goToNextStep() {
        // With an empty selection, a one-button confirm dialog is shown and the page stays put;
        // otherwise the whole content area is replaced with ClipCoverFragment.
        if (PublishWorksActivity.getSelectedImages().size() <= 0) {
            Log.w(TAG, "mSelectedImage size <=1");
            DialogUtil.showConfirmDialog(getActivity(), null, "请选择至少一张图片..", dialogCallback);
        } else {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction t = fm.beginTransaction();

            t.replace(android.R.id.content, ClipCoverFragment.newInstance());
            // Back from the cover page returns to the albums.
            t.addToBackStack("clip");
            t.commit();

        }
    }

    /**
     * Built during field initialisation with this fragment. Its button handlers do nothing, so the
     * dialog only informs the user.
     */
    final DialogUtil.DialogCallback dialogCallback = new ConfirmDialogCallback(this);

    private void launchCamera() {
        // Nothing is launched when no app handles ACTION_IMAGE_CAPTURE, or when the file cannot be
        // created, because the IOException is swallowed and photoFile stays null.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // A file:// Uri may not be handed to the camera app; CameraUtil gives a content:// one.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, CameraUtil.getOutputUri(getActivity(), photoFile));
                // Lets the camera app write into the content Uri it was handed.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, 0);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,
                ".jpg",
                storageDir);

        currentImagePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initLoader runs, because a loader that already holds data,
        // as after a configuration change, can call onLoadFinished and therefore
        // adapter.swapCursor straight away.
        adapter = new PicFolderAdapter(getActivity(), null, 0);

        gridView.setAdapter(adapter);

        getLoaderManager().initLoader(LOADER_ID, null, this);
    }


    public interface OnPathChosenListener {
        void onPathChosen(String path);
    }
}
