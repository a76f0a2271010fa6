/*
 * A keyed, named group holding its list of topics.
 */
package app.article2

import com.jaltevio.domain.model.Topic

data class TopicGroup (
    val key: String,
    val name: String,
    val topics: List<Topic>
)
