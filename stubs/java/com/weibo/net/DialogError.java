package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK's sign-in page error (served by no registry). The stand-in
 * shows no page, so it never reports one.
 */
public class DialogError extends Exception {
}
