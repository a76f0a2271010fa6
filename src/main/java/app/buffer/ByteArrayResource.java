package app.buffer;

import androidx.annotation.NonNull;

import util.Preconditions;

import engine.DataResource;

/**
 * Exposes the array itself, with its length as the size. Recycle frees nothing, so the array lives
 * as long as this resource.
 */
public class ByteArrayResource implements DataResource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] bytes) {
        this.data = Preconditions.checkNotNull(bytes);
    }

    @Override
    @NonNull
    public Class<byte[]> getType() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.data;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public void recycle() {
    }
}
