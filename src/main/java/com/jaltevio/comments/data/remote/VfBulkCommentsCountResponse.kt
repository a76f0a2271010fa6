/*
 * Pairs a container id with its comment count from the bulk endpoint.
 */
package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

@Keep
data class VfBulkCommentsCountResponse(
    val containerId: String,
    val commentCount: Int
)
