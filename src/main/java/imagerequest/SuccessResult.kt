package imagerequest

import android.graphics.drawable.Drawable
import imagerequest.ImageResult.ImageResultMetadata

/**
 * The result of an [imagerequest.ImageRequest] that completed successfully.
 */
data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: ImageResultMetadata
) : ImageResult()
