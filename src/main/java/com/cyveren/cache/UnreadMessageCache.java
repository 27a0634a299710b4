package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.bean.UnreadMessagesBean;
import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

public class UnreadMessageCache {
    private static UnreadMessageCache instance ;
    private String cacheDir = "";
    private final String         unreadKey = "unread_message";

    private DiskCache cache ;
    
    private UnreadMessageCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    public static UnreadMessageCache getInstance(Context context){
        if(instance==null){
            instance = new UnreadMessageCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/messages/"+UserAccount.getInstance(context.getApplicationContext()).userId;
    }
    
    public UnreadMessagesBean getUnreadMessages(){
        UnreadMessagesBean bean = null;
        try{
            bean = (UnreadMessagesBean)cache.get(unreadKey);
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return bean;
    }
}
