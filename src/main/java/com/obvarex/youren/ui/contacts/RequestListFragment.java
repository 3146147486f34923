package com.obvarex.youren.ui.contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.loader.AsyncCursorLoader;

/**
 * Uses raw LoaderCallbacks, so results arrive as Object and are cast to Cursor in onLoadFinished.
 */
public class RequestListFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = RequestListFragment.class.getSimpleName();
    public static final String ARG_INDEX = "index";

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader,(Cursor)data);
    }

    public static RequestListFragment newInstance(int index) {
        RequestListFragment f = new RequestListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.w(TAG, "onCreate---");
        // Loader id 0 is shared with reloadRequests. initLoader reuses an existing loader with
        // that id instead of starting a new load.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Log.w(TAG, "onListItemClick--position=" + position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_child_contact_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setRequestCount(int count)
    {
        AppConfig.newRequestCount=count;
    }

    /**
     * 重启loader，重新加载申请列表
     */
    public void reloadRequests() {
        Log.w(TAG, "refresh--重启loader");

        // restartLoader with the same id drops the running load and starts a fresh one.
        getLoaderManager().restartLoader(0, null, this);
    }

    // 加载器的回调方法
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.w(TAG, "onCreateLoader --");

        return new RequestCursorLoader(getActivity());
    }

    /**
     * 数据加载完毕之后，把申请数量清零
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        Log.w(TAG, "onLoadFinished --");

        // The count is cleared after every finished load, whatever the cursor holds, including
        // null.
        setRequestCount(0);
    }


    @Override
    public void onLoaderReset(Loader loader) {
        Log.w(TAG, "onLoadFinished --");
    }

    /**
     * Static so the loader, which can outlive the fragment, keeps no reference to it.
     */
    private static class RequestCursorLoader extends AsyncCursorLoader {


        public RequestCursorLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadCursor() {
            Log.w(TAG, "onloadCursor--");
            return null;
        }

    }
}
