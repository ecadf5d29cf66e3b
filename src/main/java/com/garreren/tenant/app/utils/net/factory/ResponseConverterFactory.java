/*
 * Retrofit converter factory: each response is parsed as a JSON object, checked on its code field,
 * and then bound to the declared return type, while request bodies go to Gson's stock converter
 * built on the same Gson instance.
 */
package com.garreren.tenant.app.utils.net.factory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the envelope {code, message, data}: code 200 is read into the declared type
 * (data may be null), any other code throws ResultException with the message.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // The whole envelope is parsed and that same object is later converted, so the
                // declared return type must model code, message and data, not data alone.
                JsonObject json = new JsonParser().parse(body.charStream()).getAsJsonObject();
                if (json.get("code").getAsInt() != 200) {
                    throw new ResultException(json.get("message").getAsString());
                }
                return gson.fromJson(json, type);
            } finally {
                // The finally block closes the body on both success and throw, releasing the
                // underlying connection.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
