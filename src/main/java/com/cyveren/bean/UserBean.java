/*
 * One user held as plain public fields with no logic. Counts, profile texts and the nicks of bound
 * accounts sit side by side.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

/**
 * One user as the lists and profiles show it. relationship and isNew ("new") come from the
 * entry that wraps the user.
 */
public class UserBean extends Bean {
    /**
     * The fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 2270436853441546733L;
    public String             user_id;
    public String             nick;
    public String             user_photo;
    public String             user_large_photo;
    public String             user_cover;
    public String             location;
    public String             introduction;
    public String             mobile;
    public int                point;
    public int                verified;
    public int                relationship;
    /**
     * Holds the "new" value under another name, because new is a Java keyword and cannot name a
     * field.
     */
    public int                isNew;
    public int                dishes_count;
    public int                diaries_count;
    public int                followers_count;
    public int                following_count;
    public int                favorites_count;
    public int                recipes_count;
    public String             weibo_nick;
    public String             qzone_nick;
    public String             qq_weibo_nick;
    public int                auid;
    public String             anick;
}
