package imagerequest

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * The result of an [imagerequest.ImageRequest] that completed successfully.
 */
data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: coil.request.ImageResult.Metadata
) : ImageResult()
