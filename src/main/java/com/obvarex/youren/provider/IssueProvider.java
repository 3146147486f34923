/*
 * Exposes an SQLite table of issues through a ContentProvider, including search-suggestion queries
 * for the platform search UI. A static UriMatcher sorts each incoming URI into the whole table,
 * one row by numeric id, or a suggestion lookup. query, getType, delete and update branch on that
 * code. onCreate builds the nested SQLiteOpenHelper, which creates the issues table on first open,
 * and every operation then asks it for a database. Writes notify the ContentResolver so observers
 * of the affected URI can re-query.
 */
package com.obvarex.youren.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * IssueProvider为外部程序提供查询搜索服务
 */
public class IssueProvider extends ContentProvider {
	// 标识码
	private static final int CODE_ISSUES = 1;
	private static final int CODE_ISSUE_ID = 2;
	private static final int CODE_SUGGEST = 3;

	private static final UriMatcher URI_MATCHER;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// AUTHORITY is declared further down, but as a compile-time constant it is inlined, so
		// this static block sees its value regardless of declaration order.
		URI_MATCHER.addURI(IssueProvider.AUTHORITY, "issues", CODE_ISSUES);
		// The # wildcard matches only a numeric segment, so CODE_ISSUE_ID URIs always carry digits
		// in path segment 1.
		URI_MATCHER.addURI(IssueProvider.AUTHORITY, "issues/#", CODE_ISSUE_ID);
		URI_MATCHER.addURI(IssueProvider.AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, CODE_SUGGEST);
		URI_MATCHER.addURI(IssueProvider.AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", CODE_SUGGEST);
		URI_MATCHER.addURI(IssueProvider.AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT, CODE_SUGGEST);
		URI_MATCHER.addURI(IssueProvider.AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", CODE_SUGGEST);
	}

	// 对于搜索建议来说,所需要返回给SearchDialog的cursor,要包含两个字段,任意一个是被搜索到的文字,一个是id标识,所谓id可以为数据库的id
	private static HashMap<String, String> PROJECTION_MAP;

	static {
		PROJECTION_MAP = new HashMap<>();
		PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_TEXT_1, IssueProvider.PROBLEM_NAME
				+ " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1);
		PROJECTION_MAP.put(IssueProvider.ID_COLUMN, IssueProvider.ID_COLUMN + " AS " + IssueProvider.ID_COLUMN);
	}

	public static final String AUTHORITY = "com.guishi.problemcontrol.app2.persistence";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/issues");
	public static final String ID_COLUMN = "_id";
	public static final String CREATE_TIME = "createtime";
	public static final String PROBLEM_ID = "problemid";
	public static final String PROBLEM_NAME = "problemname";
	public static final String STATE = "state";
	public static final String USER_ID = "userid";
	public static final String REMARKS1 = "remarks1";
	public static final String REMARK2 = "remark2";
	public static final String REMARK3 = "remark3";
	private static final String DATE_COLUMN = "date";

	/**
	 * Assigned in onCreate, and every other method reads it without a null check.
	 */
	IssueDbHelper dbHelper;

	public static final String LOG_TAG = "数据库TAG";

	private static class IssueDbHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "issues.db";
		private static final int DB_VERSION = 1;
		private static final String TABLE_NAME = "issues";
		/**
		 * The column set is tied to DB_VERSION: onCreate runs only when the database file is first
		 * made, so changing it without bumping the version leaves existing installs on the old
		 * schema.
		 */
		private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + CREATE_TIME+ " INTEGER,"
				+ DATE_COLUMN+ " INTEGER," + PROBLEM_ID+ " TEXT," + PROBLEM_NAME
				+ " TEXT," + REMARKS1 + " TEXT," + REMARK2
				+ " TEXT," + REMARK3
				+ " INTEGER," + STATE
				+ " INTEGER," + USER_ID+ " INTEGER);" ;

		public IssueDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);//执行sql语句
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(LOG_TAG, "Upgrading database from version"+ oldVersion + "to"
					+ newVersion + "which will destroy all old data!");
			// An upgrade keeps no data, because the table is dropped and rebuilt from
			// CREATE_TABLE_SQL.
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);//执行另一个sql语句
			onCreate(db);
		}
	}

	/**
	 * @param uri
	 *            : 传进来的URI,用来判断用户想干什么
	 * @param projection
	 *            : 要返回的列
	 * @param selection
	 *            : selection用作筛选
	 * @param selectionArgs
	 *            : 这个用作最后筛选条件的传递
	 * @param sortOrder
	 *            : 排序方式,为空时按创建时间排序
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db;
		// Tries a writable handle first and falls back to a read-only one; the log lines only
		// report which handle was obtained, and the query proceeds either way.
		db = dbHelper.getWritableDatabase();
		if (db == null) {
			db = dbHelper.getReadableDatabase();
			if (db == null) {
				Log.w(LOG_TAG, "创建数据库失败");

			} else {
				Log.w(LOG_TAG, "只能获取只读型数据库");
			}
		} else {
			Log.w(LOG_TAG, "创建数据库成功");
		}

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("issues");
		qb.setStrict(true);
		switch (URI_MATCHER.match(uri)) {
			case CODE_ISSUES:
				break;
			case CODE_ISSUE_ID:
				// The id comes from the matched numeric segment, so issues/12 adds the condition
				// _id=12 ahead of any caller selection.
				qb.appendWhere(ID_COLUMN + "=" + uri.getPathSegments().get(1));
				break;
			case CODE_SUGGEST:
				// 搜索词作为转义后的字符串拼接,避免SQL注入
				qb.appendWhere(PROBLEM_NAME + " LIKE ");
				// For search_suggest_query/abc the segments are [search_suggest_query, abc], so
				// the term is abc; with no term segment it is empty and the pattern %% matches
				// every name.
				String term = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
				// appendWhereEscapeString quotes the pattern as an SQL literal, giving problemname
				// LIKE '%abc%'.
				qb.appendWhereEscapeString("%" + term + "%");
				// The projection map renames problemname to suggest_text_1 so the cursor carries
				// the column the search UI reads.
				qb.setProjectionMap(PROJECTION_MAP);
				break;
			default:
				// Unmatched URIs are not rejected here; they query the whole table unfiltered.
				break;
		}
		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = CREATE_TIME;
		} else {
			orderBy = sortOrder;
		}

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy); // 最后是信息的顺序排列
		if (c == null) {
			Log.e(LOG_TAG, "查询失败！！");
		} else {
			Log.w(LOG_TAG, "查询成功");
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		String contentType = null;
		switch (URI_MATCHER.match(uri)) {
			case CODE_ISSUES:
				contentType = "vnd.android.cursor.dir/vnd.guishi.problemcontrol.app2";
				break;
			case CODE_ISSUE_ID:
				contentType = "vnd.android.cursor.item/vnd.guishi.problemcontrol.app2";
				break;
			case CODE_SUGGEST:
				contentType = SearchManager.SUGGEST_MIME_TYPE;
				break;
			default:
				// Only getType and delete reject unknown URIs; for them, query scans the whole
				// table and update returns 0.
				throw new IllegalArgumentException("不支持的URI" + uri);
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// PROBLEM_NAME is the null-column hack, which lets an empty ContentValues still insert a
		// row with problemname NULL.
		long rowId = db.insert(dbHelper.TABLE_NAME, PROBLEM_NAME, initialValues);
		// SQLiteDatabase.insert returns -1 on failure; that path prints a stack trace and returns
		// null instead of throwing to the caller.
		if (rowId > 0) {
			Uri issueUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(issueUri, null);
			return issueUri;
		} else {
			try {
				throw new SQLException("Failed to insert row into" + uri);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = 0;
		String where;
		switch (URI_MATCHER.match(uri)) {
			case CODE_ISSUES:
				result = db.delete(dbHelper.TABLE_NAME, selection, selectionArgs);
				break;
			case CODE_ISSUE_ID:
				String issueId = uri.getPathSegments().get(1);
				where = ID_COLUMN + "=" + issueId
						+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
				// 利用UriMatcher判断出来相应的IssueId,反正URI大家都认识也不用做什么特殊的东西,拿出来就是拿出来了

				result = db.delete(dbHelper.TABLE_NAME, where, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI:" + uri);
		}
		// Notifies the requested URI even when no rows were removed.
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = 0;
		String where;
		switch (URI_MATCHER.match(uri)) {
			case CODE_ISSUES:
				result = db.update(dbHelper.TABLE_NAME, values, selection,
						selectionArgs);
				break;
			case CODE_ISSUE_ID:
				String issueId = uri.getPathSegments().get(1);
				where = ID_COLUMN + "=" + issueId
						+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
				// 利用UriMatcher判断出来相应的IssueId,反正URI大家都认识也不用做什么特殊的东西,拿出来就是拿出来了

				result = db.update(dbHelper.TABLE_NAME, values, where, selectionArgs);

			default:
				break;
		}
		// Runs for every URI, including unmatched ones for which result stays 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();
		// Only builds the helper; the database file is opened or created lazily on the first
		// getWritableDatabase or getReadableDatabase call.
		dbHelper = new IssueDbHelper(context, IssueDbHelper.DB_NAME, null,
				IssueDbHelper.DB_VERSION);
		return true;
	}
}
