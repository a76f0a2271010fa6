/*
 * Builds Topic objects with fixed defaults; the name defaults to the key, and unknownTopic uses
 * "unknown".
 */
package app.article2

import com.jaltevio.domain.model.Topic

object TopicFactory {

    @JvmField
    val unknownTopic: Topic = createTopic("unknown")

    @JvmStatic
    fun createTopic(key: String, name: String = key): Topic {
        return Topic(key, name, Topic.Type.Article, false, false,
            false, 0, "", Topic.Ads("", ""), "", "", false)
    }
}
