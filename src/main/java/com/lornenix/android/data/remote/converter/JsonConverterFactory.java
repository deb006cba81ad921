/*
 * Supplies Retrofit with converters that all come from JsonResponseBodyConverter, using a numeric
 * kind to pick how a body is parsed. Response bodies get kind 1, the org.json path, and request
 * bodies get kind 2, the Gson path.
 */
package com.lornenix.android.data.remote.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    /**
     * The private constructor leaves create() as the only way to get an instance.
     */
    private JsonConverterFactory() {
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Kind 2 sends convertBody down the Gson path, which parses into the given type.
        return new JsonResponseBodyConverter<>(2, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Kind 1 makes every response go through parseJson, whatever type the service method
        // declares, so only the kind 2 path reads the type.
        return new JsonResponseBodyConverter<>(1, type);
    }
}
