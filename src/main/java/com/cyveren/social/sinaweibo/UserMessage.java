package com.cyveren.social.sinaweibo;

/**
 * 新浪微博用户信息 (users/show.json), filled by JsonBinder. gender is "f" or "m".
 */
public class UserMessage {
    public String name;
    public String gender;
    public String location;
    public String avatar_large;
    public String profile_image_url;
    public String description;
}
