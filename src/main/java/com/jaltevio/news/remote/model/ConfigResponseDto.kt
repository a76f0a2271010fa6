package com.jaltevio.news.remote.model

/**
 * The app configuration: the icon font, the API URLs, the topic groups shown in onboarding and the
 * order their topics are listed in.
 */
data class ConfigResponseDto(
    val iconsFontFile: String,
    val urls: Urls,
    val topicGroups: List<GroupInfo>,
    val topicsOrder: List<TopicId>
) {
    data class Urls(
        val articleApi: String,
        val listApi: String
    )

    data class GroupInfo(
        val key: String,
        val name: String?,
        val topics: List<TopicInfo>
    ) {
        /**
         * deprecated is the sixth component, so destructuring code reads it as component6().
         */
        data class TopicInfo(
            val key: String,
            val name: String?,
            val type: String?,
            val count: Int,
            val url: String?,
            val deprecated: Boolean,
            val default: Boolean,
            val mandatory: Boolean,
            val ads: Ads,
            val icons: Icons
        ) {
            data class Ads(
                val adId: String?,
                val videoAdId: String?
            )

            data class Icons(
                val android: String
            )
        }
    }

    /**
     * One entry of the topic order, naming a topic by its group key and its own key.
     */
    data class TopicId(
        val topicGroupKey: String,
        val topicKey: String
    )
}
