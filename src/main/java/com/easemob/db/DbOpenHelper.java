/*
 * SQLite helper whose file is chosen by the current chat account, so each account keeps its own
 * contacts, jpush, invite-message and pref tables. getInstance keeps one shared helper and swaps
 * it, closing the old one, whenever the account from HXSDKHelper changes; closeDB drops it so the
 * next call opens the file again. The query methods run raw SQL, and the contact and jpush results
 * are wrapped in cursors that turn the current row into a User or a JpushEvent. Callers own the
 * returned cursors and close them.
 */
package com.easemob.db;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.applib.controller.HXSDKHelper;
import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.model.user.User;

/**
 * 本地数据库，每个登录账号一个文件：联系人表、jpush 推送表、好友邀请表、pref 表
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Android compares this number with the version stored in the file; raising it makes existing
     * files go through onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    /**
     * username is UNIQUE, so a plain insert of a second row for the same account fails.
     * follow_type defaults to -1, which none of the 1, 2 or 3 lookups in queryUserByFollowType
     * match.
     */
    private static final String CONTACT_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME_CONTACT + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "username TEXT UNIQUE, "
            + "nick TEXT, "
            + "avatar TEXT, "
            + "follow_type INTEGER DEFAULT -1, "
            + "age INTEGER, "
            + "gender INTEGER, "
            + "sign_text TEXT, "
            + "last_time TEXT, "
            + "portfolio_all_num INTEGER, "
            + "portfolio_new_num INTEGER, "
            + "portfolio_update_time TEXT, "
            + "job TEXT);";

    /**
     * has_read defaults to 0, so a newly stored event reads back as unread in getCommentMsg.
     */
    private static final String JPUSH_TABLE_CREATE = "CREATE TABLE " + JpushDao.TABLE_NAME_JPUSH + " ("
            + JpushDao.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + JpushDao.COLUMN_EVENT_TYPE + " TEXT, "
            + JpushDao.COLUMN_MEMBER_ID + " INTEGER, "
            + JpushDao.COLUMN_NICKNAME + " TEXT, "
            + JpushDao.COLUMN_CREATE_DATE + " TEXT, "
            + JpushDao.COLUMN_THEME_IMAGE + " TEXT, "
            + JpushDao.COLUMN_AVATAR + " TEXT, "
            + JpushDao.COLUMN_ITEM_ID + " TEXT, "
            + JpushDao.COLUMN_ITEM_CONTENT + " TEXT, "
            + JpushDao.COLUMN_LIKE_TYPE + " TEXT, "
            + JpushDao.COLUMN_COMMENT_TYPE + " TEXT, "
            + JpushDao.COLUMN_MESSAGE + " TEXT, "
            + JpushDao.COLUMN_HAS_READ + " INTEGER DEFAULT 0);";

    /**
     * Column names come from InviteMessgeDao. status is an INTEGER column, matching the enum
     * comment in InviteMessage that says ordinals are stored.
     */
    private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + InviteMessgeDao.TABLE_NAME_NEW_FRIENDS_MSGS + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_Name + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_NICKNAME + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_AVATAR + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GENDER + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_ISINVITEFROMME + " INTEGER);";

    private static final String PREF_TABLE_CREATE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

    /**
     * Private, so instances come only from getInstance, which always passes the application
     * context.
     */
    private DbOpenHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * 当前聊天账号换了（重新登录别的账号）就换成那个账号的数据库
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        // Example: account "u42" gives "u42_youren.db"; with no helper or no saved account the
        // name is "youren.db".
        String name = getUserDatabaseName();
        // getDatabaseName returns the name given to the constructor, so a mismatch means the
        // account has changed since this helper was made.
        if (instance == null || !name.equals(instance.getDatabaseName())) {
            if (instance != null) {
                // The old helper is closed before it is replaced, so its open connection is not
                // left behind.
                instance.close();
            }
            instance = new DbOpenHelper(context.getApplicationContext(), name);
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        HXSDKHelper helper = HXSDKHelper.getInstance();
        String hxId = helper == null ? null : helper.getHXId();
        return (hxId == null ? "" : hxId + "_") + "youren.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet, that is, on the first database open for a
        // new account name.
        db.execSQL(CONTACT_TABLE_CREATE);
        db.execSQL(JPUSH_TABLE_CREATE);
        db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
        db.execSQL(PREF_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 1：粉丝（含互相关注），2：关注（含互相关注），3：互相关注
     */
    public Cursor queryUserByFollowType(int followType) {
        Cursor cursor;
        // Example: 1 matches rows with 1 or 3, 2 matches 2 or 3, and 3 matches only 3. Any other
        // value, such as -1, matches that value or 3.
        if (followType == 3) {
            cursor = getReadableDatabase().rawQuery(
                    "select * from " + UserDao.TABLE_NAME_CONTACT + " WHERE follow_type = ?",
                    new String[]{String.valueOf(followType)});
        } else {
            cursor = getReadableDatabase().rawQuery(
                    "select * from " + UserDao.TABLE_NAME_CONTACT + " WHERE follow_type = ? or follow_type = ?",
                    new String[]{String.valueOf(followType), "3"});
        }
        // The declared return type is Cursor, but the object is a ContactCursor; callers cast it
        // to reach getContactUser.
        return new ContactCursor(cursor);
    }

    public ContactCursor queryUserById(String userId) {
        // username is unique, so the cursor holds at most one row. The caller must call
        // moveToFirst before getContactUser, which returns null while the cursor is before the
        // first row.
        Cursor cursor = getReadableDatabase().rawQuery(
                "select * from " + UserDao.TABLE_NAME_CONTACT + " WHERE username = ?",
                new String[]{userId});
        return new ContactCursor(cursor);
    }

    /**
     * 所有推送通知，新的在前
     */
    public Cursor queryCommentMsg() {
        // Newest first, because AUTOINCREMENT ids grow with each insert.
        Cursor cursor = getReadableDatabase().rawQuery(
                "select * from " + JpushDao.TABLE_NAME_JPUSH + " order by " + JpushDao.COLUMN_ID + " desc", null);
        return new CommentCursor(cursor);
    }

    public Cursor queryInviteMsg() {
        // Returns a plain cursor with no wrapper, so the caller maps the rows itself.
        return getReadableDatabase().rawQuery(
                "select * from " + InviteMessgeDao.TABLE_NAME_NEW_FRIENDS_MSGS + " order by "
                        + InviteMessgeDao.COLUMN_NAME_ID + " desc", null);
    }

    /**
     * Clears the static only when this is the current helper, so closing a helper that has already
     * been replaced leaves the current one in place. After this call, getInstance builds a new
     * helper even for the same account.
     */
    public synchronized void closeDB() {
        close();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 联系人表的一行转成 User
     */
    public static class ContactCursor extends CursorWrapper {

        public ContactCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * Returns null instead of throwing when the cursor is not on a row, for example before
         * moveToFirst or on an empty result.
         */
        public User getContactUser() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            User user = new User();
            String username = getString(getColumnIndex("username"));
            String nick = getString(getColumnIndex("nick"));
            // username fills both username and id, and nick fills both nick and nickname, so code
            // that reads either pair gets the same values.
            user.setUsername(username);
            user.setNick(nick);
            user.setId(username);
            user.setNickname(nick);
            user.setAvatar(getString(getColumnIndex("avatar")));
            // In SQLite, getInt on a NULL column gives 0, so a missing age or portfolio count
            // reads as 0. follow_type reads as -1 when it was never written.
            user.setFollow_type(getInt(getColumnIndex("follow_type")));
            user.setAge(getInt(getColumnIndex("age")));
            // The NULL check means an unset gender keeps User's own default instead of becoming 0.
            if (!isNull(getColumnIndex("gender"))) {
                user.setGender(getInt(getColumnIndex("gender")));
            }
            user.setMyQuote(getString(getColumnIndex("sign_text")));
            user.setLastLogin(getString(getColumnIndex("last_time")));
            user.setAllPortfolio(getInt(getColumnIndex("portfolio_all_num")));
            user.setNewPortfolio(getInt(getColumnIndex("portfolio_new_num")));
            user.setPortfolioUpdateTime(getString(getColumnIndex("portfolio_update_time")));
            user.setIndustry(getString(getColumnIndex("job")));
            return user;
        }
    }

    /**
     * jpush 表的一行转成 JpushEvent
     */
    public static class CommentCursor extends CursorWrapper {

        public CommentCursor(Cursor cursor) {
            super(cursor);
        }

        public JpushEvent getCommentMsg() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            JpushEvent event = new JpushEvent();
            event.setEvent(getString(getColumnIndex(JpushDao.COLUMN_EVENT_TYPE)));
            event.setMember_id(getInt(getColumnIndex(JpushDao.COLUMN_MEMBER_ID)));
            event.setNickname(getString(getColumnIndex(JpushDao.COLUMN_NICKNAME)));
            event.setCreateDate(getString(getColumnIndex(JpushDao.COLUMN_CREATE_DATE)));
            event.setItemImageUrl(getString(getColumnIndex(JpushDao.COLUMN_THEME_IMAGE)));
            event.setAvatar(getString(getColumnIndex(JpushDao.COLUMN_AVATAR)));
            event.setItem_id(getString(getColumnIndex(JpushDao.COLUMN_ITEM_ID)));
            event.setItem_content(getString(getColumnIndex(JpushDao.COLUMN_ITEM_CONTENT)));
            event.setLike_type(getString(getColumnIndex(JpushDao.COLUMN_LIKE_TYPE)));
            // The comment-type column is the one that fills setForum_type.
            event.setForum_type(getString(getColumnIndex(JpushDao.COLUMN_COMMENT_TYPE)));
            event.setMessage(getString(getColumnIndex(JpushDao.COLUMN_MESSAGE)));
            // Only exactly 1 counts as read; every other number, including the default 0, reads as
            // unread.
            event.setRead(getInt(getColumnIndex(JpushDao.COLUMN_HAS_READ)) == 1);
            return event;
        }
    }
}
