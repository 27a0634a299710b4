package com.cyveren.social.tencentweibo;

/**
 * 腾讯微博用户信息 (the "data" of user/info), filled by JsonBinder. head is the avatar address
 * without its size suffix.
 */
public class TencentUserInfo {
	public String name;
	public String nick;
	public String head;
	public String sex;
	public String openid;
}
