package com.cyveren.social.qq;

/**
 * QQ用户信息 (user/get_simple_userinfo), filled by JsonBinder. ret 0 means success; gender is
 * "男" or "女".
 */
public class QzoneUserMessage {
    public int ret;
    public String nickname;
    public String gender;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
}
