/*
 * Checks the response converter that unwraps the API envelope: a code of 1 passes data on when it
 * is an object or array, and anything else fails the call with an IOException.
 */
package com.lornenix.android.data.remote.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

/** The API envelope {"code":1,"data":…} that every server answer goes through. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterFactoryTest {

    private Object convert(String body) throws IOException {
        // The converter is asked for JSONObject with no annotations and a null Retrofit, so this
        // test relies on it needing neither.
        Converter<ResponseBody, ?> converter = JsonConverterFactory.create()
                .responseBodyConverter(JSONObject.class, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void dataObjectOrArrayIsHandedOnAndOtherDataBecomesEmpty() throws Exception {
        assertEquals(3, ((JSONObject) convert("{\"code\":1,\"data\":{\"a\":3}}")).getInt("a"));
        assertEquals(2, ((JSONArray) convert("{\"code\":1,\"data\":[1,2]}")).length());
        // Data that is a string, or missing as in the next line, becomes an empty JSONObject
        // rather than an error.
        assertEquals(0, ((JSONObject) convert("{\"code\":1,\"data\":\"x\"}")).length());
        assertEquals(0, ((JSONObject) convert("{\"code\":1}")).length());
    }

    @Test
    public void anotherCodeOrBadJsonFails() {
        // A code of 0, a missing code and a body that is not JSON must each throw, and reaching
        // fail means the converter accepted the body.
        for (String body : new String[]{"{\"code\":0,\"data\":{}}", "{\"data\":{}}", "not json"}) {
            try {
                convert(body);
                fail(body);
            } catch (IOException expected) {
                // the call fails as the presenters expect
            }
        }
    }
}
