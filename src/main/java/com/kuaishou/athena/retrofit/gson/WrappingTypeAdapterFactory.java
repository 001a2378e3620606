/*
 * Claims every type that implements Wrappable and wraps the adapter Gson would otherwise pick for
 * it. That adapter comes from getDelegateAdapter, which skips this factory, so the lookup does not
 * loop back here. The wrapper passes every read and write straight to that delegate unchanged.
 */
package com.kuaishou.athena.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class WrappingTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!Wrappable.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return new WrappingTypeAdapter<>(gson.getDelegateAdapter(this, type));
    }

    private static final class WrappingTypeAdapter<T> extends TypeAdapter<T> {
        public WrappingTypeAdapter(TypeAdapter<T> delegate) {
            this.delegate = delegate;
        }

        private TypeAdapter<T> delegate;

        @Override
        public T read(JsonReader in) throws IOException {
            return delegate.read(in);
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }
    }
}
