// Stand-in for the Android media provider (authority "media"), which Robolectric does not have.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stands in for the platform's media provider (authority "media", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
 * which Robolectric does not have. Keeps the image rows that a test inserts in an in-memory SQLite table and answers
 * a query with SQLiteQueryBuilder on that table, with the caller's projection, selection, arguments and order, as the
 * platform's provider did; a Uri ending in an id selects that row. A test registers it for the authority "media".
 */
public class MediaProvider extends ContentProvider {

    private static final String TABLE = "images";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Only these five columns exist here, so a projection or selection naming any other
        // MediaStore column fails, where the platform table has them.
        db.execSQL("CREATE TABLE " + TABLE + " (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Images.Media.DATA + " TEXT, " + MediaStore.Images.Media.BUCKET_ID + " TEXT, "
                + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " TEXT, " + MediaStore.Images.Media.DATE_ADDED
                + " INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert(TABLE, null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            selection = DatabaseUtils.concatenateWhere(selection, MediaStore.Images.Media._ID + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id});
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted here and update below changes nothing, unlike the platform provider.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
