/*
 * Retrofit interface that posts a caller-built request body to report/ and emits the JSON reply as
 * an Observable.
 */
package com.lornenix.android.data.remote.api;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AnalyzerRequest {

    //「上报」日志接口
    @POST("report/")
    Observable<JSONObject> reportAnalytics(@Body RequestBody body);

}
