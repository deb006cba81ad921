/*
 * Builds Retrofit instances whose OkHttp client stamps every request with app and device query
 * parameters and a signed Authorization header. buildRetrofit reads the base URL from a system
 * property with a default, adds RxJava call adaptation and a JSON converter, and creates a fresh
 * client with the given millisecond timeouts; the other two builders fix all three timeouts at
 * 10000 ms. The interceptor rewrites the URL, adds headers, optionally tags the request, then
 * passes it on. A static block loads the EntrySecurity library when the class initializes.
 */
package com.lornenix.android.data.remote;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.android.common.util.BASE64Utils;
import com.android.common.util.app.AppUtil;
import com.android.common.util.device.DeviceUtil;
import com.android.common.util.device.PhoneUtil;
import com.android.common.util.network.NetWorkHelper;
import com.android.common.util.security.MD5Util;
import com.android.security.EntrySecurity;
import com.lornenix.android.application.EntryApplication;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.remote.converter.JsonConverterFactory;
import com.lornenix.android.utils.channel.ChannelUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RequestAdapter {

    private OkHttpClient createHttpClient(long connectTimeoutInMillis, long readTimeoutInMillis,
                                          long writeTimeoutInMillis, String tag) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeoutInMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeoutInMillis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(writeTimeoutInMillis, TimeUnit.MILLISECONDS);
        // Added as an application interceptor, so it runs once per call, ahead of OkHttp's own
        // retries and redirects.
        builder.addInterceptor(new Interceptor() {
            // MD5 of timestamp, native request token and user id
            private String createSignature(long ts, long mid) {
                // The parts are joined with no separators, e.g. ts 1000 and mid 42 give "1000"
                // then the token then "42" before hashing.
                String signature = ts + "";
                signature += EntrySecurity.getRequestToken();
                signature += mid;
                return MD5Util.md5(signature);
            }

            private HttpUrl buildUrlWithParams(Request request) {
                Context context = EntryApplication.getInstance();
                // addQueryParameter appends to the query the call already has, so a same-named
                // parameter from an interface method would appear twice. Here "ts" is in
                // milliseconds, unlike the seconds used in the Authorization header.
                return request.url()
                        .newBuilder()
                        .addQueryParameter("locale", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry())
                        .addQueryParameter("appver", AppUtil.getVersionName(context))
                        .addQueryParameter("appver_code", AppUtil.getVersionCode(context) + "")
                        .addQueryParameter("install_id", DeviceUtil.getInstallId())
                        .addQueryParameter("ts", System.currentTimeMillis() + "")
                        .addQueryParameter("res", PhoneUtil.getScreenSize(context))
                        .addQueryParameter("andver", PhoneUtil.getSdkVersion() + "")
                        .addQueryParameter("android_id", PhoneUtil.getAndroidId(context))
                        .addQueryParameter("imei", PhoneUtil.getImei(context))
                        .addQueryParameter("devtype", 1 + "")
                        .addQueryParameter("channel", ChannelUtils.getDefaultChannel(context))
                        .addQueryParameter("net", NetWorkHelper.getNetworkType(context))
                        .addQueryParameter("model", Build.MANUFACTURER + "-" + Build.MODEL)
                        .build();
            }
            private void addAuthHeaders(Request.Builder builder) {
                builder.addHeader("platform", "kdtv_android");
                // The same ts, in seconds, and uid go both into the plain text and into the
                // signature, so the header carries every input to vs except the token.
                long uid = UserModel.getSavedUid();
                long ts = System.currentTimeMillis() / 1000;
                String vs = createSignature(ts, uid);
                // e.g. ts 1000 and uid 42 give "kdtv:1000:42:" followed by the digest.
                String check = "kdtv" + ":" + ts + ":" + uid + ":" + vs;
                // URL_SAFE uses - and _ in place of + and /, and NO_WRAP omits line breaks, so the
                // value fits on one header line.
                String authorization = BASE64Utils.encodeWithFlags(check, Base64.URL_SAFE | Base64.NO_WRAP);
                builder.addHeader("Authorization", authorization);
            }
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl httpUrl = buildUrlWithParams(request);
                Request.Builder builder = request.newBuilder().url(httpUrl);
                addAuthHeaders(builder);
                // tag is captured from createHttpClient; with null the request keeps whatever tag
                // it already had.
                if (null != tag) {
                    builder.tag(tag);
                }
                builder.method(request.method(), request.body());
                // Passes the rewritten request on down the chain and returns its response
                // unchanged.
                return chain.proceed(builder.build());
            }
        });
        return builder.build();
    }

    public Retrofit buildDefaultRetrofit() {
        // Ten-second connect, read and write timeouts, with no tag.
        return buildRetrofit(10000, 10000, 10000, null);
    }

    public Retrofit buildRetrofit(long connectTimeout, long readTimeout, long writeTimeout, String tag) {
        // The system property "lornenix.api.url" overrides the base URL, which Retrofit requires
        // to end with "/" so relative paths such as "a/follow/" resolve under it. Each call
        // creates its own OkHttpClient, so separately built Retrofit instances share no client.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("lornenix.api.url", "http://api.example/api/v1/"))
                .client(createHttpClient(connectTimeout, readTimeout, writeTimeout, tag))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    public Retrofit buildRetrofitWithTag(String tag) {
        return buildRetrofit(10000, 10000, 10000, tag);
    }

    static {
        // Runs once, when the class is first initialized; if the library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and initialization fails.
        System.loadLibrary("EntrySecurity");
    }

}
