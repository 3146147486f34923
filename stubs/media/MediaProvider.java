// Stand-in for the Android media provider (authority "media"), which Robolectric does not have.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the platform's media provider (authority "media", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
 * which Robolectric does not have. A plain in-memory table of image rows that a test inserts (_data, bucket_id,
 * bucket_display_name, date_added ...); a test registers it for the authority "media". Answers the queries the app
 * makes: the whole table, one row by its Uri, a single "column = ?" selection, and a "column [asc|desc]" order.
 */
public class MediaProvider extends ContentProvider {

    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Pattern ORDER = Pattern.compile("\\s*(\\w+)(\\s+(asc|desc))?\\s*", Pattern.CASE_INSENSITIVE);

    private final List<Map<String, Object>> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new LinkedHashMap<>();
        long id = nextId++;
        row.put(MediaStore.Images.Media._ID, id);
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        rows.add(row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<Map<String, Object>> found = new ArrayList<>();
        String idSegment = uri.getLastPathSegment();
        boolean byId = idSegment != null && idSegment.matches("\\d+");
        Matcher where = SELECTION.matcher(selection == null ? "" : selection);
        if (selection != null && !where.matches()) {
            throw new IllegalArgumentException("unsupported selection: " + selection);
        }
        for (Map<String, Object> row : rows) {
            boolean idMatch = !byId || idSegment.equals(String.valueOf(row.get(MediaStore.Images.Media._ID)));
            boolean match = selection == null || String.valueOf(row.get(where.group(1))).equals(selectionArgs[0]);
            if (idMatch && match) {
                found.add(row);
            }
        }
        Matcher order = ORDER.matcher(sortOrder == null ? "" : sortOrder);
        if (sortOrder != null && order.matches()) {
            final String column = order.group(1);
            Comparator<Map<String, Object>> byColumn = new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Long.compare(number(a.get(column)), number(b.get(column)));
                }
            };
            Collections.sort(found, "desc".equalsIgnoreCase(order.group(3)) ? Collections.reverseOrder(byColumn) : byColumn);
        }
        String[] columns = projection;
        if (columns == null) {
            columns = rows.isEmpty() ? new String[]{MediaStore.Images.Media._ID}
                    : rows.get(0).keySet().toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static long number(Object value) {
        return value == null ? 0 : Long.parseLong(String.valueOf(value));
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
