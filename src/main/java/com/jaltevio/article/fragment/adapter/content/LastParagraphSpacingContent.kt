package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The spacing after the article's last paragraph.
 */
class LastParagraphSpacingContent : Content("article-detail-last-paragraph-spacing")
