/*
 * Uploads analytics reports as JSON request bodies through a lazily created Retrofit service, on a
 * singleton reached by getInstance. postReport subscribes on the IO scheduler and logs each
 * response before mapping it to an empty string. It then delivers the outcome on the Android main
 * thread, where success and failure are only logged.
 */
package com.lornenix.android.component.service.analyzer;

import com.android.common.util.log.LogUtil;
import com.lornenix.android.data.remote.RequestAdapter;
import com.lornenix.android.data.remote.api.AnalyzerRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnalyzerClient {

    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first loaded, which happens
     * on the first getInstance call.
     */
    private static class AnalyzerClientHolder {
        private static AnalyzerClient INSTANCE = new AnalyzerClient();
    }

    public static AnalyzerClient getInstance() {
        return AnalyzerClientHolder.INSTANCE;
    }

    private AnalyzerRequest request;

    /**
     * Builds the Retrofit service on first use and reuses it for every later report.
     */
    private AnalyzerRequest getRequest() {
        if (request == null) {
            request = new RequestAdapter().buildDefaultRetrofit().create(AnalyzerRequest.class);
        }
        return request;
    }

    public void postReport(String report) {
        getRequest().reportAnalytics(RequestBody.create(MediaType.parse("application/json"), report))
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        LogUtil.debug("jsonObject report " + (JSONObject) o);
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.debug("jsonObject report error " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Always receives the empty string produced by the map step, never the
                        // server response itself.
                        onResult((String)o);
                    }

                    public void onResult(String reportResult) {
                        LogUtil.debug("jsonObject report success " + reportResult);
                    }
                });
    }

}
