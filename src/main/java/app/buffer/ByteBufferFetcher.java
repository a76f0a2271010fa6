/*
 * Lets Glide reread a ByteBuffer: the factory wraps each buffer in a rewinder, and each
 * rewindAndGet resets position to zero and returns the same buffer, so earlier reads don't shorten
 * later ones.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
    }

    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        // Cast keeps the call bound to Buffer.position on every Java version.
        ((Buffer) this.buffer).position(0);
        // Only the position changes; the limit stays, so a flipped buffer keeps its readable
        // range.
        return this.buffer;
    }

    public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferFetcher(buffer);
        }

        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
