package com.obvarex.youren.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.obvarex.youren.model.contacts.Contact;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取手机通讯录（ContactsContract 的电话数据），按号码保存：号码 → 联系人。
 * 读到的结果缓存起来，getContacts/getContactMap 返回最近一次读取的结果
 */
public class ContactMapUtil {
    private static final String TAG = ContactMapUtil.class.getSimpleName();

    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    private static HashMap<String, Contact> contactMap = new HashMap<String, Contact>();

    /**
     * 没有读取通讯录的权限时返回空的 map
     */
    public static synchronized HashMap<String, Contact> readContacts(Context context) {
        HashMap<String, Contact> map = new HashMap<String, Contact>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String number = normalizeNumber(cursor.getString(1));
                    if (!TextUtils.isEmpty(number)) {
                        map.put(number, new PhoneContact(name, number));
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "没有读取联系人的权限", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        contactMap = map;
        return map;
    }

    public static synchronized Map<String, Contact> getContacts() {
        return contactMap;
    }

    public static synchronized Map<String, Contact> getContactMap() {
        return contactMap;
    }

    /**
     * 去掉空格、横线等符号和 +86 前缀，和会员绑定的手机号一致
     */
    private static String normalizeNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * 通讯录里的一个联系人（不是会员）
     */
    static class PhoneContact implements Contact {
        private static final long serialVersionUID = 1L;
        private final String name;
        private final String number;

        PhoneContact(String name, String number) {
            this.name = name;
            this.number = number;
        }

        @Override
        public boolean isAppuser() {
            return false;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getNumber() {
            return number;
        }
    }
}
