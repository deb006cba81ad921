/*
 * Turns an event id into a one-element JSON array report and, only when that report was built,
 * passes it to the shared client for upload.
 */
package com.lornenix.android.component.service.analyzer;

import android.content.Context;

import com.android.common.util.log.LogUtil;

public class AnalyzerAgent {

    public static void sendReport(Context context, String eventId) {
        String jsonArr = DataCreator.createReport(eventId);
        if (jsonArr != null) {
            LogUtil.debug("jsonObject report jsonArr " + jsonArr);

            AnalyzerClient.getInstance().postReport(jsonArr);
        }
    }

}
