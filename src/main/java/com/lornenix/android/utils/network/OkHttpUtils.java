/*
 * Cancels an OkHttpClient's queued and running calls that match a tag, by reading each call's
 * request tag.
 */
package com.lornenix.android.utils.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /**
     * 取消该客户端上属于tag的排队中和执行中的请求。RequestAdapter的拦截器在发出请求时才打上tag，
     * 所以调用本身的请求没有自己的tag（OkHttp把请求自身当作tag），这样的请求也属于该客户端的tag。
     */
    public static void cancelCalls(OkHttpClient client, Object tag) {
        // Queued and running calls are merged into one new list, so a single loop covers both.
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            Object callTag = call.request().tag();
            // A request with no tag of its own reports itself as its tag. That is caught by the
            // identity check before equals is tried.
            if (callTag == call.request() || callTag.equals(tag)) {
                call.cancel();
            }
        }
    }
}
