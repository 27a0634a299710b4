package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK's request helper (served by no registry). The stand-in
 * sends no HTTP: its requests always carry the token of the Weibo instance, so the choice of
 * header changes nothing.
 */
public class Utility {

    public static void setAuthorization(Oauth2AccessTokenHeader header) {
    }
}
