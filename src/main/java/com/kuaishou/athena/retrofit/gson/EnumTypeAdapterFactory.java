/*
 * Reads and writes Gson enum values by their @SerializedName name and its alternates, or by the
 * constant's own name when unannotated. create resolves the enum class, and each adapter builds
 * two lookup maps once in its constructor. read maps an incoming string to a constant. If the name
 * is unknown, it falls back to the first constant marked @DefaultEnumValue, and throws when there
 * is none. write reverses the mapping.
 */
package com.kuaishou.athena.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.smile.gson.enums.annotation.DefaultEnumValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Enum itself is skipped; a constant with its own body is handled through its enum class
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // For a constant declared with its own body, the runtime class is an anonymous subclass
        // for which isEnum is false, so getSuperclass gives the declaring enum.
        if (!rawType.isEnum()) {
            return new EnumTypeAdapter(rawType.getSuperclass());
        }
        return new EnumTypeAdapter(rawType);
    }

    private static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
        private final Map<String, T> nameToConstant = new HashMap<>();
        private final Map<T, String> constantToName = new HashMap<>();
        private final T fallbackConstant;

        public EnumTypeAdapter(Class<T> classOfT) {
            try {
                T fallbackConstant = null;
                for (T constant : classOfT.getEnumConstants()) {
                    String name = constant.name();

                    // Each enum constant is a public static field named after the constant, so
                    // getField finds it along with its annotations.
                    SerializedName serializedName = classOfT.getField(name).getAnnotation(SerializedName.class);
                    if (serializedName != null) {
                        name = serializedName.value();
                        // Alternates are put before the primary name, so the primary wins if it
                        // repeats one of them. A later constant's entries overwrite an earlier
                        // one's on a shared key.
                        for (String alternate : serializedName.alternate()) {
                            nameToConstant.put(alternate, constant);
                        }
                    }
                    DefaultEnumValue fallbackAnnotation =
                            classOfT.getField(constant.name()).getAnnotation(DefaultEnumValue.class);
                    // Only the first constant in declaration order that carries @DefaultEnumValue
                    // becomes the fallback.
                    if (fallbackAnnotation != null && fallbackConstant == null) {
                        fallbackConstant = constant;
                    }
                    nameToConstant.put(name, constant);
                    constantToName.put(constant, name);
                }
                this.fallbackConstant = fallbackConstant;
            } catch (NoSuchFieldException e) {
                // Not expected to happen, since every constant name is a field of its enum class.
                throw new AssertionError(e);
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // The null token is consumed and then rejected, even when a fallback constant
                // exists.
                in.nextNull();
                throw new IOException("enum is null");
            }
            String s = in.nextString();
            Enum<?> result = nameToConstant.get(s);
            // With a fallback constant UNKNOWN, an unrecognised "foo" reads as UNKNOWN; without a
            // fallback, the read throws.
            if (result == null) {
                if (fallbackConstant != null) {
                    result = fallbackConstant;
                } else {
                    throw new IOException("enum is null, name " + s);
                }
            }
            return cast(result);
        }

        @SuppressWarnings("unchecked")
        private T cast(Enum<?> result) {
            return (T) result;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // Writes the serialized name rather than name(), so a constant annotated
            // @SerializedName("a") goes out as "a". A null value writes JSON null.
            out.value(value == null ? null : constantToName.get(value));
        }
    }
}
