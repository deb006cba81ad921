/*
 * Retrofit interface for following and unfollowing. Both calls send form-encoded mid and vid
 * fields and emit the JSON reply as an Observable.
 */
package com.lornenix.android.data.remote.api;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserRequest {

    //用户关注
    @FormUrlEncoded
    @POST("a/follow/")
    Observable<JSONObject> follow(@Field("mid") String userId,
                                  @Field("vid") String videoId);

    //用户取消关注
    @FormUrlEncoded
    @POST("a/unfollow/")
    Observable<JSONObject> unfollow(@Field("mid") String userId,
                                    @Field("vid") String videoId);

}
