// Stand-in for the Android contacts provider (authority com.android.contacts), which Robolectric does not have.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the phone rows a test (or a try) inserts, each with the ContactsContract Phone columns it
 * gives (DISPLAY_NAME, NUMBER), and serves them on Phone.CONTENT_URI with the columns asked for.
 * A test registers it with Robolectric.setupContentProvider(ContactsProvider.class,
 * ContactsContract.AUTHORITY) and inserts the rows through the content resolver.
 */
public class ContactsProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<ContentValues>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (!uri.getPath().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.getPath())) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Selection, arguments and sort order are ignored here: every inserted row comes back, in
        // insertion order, while the platform provider filters and sorts.
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.getAsString(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed here, unlike the platform provider; update below likewise changes no
        // row.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
