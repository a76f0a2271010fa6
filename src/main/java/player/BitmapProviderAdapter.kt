/*
 * Adapts a lambda to BitmapProvider and calls it anew on every provide.
 */
package player

import android.graphics.Bitmap

internal class BitmapProviderAdapter(private val callback: () -> Bitmap) : EndscreenView.BitmapProvider {
    override fun provide(): Bitmap = callback.invoke()
}
