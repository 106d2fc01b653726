package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.pass.PassType;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * The value class behind ZvvNightSupplementPassMeta: each property a field under its JSON name, compared by value.
 */
final class ZvvNightSupplementPassMetaImpl extends ZvvNightSupplementPassMeta {
    @SerializedName("type")
    private final PassType type;

    ZvvNightSupplementPassMetaImpl(PassType type) {
        this.type = type;
    }

    @Override
    public PassType type() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ZvvNightSupplementPassMetaImpl)) {
            return false;
        }
        ZvvNightSupplementPassMetaImpl that = (ZvvNightSupplementPassMetaImpl) o;
        return Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        return "ZvvNightSupplementPassMeta{"
            + "type=" + type
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends TypeAdapter<ZvvNightSupplementPassMeta> {
        private final TypeAdapter<ZvvNightSupplementPassMetaImpl> delegate;

        GsonTypeAdapter(Gson gson) {
            this.delegate = gson.getAdapter(ZvvNightSupplementPassMetaImpl.class);
        }

        @Override
        public void write(JsonWriter out, ZvvNightSupplementPassMeta value) throws IOException {
            delegate.write(out, (ZvvNightSupplementPassMetaImpl) value);
        }

        @Override
        public ZvvNightSupplementPassMeta read(JsonReader in) throws IOException {
            return delegate.read(in);
        }
    }
}
