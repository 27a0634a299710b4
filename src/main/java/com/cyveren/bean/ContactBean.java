/*
 * Builds a contact from a cursor row, reusing UserBean's mobile field, and treats two contacts as
 * equal when both have the same non-empty mobile.
 */
package com.cyveren.bean;

import android.database.Cursor;

import com.cyveren.lib.util.StringUtils;

/**
 * 读取联系人的类
 */
public class ContactBean extends UserBean {

    private static final long serialVersionUID = 7003952806405842217L;

    public String name; // 联系人姓名

    public boolean isFriend;
    public String cnCharactName = "";

    /**
     * Column positions assume the cursor lists display name, number and the cnCharactName column
     * in that order.
     */
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    private static final int PHONES_NUMBER_INDEX = 1;

    private static final int PHONES_PINYIN = 2;

    @Override
    public boolean equals(Object o) {

        // A contact with an empty or null number never compares equal to any contact.
        if (o instanceof ContactBean) {
            ContactBean another = (ContactBean) o;
            return !StringUtils.isEmpty(another.mobile) && !StringUtils.isEmpty(mobile) && another.mobile.equals(mobile);
        } else {
            return super.equals(o);
        }
    }

    public void parse(Cursor cursor) {
        mobile = cursor.getString(PHONES_NUMBER_INDEX);
        name = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
        cnCharactName = cursor.getString(PHONES_PINYIN);
    }
}
