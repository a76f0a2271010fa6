/*
 * Gallery record holding its own metadata plus its images, which default to an empty list.
 */
package com.jaltevio.domain.model

data class PhotoGalleryContentType(
    val id: String?,
    val title: String?,
    val url: String?,
    val credit: String?,
    val caption: String?,
    val altText: String?,
    val width: Int,
    val height: Int,
    val images: List<ImageContentType> = emptyList()
)
