package com.weibo.net;

import java.util.HashMap;

/**
 * Stand-in for the old Sina Weibo SDK's request parameters (served by no registry).
 */
public class WeiboParameters {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    String getValue(String key) {
        return values.get(key);
    }
}
