/*
 * Turns a Retrofit ResponseBody into a value in one of two ways, chosen by the kind set at
 * construction. Kind 1 reads the body as a JSON envelope, checks its code and returns the data
 * part as an org.json object or array. Any other kind lets Gson map the raw body onto the stored
 * type. Both paths close the body before returning.
 */
package com.lornenix.android.data.remote.converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody,T> {

    private final Type type; //GSON的类型对象
    private final int kind; // 对应JSON数据的种类，1：标准JSON 2: Gson

    /**
     * Package-private, so only classes in this package, such as JsonConverterFactory, can build
     * one.
     */
    JsonResponseBodyConverter(int kind,Type type) {
        this.kind=kind;
        this.type=type;
    }

    private Object parseJson(ResponseBody response) throws IOException {
        // string() reads the whole body into memory before parsing.
        String result = response.string();
        try {
            JSONObject json = new JSONObject(result);
            // optInt returns 0 when "code" is missing or not a number, so only an explicit code of
            // 1 counts as success; {"code":0} or {} ends in the IOException below.
            if (json.optInt("code") == 1) {
                if (json.has("data")) {
                    // When "data" is an object it is returned as is; for {"code":1,"data":[1,2]}
                    // this is null, and the array is tried next.
                    JSONObject dataSet = json.optJSONObject("data");
                    if (dataSet != null) {
                        return dataSet;
                    } else {
                        JSONArray dataArraySet = json.optJSONArray("data");
                        if (dataArraySet != null)
                            return dataArraySet;
                        else return new JSONObject();
                    }
                } else {
                    return new JSONObject();
                }
            } else {
                throw new IOException("result is not true");
            }
        } catch (JSONException e) {
            // Malformed JSON is rethrown as IOException, so Retrofit reports it the same way as a
            // network failure.
            throw new IOException(e);
        }finally {
            // Runs on success, on the code check failing and on a parse error, so the body is
            // released in each case.
            response.close();
        }
    }

    private T parseGson(ResponseBody response) throws IOException {
        Reader characterStream = response.charStream();
        try {
            return new Gson().fromJson(characterStream,type);
        } finally {
            // Closes the reader even when Gson throws.
            Util.closeQuietly(characterStream);
        }
    }

    public T convertBody(ResponseBody value) throws IOException {
        // Unchecked cast: with kind 1 the caller's T must be JSONObject or JSONArray (or a
        // supertype), otherwise the ClassCastException appears where the result is used.
        return (T) (kind==1?parseJson(value):parseGson(value));
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return  convertBody(value);
    }
}
