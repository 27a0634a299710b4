package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

/**
 * A third-party account bound to the user. channel: 1 Sina Weibo, 2 QZone, 3 and 5 Tencent.
 */
public class SocialTokenBean extends Bean {
    private static final long serialVersionUID = -3630281432417006466L;
    public int                channel;
    public String             auid;
    public String             token;
    public String             nick;
    /** The token's end in epoch seconds, as the app binds it (expiry time / 1000). */
    public long               expire_in;
}
