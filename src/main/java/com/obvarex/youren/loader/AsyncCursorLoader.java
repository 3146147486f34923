/*
 * Loads one Cursor off the main thread and owns it until a newer cursor replaces it or the loader
 * resets. loadInBackground runs the subclass query, deliverResult swaps the held cursor and closes
 * the one it replaces, and the lifecycle callbacks decide when to load, cancel or close.
 */
package com.obvarex.youren.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 在后台线程执行 loadCursor 的加载器；交付新结果后关闭旧的 cursor。loadCursor 可以返回 null
 */
public abstract class AsyncCursorLoader extends AsyncTaskLoader<Cursor> {
    private Cursor cursor;

    public AsyncCursorLoader(Context context) {
        super(context);
    }

    public abstract Cursor loadCursor();

    @Override
    public Cursor loadInBackground() {
        Cursor result = loadCursor();
        if (result != null) {
            // 在后台线程把数据读出来
            result.getCount();
        }
        return result;
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            // After a reset nothing holds a result, so a late cursor is closed here instead of
            // being kept.
            closeCursor(data);
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The reference check keeps a re-delivered cached cursor from onStartLoading open.
        if (old != data) {
            closeCursor(old);
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        closeCursor(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        closeCursor(cursor);
        cursor = null;
    }

    private static void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }
}
