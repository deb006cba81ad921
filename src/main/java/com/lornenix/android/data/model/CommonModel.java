/*
 * Answers paging questions from a page number or from the meta object of a JSON response.
 */
package com.lornenix.android.data.model;

import org.json.JSONObject;

public class CommonModel {

    /**
     * 是否有上一页
     */
    public static boolean hasPreviousPage(int currentPage) {
        return currentPage > 1;
    }

    /**
     * 是否有下一页
     */
    public static boolean hasNextPage(JSONObject jsonObject) {
        // Defaults to true: a null response, a missing meta or a missing has_next all allow
        // another page.
        boolean hasNextPage = true;
        if (jsonObject != null) {
            JSONObject metaObject = jsonObject.optJSONObject("meta");
            if (metaObject != null) {
                hasNextPage = metaObject.optBoolean("has_next", true);
            }
        }
        return hasNextPage;
    }

    public static boolean canLoadMore(JSONObject jsonObject, int page) {
        return jsonObject == null || jsonObject.isNull("meta") || page > 1;
    }
}
