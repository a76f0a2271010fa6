package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

/**
 * Visible comment count of one comments container.
 */
@Keep
data class VfCommentsCountResponse(
    val total: Int
)
