/*
 * Provides one shared RemoteAPIService that hands out Retrofit proxies for VideoRequest and
 * UserRequest, each built from RequestAdapter's default settings on first request and reused
 * afterward.
 */
package com.lornenix.android.data.remote;

import com.lornenix.android.data.remote.api.UserRequest;
import com.lornenix.android.data.remote.api.VideoRequest;

public class RemoteAPIService {


    /**
     * The holder class is initialized on the first call here, so INSTANCE is created once, lazily,
     * by the class loader.
     */
    public static RemoteAPIService getInstance() {
        return RemoteAPIHolder.INSTANCE;
    }

    private VideoRequest videoRequest;
    public VideoRequest getVideoRequest() {
        // Built on first call and cached in the field; later calls return the same proxy.
        if (null == videoRequest) {
            videoRequest = new RequestAdapter().buildDefaultRetrofit()
                    .create(VideoRequest.class);
        }
        return videoRequest;
    }

    private UserRequest userRequest;
    public UserRequest getUserRequest() {
        if (null == userRequest) {
            userRequest = new RequestAdapter().buildDefaultRetrofit()
                    .create(UserRequest.class);
        }
        return userRequest;
    }

    private static class RemoteAPIHolder {
        private static RemoteAPIService INSTANCE = new RemoteAPIService();
    }
}
