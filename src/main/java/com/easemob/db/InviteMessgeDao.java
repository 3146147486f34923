/*
 * Stores friend and group invitation messages in the new_friends_msgs table through one shared
 * DbOpenHelper. get builds a single instance on first use from the application context, and every
 * method works through that helper. saveMessage writes a message and returns its row id,
 * updateMessage changes columns of that row by id, getMessagesList rebuilds InviteMessage objects
 * from all rows, and deleteMessage removes rows by sender. Status is stored as the enum's ordinal,
 * so the stored numbers depend on the declaration order of InviteMesageStatus.
 */
package com.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.domain.InviteMessage;
import com.easemob.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
	public static final String TABLE_NAME_NEW_FRIENDS_MSGS = "new_friends_msgs";
	/**
	 * The row id that saveMessage returns and updateMessage matches on.
	 */
	public static final String COLUMN_NAME_ID = "_id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_STATUS = "status";
	public static final String COLUMN_NAME_NICKNAME = "nickname";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_GENDER = "gender";
	public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe"; 
	
	private static InviteMessgeDao sMsgDao;

	private DbOpenHelper dbHelper;
	private final Context mContext;
	
	private InviteMessgeDao(Context context){
	    mContext = context;
		dbHelper = DbOpenHelper.getInstance(mContext);
	}
	
	public static InviteMessgeDao get(Context context) {
		if (sMsgDao == null) {
			// Keeps the application context, so this instance, which lives as long as the process,
			// holds on to no Activity.
			sMsgDao = new InviteMessgeDao(context.getApplicationContext());
		}

		return sMsgDao;
	}
	
    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryInviteMsg(){
        return dbHelper.queryInviteMsg();
    }


	public synchronized Integer saveMessage(InviteMessage message){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Integer id =-1;
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_FROM, message.getFrom());
			values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
			values.put(COLUMN_NAME_GROUP_Name, message.getGroupName());
			values.put(COLUMN_NAME_REASON, message.getReason());
			values.put(COLUMN_NAME_TIME, message.getTime());
			// The ordinal is stored, so reordering or inserting constants in InviteMesageStatus
			// changes the meaning of rows already saved.
			values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());

			// The avatar is put only when non-null; getMessagesList replaces a missing or empty
			// one with "avatar_default".
			if (message.getAvatar() != null)
				values.put(COLUMN_NAME_AVATAR, message.getAvatar());
			values.put(COLUMN_NAME_NICKNAME, message.getNickname());
			values.put(COLUMN_NAME_GENDER, message.getGender());

			db.insert(TABLE_NAME_NEW_FRIENDS_MSGS, null, values);
			//获取id
			Cursor cursor = db.rawQuery("select last_insert_rowid() from " + TABLE_NAME_NEW_FRIENDS_MSGS,null);

			if(cursor.moveToFirst()) {
				id = cursor.getInt(0);//取得自动返回的ID
			}
		    cursor.close();
		}
	return id;
	}

	/**
	 * The keys in values are expected to be the COLUMN_NAME_ constants; the update matches one row
	 * by _id and changes nothing for an unknown id.
	 */
	public void updateMessage(int msgId, ContentValues values){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.update(InviteMessgeDao.TABLE_NAME_NEW_FRIENDS_MSGS, values, InviteMessgeDao.COLUMN_NAME_ID + " = ?",
					new String[] { String.valueOf(msgId) });
		}
	}

	public List<InviteMessage> getMessagesList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_NEW_FRIENDS_MSGS +" desc", null);
			while (cursor.moveToNext()) {
			    InviteMessage msg = new InviteMessage();
				int id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
				String from = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM));
				String groupid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID));
				String groupname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_Name));
				String reason = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON));
				long time = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME));
				int status = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS));
				msg.setId(id);
				msg.setFrom(from);
				msg.setGroupId(groupid);
				msg.setGroupName(groupname);
				msg.setReason(reason);
				msg.setTime(time);
				String avator = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR));
				if (TextUtils.isEmpty(avator)) {
					avator = "avatar_default";
				}
				msg.setAvatar(avator);
				msg.setNickname(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICKNAME)));
				msg.setGender(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_GENDER)));
				// The stored ordinal is mapped back by comparing it with each listed status; a
				// number matching none leaves the message with the status a new InviteMessage
				// starts with.
				if (status == InviteMesageStatus.BEINVITEED.ordinal())
					msg.setStatus(InviteMesageStatus.BEINVITEED);
				else if (status == InviteMesageStatus.BEAGREED.ordinal())
					msg.setStatus(InviteMesageStatus.BEAGREED);
				else if (status == InviteMesageStatus.BEREFUSED.ordinal())
					msg.setStatus(InviteMesageStatus.BEREFUSED);
				else if (status == InviteMesageStatus.AGREED.ordinal())
					msg.setStatus(InviteMesageStatus.AGREED);
				else if (status == InviteMesageStatus.REFUSED.ordinal())
					msg.setStatus(InviteMesageStatus.REFUSED);
				else if (status == InviteMesageStatus.BEAPPLYED.ordinal())
					msg.setStatus(InviteMesageStatus.BEAPPLYED);
				
				msgs.add(msg);
			}
			cursor.close();
		}
		return msgs;
	}

	public void deleteMessage(String from) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes every message from that sender, group invitations included.
			db.delete(InviteMessgeDao.TABLE_NAME_NEW_FRIENDS_MSGS, InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[] { from });
		}
	}

}
