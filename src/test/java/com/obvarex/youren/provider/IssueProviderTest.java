/*
 * Robolectric tests of IssueProvider, built through buildContentProvider under its own authority;
 * JUnit makes a fresh test instance, and with it a fresh provider, for each test. Rows go in
 * through insert with only the problem name set, and results are counted by querying a URI. One
 * test calls the helper's onUpgrade directly from version 1 to 2 and expects an empty table. The
 * other queries the search-suggest path with and without a trailing term.
 */
package com.obvarex.youren.provider;

import android.app.SearchManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The issue provider: its database upgrade and its search suggestions. */
@RunWith(RobolectricTestRunner.class)
public class IssueProviderTest {

    /**
     * The provider's authority plus SearchManager's suggest path; a search term is added as one
     * more path segment.
     */
    private static final Uri SUGGEST = Uri.parse("content://" + IssueProvider.AUTHORITY + "/"
            + SearchManager.SUGGEST_URI_PATH_QUERY);

    private final IssueProvider provider =
            Robolectric.buildContentProvider(IssueProvider.class).create(IssueProvider.AUTHORITY).get();

    /**
     * The finally block closes the cursor even when counting throws.
     */
    private int count(Uri uri) {
        Cursor c = provider.query(uri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private void insert(String name) {
        ContentValues values = new ContentValues();
        values.put(IssueProvider.PROBLEM_NAME, name);
        provider.insert(IssueProvider.CONTENT_URI, values);
    }

    @Test
    public void upgradeMakesTheTableAnew() {
        insert("漏水");
        SQLiteOpenHelper helper = provider.dbHelper;
        // Run on the open database from version 1 to 2; the row inserted above must be gone
        // afterwards.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(0, count(IssueProvider.CONTENT_URI));
    }

    @Test
    public void suggestionsWithAndWithoutATerm() {
        insert("漏水");
        insert("停电");
        // Only the first name contains the term, so one row matches; with no term both rows come
        // back.
        assertEquals(1, count(Uri.withAppendedPath(SUGGEST, "水")));
        assertEquals(2, count(SUGGEST));
    }
}
