package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The article's lead row (its lead media, headline and byline), always first; once the article's
 * content has loaded it carries the lead [media]'s caption, credit and duration.
 */
class ArticleLeadContent(media: Content = Content("article-detail-lead")) : Content(media)
