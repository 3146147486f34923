/*
 * Keeps the app's local SQLite data through one process-wide instance: contacts with their follow
 * relation, push events, and two "$"-joined id lists in the pref table. onInit must run before any
 * other method, since it sets the DbOpenHelper and the current user's id that the other methods
 * read; JpushDao's constructor makes that call. Follow relations are stored as follow_type codes
 * that getContactLists reads as 1 follower, 2 followed and 3 mutual. handleJpushEvents and
 * updateFocusStatusWhenUserInDB move a contact between those codes from the two sides of a follow.
 * Most writes first try an update by username and insert only when no row matched.
 */
package com.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.util.HanziToPinyin;
import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.model.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DemoDB管理
 * 
 */
public class DemoDBManager {
	private static final String TAG=DemoDBManager.class.getSimpleName();
	/**
	 * Created eagerly, but its fields stay null until onInit runs.
	 */
	private static DemoDBManager dbMgr = new DemoDBManager();
	private DbOpenHelper dbHelper;

	/**
	 * Read once at onInit; saveContact skips a user with this id and updateFocusStatusWhenUserInDB
	 * refuses it, so the signed-in account is never stored or changed as its own contact.
	 */
	private String appCurrentUid;
	/**
	 * Must be called before any other method, because dbHelper stays null until then; calling it
	 * again replaces both fields, so the current user's id is re-read at that moment.
	 */
	void onInit(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
		appCurrentUid = HXSDKHelper.getInstance().getHXId();
	}

	/**
	 * 获取管理实例
	 * 
	 * @return
	 */
	public synchronized static DemoDBManager getInstance() {
		return dbMgr;
	}


