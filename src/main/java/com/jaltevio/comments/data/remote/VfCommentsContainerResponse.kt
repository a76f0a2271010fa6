/*
 * Models the container lookup reply; `getArticleCommentCount` reads the top-level
 * `content_container_uuid`, not the nested copy.
 */
package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

@Keep
data class VfCommentsContainerResponse(
    val more_available: Boolean,
    val content_container_uuid: String,
    val container: Container
) {
    @Keep
    data class Container(
        val content_container_uuid: String
    )
}
