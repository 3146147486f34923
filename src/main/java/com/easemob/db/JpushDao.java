/*
 * Names the columns of the jpush table and gives push-event callers a thin front that forwards
 * saving, querying and deleting to the DemoDBManager singleton. Building a JpushDao runs
 * DemoDBManager.onInit, so one must be built before these calls can rely on the manager's helper.
 */
package com.easemob.db;

import android.content.Context;
import android.database.Cursor;

import com.obvarex.youren.model.jpush.JpushEvent;

public class JpushDao {
	private static final String TAG=JpushDao.class.getSimpleName();
	public JpushDao(Context context){
		// Re-initialises the shared manager on each construction, so the current user's id is
		// re-read each time.
		DemoDBManager.getInstance().onInit(context);
	}
	public static final String TABLE_NAME_JPUSH = "jpush";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_EVENT_TYPE = "eventType";
	public static final String COLUMN_MEMBER_ID = "memberId";
	public static final String COLUMN_NICKNAME = "nickName";
	public static final String COLUMN_CREATE_DATE = "createDate";
	public static final String COLUMN_THEME_IMAGE = "themeImage";
	public static final String COLUMN_AVATAR = "avatar";
	public static final String COLUMN_ITEM_ID = "itemId";
	public static final String COLUMN_ITEM_CONTENT = "itemContent";
	public static final String COLUMN_LIKE_TYPE = "likeType";
	public static final String COLUMN_COMMENT_TYPE = "forumType";
	public static final String COLUMN_MESSAGE = "message";
	public static final String COLUMN_HAS_READ = "hasRead";



	public Cursor queryCommetMsg(){
		return DemoDBManager.getInstance().querCommentMsg();
	}
	public Long saveJpushMessage(JpushEvent jpushEvent){
	return	DemoDBManager.getInstance().saveJpushMessage(jpushEvent);
	}
	/**
	 * createDate is the delete key, so every push row with that value is removed.
	 */
	public void deleteMessage(String createDate) {
		DemoDBManager.getInstance().deleteJpushMsg(createDate);
	}


}
