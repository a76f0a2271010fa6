/*
 * Wraps a credit string in a Content that has the image-credit content type and an empty table id;
 * only create can build one, since the constructor is private.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content
import app.article2.ContentBuilder

class ImageCreditContent private constructor(
    content: Content
) : Content(content) {

    companion object {
        fun create(creditText: String?) =
            ImageCreditContent(
                ContentBuilder()
                    .setContentType("article-detail-image-credit")
                    .setTableId("")
                    .setImageCredit(creditText)
                    .build()
            )
    }
}
