package com.zalririx.sdk.api.domains;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes a value type through the Gson adapter of its value class (the fields under their JSON
 * names); each value class's GsonTypeAdapter is one of these.
 */
public class ImplTypeAdapter<T, I extends T> extends TypeAdapter<T> {
    private final TypeAdapter<I> delegate;
    private final Class<I> implClass;

    protected ImplTypeAdapter(Gson gson, Class<I> implClass) {
        this.delegate = gson.getAdapter(implClass);
        this.implClass = implClass;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, implClass.cast(value));
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
