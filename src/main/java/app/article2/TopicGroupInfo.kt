/*
 * Key and name of a topic group, without its topics.
 */
package app.article2

data class TopicGroupInfo (
        val key: String,
        val name: String)
