/*
 * A dialog that lists photo albums in a ListView, using the same grouped MediaStore query as
 * AlbumChooserFragment. onActivityCreated builds a FolderAdapter with no cursor and then starts
 * loader 0. The loader's cursor is swapped into the adapter once it is ready and removed on reset.
 * Album taps reach the activity through the adapter, not through this fragment.
 */
package com.obvarex.youren.ui.uploadpic;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.obvarex.youren.R;

/**
 * 选择图片文件夹DialogFragment
 */
public class FolderDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks {
    private static final String LOG_TAG = "PopUpDirChoose";

    /**
     * This closes the WHERE parenthesis, groups rows by album display name so each album gives a
     * single row, and comments out whatever follows with --, which makes COUNT(_id) a per-album
     * count.
     */
    static final String SELECTION = " 0==0) group by " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            + " --("; // hackish for SQL injection
    static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " desc";
    /**
     * COUNT(_id) has to stay at index 5, because FolderAdapter reads the count from that position.
     */
    static final String[] PROJECTION = new String[] { MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, "COUNT(" + MediaStore.Images.Media._ID + ")" };

    ListView folderList;
    private CursorAdapter adapter;
    private EditText searchInput;

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        swapCursor(loader, (Cursor) cursor);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> mLoader = null;

        // This is called when a new Loader needs to be created.
        if (!isDetached()) {
            // Now create and return a CursorLoader that will take care of
            // creating a Cursor for the data being displayed.
            switch (id) {
            case 0:
                mLoader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                        SELECTION, null, null);
                break;
            }
        }

        return mLoader;
    }

    public void swapCursor(Loader<Cursor> loader, Cursor cursor) {
        // The previous cursor is not closed here; it remains owned by the loader.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Releases the cursor before the loader closes it, so the list never reads from a closed
        // cursor.
        adapter.swapCursor(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(LOG_TAG, "onCreateView");
        View mLocalPickerView = inflater.inflate(R.layout.dialog_choose_pic_folder, container, false);
        folderList = (ListView) mLocalPickerView.findViewById(R.id.lv_pic_folder);
        return mLocalPickerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is assigned before initLoader, so an onLoadFinished that arrives straight
        // away has somewhere to put the cursor.
        adapter = new FolderAdapter(getActivity(), null, 0);
        folderList.setAdapter(adapter);

        getLoaderManager().initLoader(0, null, this);
    }

    public interface OnDialogFolderSelectedListener {
        void onFolderSelected(String bucketId);
    }
}
