/*
 * Holds several Retrofit instances under string keys so a group of them can be dropped by key.
 * Removing one first cancels its HTTP calls through OkHttpUtils when its call factory is an
 * OkHttpClient, then forgets it.
 */
package com.lornenix.android.data.remote.retrofit;

import android.support.v4.util.ArrayMap;

import com.lornenix.android.utils.network.OkHttpUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 结合Retrofit的一个容器
 */
public class CompositeRetrofit {
    /**
     * Starts with room for three entries and grows as more keys are added.
     */
    private ArrayMap<String,Retrofit> retrofits=new ArrayMap<>(3); // 结合Retrofit的容器

    /**
     * A key that is not present is ignored, with nothing cancelled.
     */
    public void removeRetrofit(String key){
        if(retrofits.containsKey(key)) {
            Call.Factory callFactory = retrofits.get(key).callFactory();
            // Other Call.Factory types are only removed, with no calls cancelled.
            if (callFactory instanceof OkHttpClient) {
                OkHttpUtils.cancelCalls((OkHttpClient) callFactory,key);
            }
            retrofits.remove(key);
        }
    }

    public void addRetrofit(String key, Retrofit retrofit){
        // Putting a key that is already present replaces the old Retrofit without cancelling its
        // calls.
        retrofits.put(key,retrofit);
    }

}
