/*
 * Exception whose message lists the topic, article id and content ids, type and video sub type,
 * reported when lead media cannot be handled.
 */
package app.article.ui

import com.jaltevio.domain.model.Content

class ArticleContentException(topic: String?, articleId: String?, content: Content?) : Exception("topicKey=" + topic + ", articleId=" + articleId +
    ", Content: tableId=" + content?.tableId + ", generatedId=" + content?.id + ", type=" + content?.type + ", subType=" + content?.videoSubType)
