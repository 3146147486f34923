package com.obvarex.youren.ui.uploadpic;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the images from MediaStore, newest first, and folds them into one row per album
 * (BUCKET_ID). The media provider no longer accepts a GROUP BY or COUNT() in the query, so the
 * grouping is done here. Each row holds the columns named in outColumns: the values of the album's
 * newest image, and in the last column the album's picture count.
 */
class BucketCursorLoader extends CursorLoader {
    private static final String[] QUERY_COLUMNS = new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private final String[] outColumns;

    BucketCursorLoader(Context context, String[] outColumns, String sortOrder) {
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, QUERY_COLUMNS, null, null, sortOrder);
        this.outColumns = outColumns;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor images = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(outColumns);
        if (images == null) {
            return albums;
        }
        Map<String, Object[]> rows = new LinkedHashMap<>();
        try {
            int countColumn = outColumns.length - 1;
            while (images.moveToNext()) {
                String bucketId = images.getString(images.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                Object[] row = rows.get(bucketId);
                if (row == null) {
                    row = new Object[outColumns.length];
                    for (int i = 0; i < countColumn; i++) {
                        int index = images.getColumnIndex(outColumns[i]);
                        row[i] = index < 0 ? null : images.getString(index);
                    }
                    row[countColumn] = 0;
                    rows.put(bucketId, row);
                }
                row[countColumn] = (Integer) row[countColumn] + 1;
            }
        } finally {
            images.close();
        }
        for (Object[] row : rows.values()) {
            albums.addRow(row);
        }
        return albums;
    }
}
