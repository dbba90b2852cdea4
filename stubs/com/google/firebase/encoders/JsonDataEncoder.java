// Stand-in for Firebase encoders' JSON encoder: maps, strings, numbers, booleans and public fields.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONObject;

public final class JsonDataEncoder implements DataEncoder {
    @Override
    public void encode(Object obj, Writer writer) throws IOException {
        if (obj == null || obj instanceof Boolean || obj instanceof Number) {
            writer.write(String.valueOf(obj));
        } else if (obj instanceof CharSequence) {
            writer.write(JSONObject.quote(obj.toString()));
        } else {
            String sep = "{";
            for (Map.Entry<?, ?> e : entries(obj)) {
                writer.write(sep + JSONObject.quote(String.valueOf(e.getKey())) + ":");
                encode(e.getValue(), writer);
                sep = ",";
            }
            writer.write(sep.equals("{") ? "{}" : "}");
        }
        writer.flush();
    }

    private static Iterable<? extends Map.Entry<?, ?>> entries(Object obj) {
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).entrySet();
        }
        Map<String, Object> fields = new java.util.LinkedHashMap<>();
        // Public instance fields are read by reflection here; the Firebase JSON encoder uses only
        // encoders registered with its builder and throws for other types.
        for (Field f : obj.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                fields.put(f.getName(), f.get(obj));
            } catch (IllegalAccessException e) {
                throw new EncodingException("Couldn't read " + f.getName());
            }
        }
        if (fields.isEmpty()) {
            throw new EncodingException("No encoder for " + obj.getClass().getName());
        }
        return fields.entrySet();
    }

    @Override
    public String encode(Object obj) {
        StringWriter writer = new StringWriter();
        try {
            encode(obj, writer);
        } catch (IOException e) {
            throw new EncodingException(e.getMessage());
        }
        return writer.toString();
    }
}
