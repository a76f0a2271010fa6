/*
 * Declares local topic storage that streams Episode lists for all topics or for one topic key, and
 * can remove or evict a topic by key.
 */
package app.topic.local

import io.reactivex.Observable

import model.Episode

interface TopicLocalSource {
    fun getTopicList(): Observable<List<Episode>>
    fun getTopicItems(topicKey: String): Observable<List<Episode>>
    fun removeTopic(topicKey: String)
    fun evictTopic(topicKey: String)
}
