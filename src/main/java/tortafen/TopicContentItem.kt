package tortafen

/**
 * A unified POJO representation of any body item in topic, e.g. an article, video, listing etc
 */
class TopicContentItem(
    val topicKey: String,
    val parentArticleId: String,
    val parentTableId: String,
    val orderInParent: Int,
    val contentType: String,
    val text: String? = "",
    val caption: String? = "",
    val title: String? = "",
    val imageSrc: String? = "",
    val imageTemplateUrl: String? = "",
    val imageWidth: Int? = 0,
    val imageHeight: Int? = 0,
    val videoSubType: String? = "",
    val videoId: String? = "",
    val tweetId: String? = "",
    val instagramId: String? = "",
    val instagramHtml: String? = "",
    val imageCredit: String? = "",
    val videoDuration: Int? = 0,
    val brandSafety: String? = ""
)
