/*
 * Declares video-related endpoints as Retrofit methods that return RxJava Observables of
 * JSONObject. Each relative path resolves against RequestAdapter's base URL, and every call also
 * receives the interceptor's shared query parameters and Authorization header. Paged lists take an
 * int page query parameter, while POST methods send form-encoded fields.
 */
package com.lornenix.android.data.remote.api;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getVideosByUser, getUserVideos and getVideo all use the o/{...}/ path, so only the argument and
 * any extra query parameters tell them apart; getUserVideos adds last and target.
 * getCategoryVideos prefixes the alias with "c-", e.g. alias "news" requests o/c-news/.
 * registerInstall sends imei and android_id as form fields, and the interceptor also adds them as
 * query parameters, so both travel in the body and in the URL.
 */
public interface VideoRequest {

    //用户发布的视频
    @GET("o/{mediaUserId}/")
    Observable<JSONObject> getVideosByUser(@Path("mediaUserId") String mediaUserId);

    //专题分类列表
    @GET("c/topic/")
    Observable<JSONObject> getTopics(@Query("page") int page);

    //专题下视频列表
    @GET("o/{topicId}/")
    Observable<JSONObject> getTopicVideos(@Path("topicId") String topicId,
                                          @Query("page") int page);

    //视频分类列表
    @GET("c/category/")
    Observable<JSONObject> getCategories();

    //分类下视频列表
    @GET("o/c-{aliasName}/")
    Observable<JSONObject> getCategoryVideos(@Path("aliasName") String aliasName,
                                             @Query("page") int page);

    //用户视频列表
    @GET("o/{mediaUserId}/")
    Observable<JSONObject> getUserVideos(@Path("mediaUserId") String mediaUserId,
                                         @Query("last") long last,
                                         @Query("target") String target);

    //上报安装信息
    @FormUrlEncoded
    @POST("a/install/")
    Observable<JSONObject> registerInstall(@Field("install_id") String installId,
                                           @Field("imei") String imei,
                                           @Field("android_id") String androidId,
                                           @Field("device_token") String deviceToken);

    //登录账号
    @FormUrlEncoded
    @POST("a/login/")
    Observable<JSONObject> login(@Field("source") String source,
                                 @Field("openid") String openId,
                                 @Field("access_token") String token,
                                 @Field("expires_in") long expiredAt);

    //用户收藏列表
    @GET("u/like/")
    Observable<JSONObject> getLikedVideos(@Query("page") int page);

    //收藏视频
    @FormUrlEncoded
    @POST("a/like/")
    Observable<JSONObject> likeVideo(@Field("vid") String videoId);

    //获取视频详情
    @GET("o/{vid}/")
    Observable<JSONObject> getVideo(@Path("vid") String videoId);

    //获取视频播放地址
    @GET("play/")
    Observable<JSONObject> getPlayUrl(@Query("vid") String videoId,
                                      @Query("retry") int retry);

    //用户关注列表
    @GET("u/follow/")
    Observable<JSONObject> getFollowedUsers(@Query("page") int page);

}
