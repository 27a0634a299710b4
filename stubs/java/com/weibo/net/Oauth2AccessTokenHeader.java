package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK's OAuth 2 request header (served by no registry); see
 * Utility.
 */
public class Oauth2AccessTokenHeader {
}
