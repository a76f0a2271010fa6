package app.manifest;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;

/**
 * Told each time the playing stream's timeline changes, with the manifest it was built from (for
 * HLS an HlsManifest with the current media playlist; null when the source has none).
 */
public interface ManifestListener {
    void onManifest(Timeline timeline, @Nullable Object manifest);
}
