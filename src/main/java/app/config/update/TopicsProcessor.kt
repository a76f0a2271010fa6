/*
 * Writes the configuration's topics in four sequential steps. It replaces all topic rows with the
 * filtered, ordered list, removes groups that topicsOrder no longer references, restores default
 * selections when none remain, and updates the top-stories count. Every step uses the passed
 * database, so all of them run in the caller's transaction. fetchTopicGroups and distinctGroupKeys
 * block on their Rx chains and return plain lists.
 */
package app.config.update

import android.database.sqlite.SQLiteDatabase
import app.cache.TopicDao
import app.common.CollectionUtils
import app.flavor.FlavorConfig
import logging.Logger
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo.TopicInfo
import com.jaltevio.news.remote.model.ConfigResponseDto.TopicId
import io.reactivex.Completable
import io.reactivex.Observable
import tortafen.TortaFen

internal class TopicsProcessor(
    private val tacoHelper: TopicDao,
    private val flavorConfig: FlavorConfig,
    private val topStoriesArticlesCountUpdater: TopStoriesArticlesCountUpdater
) {

    fun saveTopics(db: SQLiteDatabase, configResponseDto: ConfigResponseDto) =
        Completable.concatArray(
            saveTopicGroupsAndOrder(db, configResponseDto),
            saveTopicsFromWeb(db, configResponseDto),
            cleanUpTopics(db),
            updateTopStoriesCount(db)
        )

    private fun saveTopicGroupsAndOrder(db: SQLiteDatabase, configResponseDto: ConfigResponseDto) =
        Completable.fromAction { fetchTopicGroups(configResponseDto).let { topics -> tacoHelper.replaceAll(db, topics) } }

    private fun saveTopicsFromWeb(db: SQLiteDatabase, configResponseDto: ConfigResponseDto) =
        Completable.fromAction { distinctGroupKeys(configResponseDto.topicsOrder).let { keys -> tacoHelper.removeDeadGroups(db, keys) } }

    private fun cleanUpTopics(db: SQLiteDatabase) =
        Completable.fromAction {
            // This runs after the replace and group removal, so a selection emptied by those steps
            // is reset here.
            val selectedTopics = tacoHelper.selectedTopics
            // User deselected All topics?? Then just reset to default
            if (CollectionUtils.isNullOrEmpty(selectedTopics)) {
                tacoHelper.restoreDefaultSelections(db)
            }
        }

    private fun updateTopStoriesCount(db: SQLiteDatabase) =
        topStoriesArticlesCountUpdater.updateTopStoriesArticlesCount(db)

    /**
     * Flattens the included topics of every group into one list, then reorders it by topicsOrder,
     * dropping any topic that topicsOrder does not name.
     */
    fun fetchTopicGroups(configResponseDto: ConfigResponseDto): List<TortaFen> =
        Observable
            .fromIterable(configResponseDto.topicGroups)
            .flatMap { groupInfo -> buildTopics(groupInfo) }
            .toList()
            .map { topics -> sortTopicsByOrder(configResponseDto.topicsOrder, topics) }
            .blockingGet()

    private fun buildTopics(groupInfo: GroupInfo) =
        Observable
            .fromIterable(groupInfo.topics)
            .filter { shouldIncludeTopic(it) }
            .map { topicInfo ->
                TopicDao.fromConfigTopic(groupInfo.key, topicInfo)
            }

    private fun sortTopicsByOrder(
        orderedTopics: List<TopicId>,
        topics: MutableList<TortaFen>
    ): List<TortaFen> {
        val mapOfTopics = mutableMapOf<String, TortaFen>()
        // If two topics share a key, the later one overwrites the earlier in the map.
        topics.let { list -> for (topic in list) mapOfTopics[topic.key] = topic }
        val sortedTopics = mutableListOf<TortaFen>()

        // Lookup key is groupKey_topicKey, e.g. group news and topic sport match news_sport.
        // Unknown ids are skipped, and an id listed twice adds its topic twice.
        orderedTopics.map { topicId ->
            val tortaFen: TortaFen? = mapOfTopics[topicId.topicGroupKey + "_" + topicId.topicKey]
            tortaFen?.let { sortedTopics.add(it) }
        }
        return sortedTopics
    }

    /**
     * Keeps first-seen order, e.g. ids in groups a, b, a give [a, b].
     */
    fun distinctGroupKeys(topics: List<TopicId>) =
        Observable
            .fromIterable(topics)
            .map { topicId -> topicId.topicGroupKey }
            .distinct()
            .toList()
            .blockingGet()

    private fun shouldIncludeTopic(topic: TopicInfo): Boolean {
        // Non-podcast topics are always kept; podcast topics are kept only when the flavor enables
        // podcasts.
        if (!isPodcastsEnabled() && isPodcastTopic(topic)) {
            Logger.warn("Podcasts disabled, ignoring topic: ${topic.key}")

            return false
        } else return true
    }

    private fun isPodcastsEnabled() = flavorConfig.isPodcastsEnabled()

    /**
     * A podcast topic is recognised only by the _podcast key suffix.
     */
    private fun isPodcastTopic(topic: TopicInfo) = topic.key.endsWith("_podcast")

}