	/**
	 * 保存好友list
	 * 
	 * @param contactList
	 */
	public synchronized void saveContactList(List<User> contactList) {
		Log.w(TAG, "savContactList");
		// The one writable handle is passed to saveContact for each user, so those calls reuse it
		// instead of fetching their own.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
		
		    }
			for (User user : contactList) {
				saveContact(user,db);
			}
		}

	/**
	 * 保存单个user
	 * @param user
	 */
	public synchronized void saveContact(User user,SQLiteDatabase db) {

		// A null db lets callers other than saveContactList use this method on its own.
		if(db==null){
			db = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		// Null users and the current account's own id are skipped, so the signed-in user never
		// appears in their own contact table.
		if(user!=null&&!user.getId().equals(appCurrentUid)){
			values.put("username", user.getId());
			// Optional fields are put only when set, so on the update path a blank nickname or
			// avatar, an age of 0 or a negative gender leaves the stored value as it was instead
			// of clearing it.
			if (!TextUtils.isEmpty(user.getNickname())) {
				values.put("nick", user.getNickname());
			}
			if (!TextUtils.isEmpty(user.getAvatar())) {
				values.put("avatar", user.getAvatar());
			}
			values.put("follow_type", user.getFollow_type());
			if(user.getAge()>0)
				values.put("age",user.getAge());
			if(user.getGender()>=0)
				values.put("gender",user.getGender());
			if(!TextUtils.isEmpty(user.getMyQuote()))
				values.put("sign_text", user.getMyQuote());
			if(!TextUtils.isEmpty(user.getLastLogin()))
				values.put("last_time", user.getLastLogin());
			values.put("portfolio_all_num",user.getAllPortfolio());
			values.put("portfolio_new_num",user.getNewPortfolio());
			values.put("portfolio_update_time",user.getPortfolioUpdateTime());
			values.put("job", user.getIndustry());
			// The update matches by username; when it changes 0 rows the same values, which
			// already hold username, are inserted as a new row.
			if(db.update(UserDao.TABLE_NAME_CONTACT,values,"username =?",new String[]{user.getId()})==0){
				Log.i(TAG,"update用户失败，直接insert");
				db.insert(UserDao.TABLE_NAME_CONTACT,null,values);
			}
		}
	}
	//处理推送消息包含的关注操作
	public synchronized void handleJpushEvents(String memberId,String event, String avatar, String  nickname){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		// A member who is not a stored contact yet (user null) has no relation so far; his row is
		// inserted below.
		User user = queryContactByUserId(memberId);
		int follow_type=-1;//-1表示无意义变更
		int follow_event ;//0为关注，1为取关

		// Only the two relation events carry a follow change; any other event maps to -1 and only
		// avatar and nickname can be refreshed.
		switch (event){
			case "member_relation_create":
				follow_event=0;
				break;
			case "member_relation_delete":
				follow_event=1;
				break;
			default:
				follow_event=-1;
		}
		// Here the member acted on the current user. A follow turns 2 (the current user already
		// follows them) into 3, and anything else, including no stored row, into 1. An unfollow
		// turns 3 into 2 and anything else into -1. Example: stored 1 plus a delete event writes
		// -1, and getContactMap's follow_type > 0 filter then drops that contact.
		switch (follow_event){
			case 0:
				//表示关注行为，需要判断双向关注

				follow_type = user!=null&&user.getFollow_type()==2?3:1;

				break;
			case 1:
				//取关行为
				follow_type=user!=null&&user.getFollow_type()==3?2:-1;
				break;
			default:
				follow_type=-1;
				break;
		}
		// -1 is still written after an unfollow from a non-mutual state; only unknown events leave
		// follow_type out.
		if (follow_event != -1)
			values.put("follow_type", follow_type);

		if (!TextUtils.isEmpty(avatar)) {
			values.put("avatar", avatar);
		}
		if (!TextUtils.isEmpty(nickname)) {
			values.put("nick", nickname);
		}
		// An unknown event with no avatar or nickname leaves nothing to write, so neither update
		// nor insert runs.
		if (values.size() == 0) return;

		if(db.update(UserDao.TABLE_NAME_CONTACT,values,"username =?",new String[]{memberId})==0){
			// username is added only for the insert, since the update already matches on it.
			values.put("username", memberId);
			db.insert(UserDao.TABLE_NAME_CONTACT,null,values);
		}
	}

	/**
	 * 用户关注或取关某人后调用此方法
	 * @param id
	 * @param status
	 * @return
     */
	public synchronized boolean updateFocusStatusWhenUserInDB(String id,boolean status){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values =new ContentValues();
		User user = queryContactByUserId(id);
		int follow_type;
		// Here the current user acted on id: a follow turns 1 into 3 and anything else into 2, and
		// an unfollow turns 3 into 1 and anything else into -1. No stored row, or the current
		// user's own id, returns false without writing, which lets callers tell whether the
		// contact is stored locally.
		if(user!=null&&!user.getId().equals(appCurrentUid)){
			follow_type=-1;
			if(status){
				//表示关注行为，需要判断双向关注
				follow_type = user.getFollow_type()==1?3:2;

			}else{
				//取关行为
				follow_type=user.getFollow_type()==3?1:-1;
			}
		}else{//用来判断通讯录好友本地是否有
			return false;
		}
		values.put("follow_type", follow_type);

		// true when at least one row with this username was changed.
		int i = db.update(UserDao.TABLE_NAME_CONTACT, values, "username =?", new String[]{id});
		if(i>0){
			//表示成功更新user
			return true;
		}

				return false;
		}
	/**
	 * 根据follow_type选取contactlist
	 * @param follow_type
	 * @return
     */
	public synchronized Cursor queryContactsByFollowType(int follow_type){
		// The caller owns the returned cursor and must close it.
		return dbHelper.queryUserByFollowType(follow_type);
	}

	/**
	 * 根据用户id查询本地用户
	 * @param userId
	 * @return
	 */
	public User queryContactByUserId(String userId) {
		// Not synchronized itself, but the synchronized update methods above call it while holding
		// the lock. Returns null when no row matches, and the cursor is closed before returning in
		// both cases.
		DbOpenHelper.ContactCursor tmpCur = dbHelper.queryUserById(userId);
		tmpCur.moveToFirst();
		User user = null;
		if(!tmpCur.isAfterLast()){
			user = tmpCur.getContactUser();
		}
		tmpCur.close();
		return user;
	}




	/**
	 * 获取某个关注列表
	 * 
	 * @return
	 */

	public List<User> getContactLists(int followType) {
		// followType picks which codes are read: 1 gives 1 and 3, 2 gives 2 and 3, 3 gives only 3,
		// so mutual contacts appear in all three lists.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		List<User> users = new ArrayList<User>();
		if (db.isOpen()) {
			Cursor cursor = null;
			switch (followType){
				case 1:
					//arg[0]=1，表示我的粉丝
					cursor =db.rawQuery(
							"select * from " + UserDao.TABLE_NAME_CONTACT + " WHERE follow_type = ? or follow_type = ?",
							new String[] {1+"",3+""});
					break;
				//arg[0]=2，表示我的关注
				case 2:
					cursor =db.rawQuery(
							"select * from " + UserDao.TABLE_NAME_CONTACT + " WHERE follow_type = ? or follow_type = ?",
							new String[] {2+"",3+""});
					break;
				case 3:
					//arg[0]=3，表示我的好友
					cursor =db.rawQuery(
							"select * from " + UserDao.TABLE_NAME_CONTACT + " WHERE follow_type = ?",
							new String[] {3+""});
					break;
			}


			
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				User user = new User();
				user.setUsername(username);
				user.setNick(nick);

				user.setNickname(cursor.getString(cursor.getColumnIndex("nick")));
				user.setId(cursor.getString(cursor.getColumnIndex("username")));
				user.setAge(cursor.getInt(cursor.getColumnIndex("age")));
				user.setGender(cursor.getInt(cursor.getColumnIndex("age")));
				user.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
				user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				user.setMyQuote(cursor.getString(cursor.getColumnIndex("sign_text")));
				user.setLastLogin(cursor.getString(cursor.getColumnIndex("last_time")));
				user.setFollow_type(cursor.getInt(cursor.getColumnIndex("follow_type")));

				// The sort header comes from the first character of nick, or of username when nick
				// is empty. A digit gives "#"; otherwise the first letter of that character's
				// pinyin is upper-cased, and "#" replaces it when it is not a to z. Example: nick
				// "alice" gives "A", nick "3am" gives "#".
				String headerName= !TextUtils.isEmpty(user.getNick()) ? user.getNickname() : user.getUsername();
				if (headerName != null) {
					if(Character.isDigit(headerName.charAt(0))){
						user.setHeader("#");

					}else {
						user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
						char header = user.getHeader().toLowerCase().charAt(0);
						if (header < 'a' || header > 'z') {
							user.setHeader("#");
						}
					}
				}
				users.add(user);

			}
			cursor.close();
			

		}
		return users;
	}

	/**
	 * 获取通讯录。
	 * 
	 * @return
	 */
	synchronized List<User> getContactLists() {
		// Package-private; reads every row whatever its follow_type, including rows set to -1.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		List<User> users = new ArrayList<User>();
		if (db.isOpen()) {
			Cursor cursor =db.rawQuery(
					"select * from " + UserDao.TABLE_NAME_CONTACT,
					null);

			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				User user = new User();
				user.setUsername(username);
				user.setNick(nick);

				user.setNickname(cursor.getString(cursor.getColumnIndex("nick")));
				user.setId(cursor.getString(cursor.getColumnIndex("username")));
				user.setAge(cursor.getInt(cursor.getColumnIndex("age")));
				user.setGender(cursor.getInt(cursor.getColumnIndex("age")));
				user.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
				user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				user.setMyQuote(cursor.getString(cursor.getColumnIndex("sign_text")));
				user.setLastLogin(cursor.getString(cursor.getColumnIndex("last_time")));
				user.setFollow_type(cursor.getInt(cursor.getColumnIndex("follow_type")));

				// Same header rule as getContactLists(int) but without the digit check first, so
				// the header rests on the pinyin lookup and the a-to-z test alone.
				String headerName= !TextUtils.isEmpty(user.getNick()) ? user.getNickname() : user.getUsername();
				if (headerName != null) {
					user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
					char header = user.getHeader().toLowerCase().charAt(0);
					if (header < 'a' || header > 'z') {
						user.setHeader("#");
					}
				}
				users.add(user);

			}
			cursor.close();


		}
		return users;
	}

	/**
	 * 获取关注map
     */
	public synchronized Map<String, User> getContactMap()
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		if (db.isOpen()) {
			// follow_type > 0 keeps 1, 2 and 3 and drops rows marked -1 by unfollows, so the map
			// holds only contacts with a current relation.
			Cursor cursor = db.rawQuery(
				"select * from " + UserDao.TABLE_NAME_CONTACT +" WHERE follow_type > ?",
				new String[] {0+""});

			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				int followType = cursor.getInt(cursor.getColumnIndex("follow_type"));
				User user = new User();
				user.setUsername(username);
				user.setNick(nick);
				user.setNickname(cursor.getString(cursor.getColumnIndex("nick")));
				user.setId(cursor.getString(cursor.getColumnIndex("username")));
				user.setFollow_type(followType);

				user.setAge(cursor.getInt(cursor.getColumnIndex("age")));
				user.setGender(cursor.getInt(cursor.getColumnIndex("age")));
				user.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
				user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				user.setMyQuote(cursor.getString(cursor.getColumnIndex("sign_text")));
				user.setLastLogin(cursor.getString(cursor.getColumnIndex("last_time")));
				String headerName= !TextUtils.isEmpty(user.getNick()) ? user.getNickname() : user.getUsername();
				if (headerName != null) {
					user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
					char header = user.getHeader().toLowerCase().charAt(0);
					if (header < 'a' || header > 'z') {
						user.setHeader("#");
					}
				}

				// Keyed by the username column; a repeated username keeps the last row read.
				users.put(user.getId(), user);
			}
			cursor.close();
		}

		return users;
	}

	/**
	 * 更新用户
	 * 
	 * @param userId
	 * @param followType
	 * @param portfolioAllNum
	 * @param newPortfolioNum
	 */
	private synchronized void updateSimpleUser(String userId,String followType,String portfolioAllNum, String newPortfolioNum) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values =new ContentValues();
		// follow_type is put as a String here, while the other writers put an int; otherwise this
		// uses the same update-then-insert scheme as saveContact.
		values.put("follow_type", followType);
		if (!TextUtils.isEmpty(portfolioAllNum)) {
			values.put("portfolio_all_num", portfolioAllNum);
		}
		if (!TextUtils.isEmpty(newPortfolioNum)) {
			values.put("portfolio_new_num", newPortfolioNum);
		}
		if(db.update(UserDao.TABLE_NAME_CONTACT,values,"username =?",new String[]{userId})==0){
			values.put("username", userId);
			db.insert(UserDao.TABLE_NAME_CONTACT,null,values);
		}

	}

	/**
	 * 保存屏蔽群组idList
	 * 
	 * @param groupList
	 */
	public void setDisabledGroups(List<String> groupList) {
		setList("disabled_groups", groupList);
	}

	/**
	 * 获取屏蔽群组列表
	 * 
	 * @return
	 */
	public List<String> getDisabledGroups() {
		return getList("disabled_groups");
	}

	/**
	 * 保存屏蔽群组idList
	 * 
	 * @param ids
	 */
	public void setDisabledIds(List<String> ids) {
		// Stored the same way as the disabled groups, in its own pref column.
		setList("disabled_ids", ids);
	}

	/**
	 * 获取屏蔽群组列表
	 * 
	 * @return
	 */
	public List<String> getDisabledIds() {
		return getList("disabled_ids");
	}

	/**
	 * Each id is followed by "$", so ["g1","g2"] is stored as "g1$g2$" and an empty list as "".
	 * The update has no where clause, so it rewrites this column in every pref row, and writes
	 * nothing if pref has no row.
	 */
	private synchronized void setList(String column, List<String> strList) {
		StringBuilder strBuilder = new StringBuilder();

		for (String hxid : strList) {
			strBuilder.append(hxid).append("$");
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(column, strBuilder.toString());
			db.update("pref", values, null, null);
		}
	}


	/**
	 * Returns null, not an empty list, when pref has no row or the value is null or "". Only the
	 * first row is read.
	 */
	private synchronized List<String> getList(String column) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select " + column + " from pref", null);
		if (cursor.moveToFirst()) {
			String strVal = cursor.getString(0);

			if (strVal == null || strVal.equals("")) {
				cursor.close();
				return null;
			}
			cursor.close();

			// split drops trailing empty strings, so "g1$g2$" gives ["g1","g2"], while "$" gives
			// an empty array and the method ends with null.
			String[] array = strVal.split("\\$");
			if (array != null && array.length > 0) {
				List<String> list = new ArrayList<String>();
				for(String str : array) {
					list.add(str);
				}

				return list;
			}
		} else {
			cursor.close();
		}


		return null;
	}


	/**
	 * 保存jpush消息
	 */
	synchronized Long saveJpushMessage(JpushEvent jpushEvent){
		// Returns the row id from insert, or -1 when the database is not open; insert itself also
		// returns -1 on failure. Optional columns are put only when non-empty, so empty fields are
		// left out of the insert.
		Log.i(TAG, "savMessage");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(JpushDao.COLUMN_EVENT_TYPE,jpushEvent.getEvent());
			Log.i(TAG,"保存jpush消息类型："+jpushEvent.getEvent());
			values.put(JpushDao.COLUMN_MEMBER_ID,jpushEvent.getMember_id());
			values.put(JpushDao.COLUMN_NICKNAME,jpushEvent.getNickname());
			values.put(JpushDao.COLUMN_CREATE_DATE,jpushEvent.getCreateDate());
			values.put(JpushDao.COLUMN_THEME_IMAGE,jpushEvent.getItemImageUrl());
			values.put(JpushDao.COLUMN_AVATAR,jpushEvent.getAvatar());
			if(!TextUtils.isEmpty(jpushEvent.getItem_id()))
				values.put(JpushDao.COLUMN_ITEM_ID,jpushEvent.getItem_id());
			if(!TextUtils.isEmpty(jpushEvent.getItem_content()))
				values.put(JpushDao.COLUMN_ITEM_CONTENT,jpushEvent.getItem_content());
			if(!TextUtils.isEmpty(jpushEvent.getForum_type()))
				values.put(JpushDao.COLUMN_COMMENT_TYPE,jpushEvent.getForum_type());
			if(!TextUtils.isEmpty(jpushEvent.getLike_type()))
				values.put(JpushDao.COLUMN_LIKE_TYPE,jpushEvent.getLike_type());
			if(!TextUtils.isEmpty(jpushEvent.getMessage()))
				values.put(JpushDao.COLUMN_MESSAGE,jpushEvent.getMessage());
			return db.insert(JpushDao.TABLE_NAME_JPUSH, null, values);


		}
		return -1L;

	}

	/**
	 * 查询本地推送评论消息
	 * @return
	 */
	public Cursor querCommentMsg(){
		// The caller owns the returned cursor and must close it.
		return dbHelper.queryCommentMsg();
	};

	/**
	 * 删除某条jpush好友推送
	 */
	synchronized void deleteJpushMsg(String msgDate) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// createDate serves as the key here: every push row with exactly that createDate is
			// removed.
			db.delete(JpushDao.TABLE_NAME_JPUSH, JpushDao.COLUMN_CREATE_DATE + " = ?", new String[]{msgDate});
		}
	}



	/**
	 * 关闭数据库
	 */
	public synchronized void closeDB() {
		// The null check covers a call made before onInit ever set the helper.
		if (dbHelper != null) {
			dbHelper.closeDB();
		}

	}


}
