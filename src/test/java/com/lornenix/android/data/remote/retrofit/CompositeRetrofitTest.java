/*
 * Checks that removing a Retrofit from CompositeRetrofit cancels the calls in flight on its
 * client. A local socket accepts the connection and never answers, so the call can only end by
 * being cancelled. The test then confirms that the call reports it was cancelled and that its
 * failure callback runs within five seconds.
 */
package com.lornenix.android.data.remote.retrofit;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class CompositeRetrofitTest {

    @Test
    public void removingARetrofitCancelsItsCallInFlight() throws Exception {
        // a local server that accepts the connection and never answers
        try (ServerSocket server = new ServerSocket(0)) {
            // Port 0 lets the system choose a free port, which is read back to build the URL.
            String url = "http://localhost:" + server.getLocalPort() + "/";
            OkHttpClient client = new OkHttpClient();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(url).client(client).build();
            CompositeRetrofit composite = new CompositeRetrofit();
            composite.addRetrofit("video-1", retrofit);

            CountDownLatch failed = new CountDownLatch(1);
            // The call comes from the Retrofit's own call factory, so it belongs to the client
            // registered under video-1.
            Call call = retrofit.callFactory().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    failed.countDown();
                }

                @Override public void onResponse(Call call, Response response) {
                }
            });
            // the call is connected and waits for an answer
            server.setSoTimeout(5000);
            // accept returns once the enqueued call connects, so the cancel below hits a call that
            // is already waiting, and the five-second socket timeout stops a call that never
            // connects from hanging the test.
            server.accept();

            composite.removeRetrofit("video-1");
            assertTrue(call.isCanceled());
            // Cancelling makes OkHttp report a failure, so the latch also shows that the callback
            // was told.
            assertTrue(failed.await(5, TimeUnit.SECONDS));
        }
    }
}
