package podcastdata

import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.topic.local.TopicLocalSource
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import model.Episode

/**
 * The podcast episodes of the stored podcast articles, per topic. A topic's episodes are kept in
 * memory once read until the topic is evicted; removing a topic also asks for it to be fetched
 * again from the server.
 */
class PodcastRepository(
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val podcastMapper: PodcastMapper
) : TopicLocalSource {

    private val episodesByTopic = ConcurrentHashMap<String, List<Episode>>()

    init {
        // The mapper's catalogue (the podcasts service's media) holds every stored episode.
        podcastMapper.catalogueSource = { getTopicList().blockingFirst() }
    }

    /** Every stored podcast episode, topic by topic, each topic in stored order. */
    override fun getTopicList(): Observable<List<Episode>> = loadPodcasts()
        .map { articles ->
            articles.groupBy { it.topicKey }.values.flatMap { topic ->
                topic.mapIndexed { index, article -> podcastMapper.toEpisode(article, index) }
            }
        }
        .toObservable()

    override fun getTopicItems(topicKey: String): Observable<List<Episode>> {
        val cached = episodesByTopic[topicKey]
        if (cached != null) {
            return Observable.just(cached)
        }
        return loadPodcasts()
            .map { articles -> articles.filter { it.topicKey == topicKey } }
            .map { articles -> articles.mapIndexed { index, article -> podcastMapper.toEpisode(article, index) } }
            .doOnSuccess { episodes -> episodesByTopic[topicKey] = episodes }
            .toObservable()
    }

    override fun removeTopic(topicKey: String) {
        episodesByTopic.remove(topicKey)
        topicRepository.updateTopic(topicKey, true)
    }

    override fun evictTopic(topicKey: String) {
        episodesByTopic.remove(topicKey)
    }

    private fun loadPodcasts() = articleRepository.getArticles()
        .map { articles -> articles.filterNotNull().filter { it.articleType.equals(PODCAST_TYPE, ignoreCase = true) } }

    private companion object {
        const val PODCAST_TYPE = "podcast"
    }
}
