/*
 * Serializes Retrofit body parameters annotated with JsonBody into a JSON request body. The
 * factory picks a Gson type adapter for the parameter type, and the converter writes each value
 * wrapped in a single-key object. Parameters without the annotation are left to later converter
 * factories.
 */
package com.velbeno.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.velbeno.retrofit.JsonBody;
import com.velbeno.retrofit.utils.HttpConstants;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Convert objects to request body using gson
 */
public final class GsonConverterFactory extends Converter.Factory {

    private Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, retrofit2.Retrofit retrofit) {
        JsonBody jsonBodyAnnotation = null;
        // Retrofit may pass no annotations, so a null array is treated like one without JsonBody.
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof JsonBody) {
                    jsonBodyAnnotation = (JsonBody) annotation;
                    break;
                }
            }
        }
        // Returning null lets Retrofit try the next converter factory for this parameter.
        if (jsonBodyAnnotation == null) {
            return null;
        }
        TypeToken<?> typeToken = TypeToken.get(type);
        // The adapter is resolved here, once per converter, instead of on every convert call.
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonRequestBodyConverter<>(gson, adapter, jsonBodyAnnotation.name());
    }


    private static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        Gson gson;
        TypeAdapter<T> adapter;
        String rootName;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, String rootName) {
            this.gson = gson;
            this.adapter = adapter;
            this.rootName = rootName;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), HttpConstants.CHARSET);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // For name "user" and a value that serializes to {"id":1}, the body becomes
            // {"user":{"id":1}}.
            jsonWriter.beginObject().name(rootName);
            adapter.write(jsonWriter, value);
            jsonWriter.endObject();
            // Closing the JsonWriter also closes the OutputStreamWriter, which flushes its
            // buffered characters into the Buffer. Without this step, the body could come out
            // truncated or empty.
            jsonWriter.close();
            return RequestBody.create(HttpConstants.MEDIA_TYPE, buffer.readByteString());
        }
    }
}
