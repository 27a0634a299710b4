/*
 * Stores BroadcastBean objects on external storage through one DiskCache, keyed by each bean's id
 * as a string. saveBroadcast writes a bean, getBroadcast reads it back and turns failures into
 * null, and hasBroadcast scans the listed keys for an exact match.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.bean.BroadcastBean;
import com.cyveren.lib.cache2.DiskCache;

import java.util.ArrayList;

public class BroadcastCache {
    private static BroadcastCache instance ;
    private String cacheDir = "";
    
    private DiskCache cache ;
    
    private BroadcastCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    public static BroadcastCache getInstance(Context context){
        if(instance==null){
            instance = new BroadcastCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/broadcast/";
    }
    
    public BroadcastBean getBroadcast(String id){
        BroadcastBean bean = null;
        try{
            // A read failure or a stored object of another type is printed and yields null.
            bean = (BroadcastBean)cache.get(id);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
    
    public void saveBroadcast(BroadcastBean bean){
        // Appending "" turns the id into the key, so id 42 is stored under "42", the same string
        // that getBroadcast and hasBroadcast expect.
        cache.putObject(bean.id+"", bean);
    }
    
    public boolean hasBroadcast(String id){
        boolean result = false;
        // Each listed entry is cast to String and compared in order; a null id never matches, and
        // an empty listing returns false.
        ArrayList ids = cache.listEntries();
        for(int i=0;i<ids.size();i++){
            String tempId = (String)ids.get(i);
            if(tempId.equals(id)){
                result = true;
                break;
            }
        }
        return result;
    }
}
