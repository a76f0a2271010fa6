/*
 * Reads topics and authors from the underlying repositories, turns them into list rows and writes
 * follow choices back. Followed topics are zipped with all authors keyed by id, so a topic whose
 * author key matches gets that author's image. Every selection write goes through
 * persistSelection, which updates both the topic store and the notification setting. A non-empty
 * batch or a single change then posts one event on UiEventBus.
 */
package app.topics

import app.article2.Origin
import app.article2.TopicGroup
import app.event2.UiEventBus
import app.repository.AuthorRepository
import app.repository.TopicRepository
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import notifications.NotificationsRepository

internal class TopicsRepositoryImpl(
    private val topicRepository: TopicRepository,
    private val authorRepository: AuthorRepository,
    private val notificationsRepository: NotificationsRepository,
) :
    TopicsRepository {
    private val authorsMerger = BiFunction<List<ListItem>, Map<String, Author>, List<ListItem>>
    { followed, authorsById -> followed.mergeAuthors(authorsById) }

    override fun observeAllTopics(): Maybe<List<ListItem>> =
            Maybe.fromCallable {
                topicRepository.getTopicList().map { it.toItem() }
            }

    /**
     * An error from loading either the topics or the authors fails the whole result; topics are
     * not returned without images.
     */
    override fun observeFollowedTopics(): Maybe<List<ListItem>> =
            Maybe.zip(Maybe.fromCallable { loadFollowedTopics() },
                    authorRepository.getAuthors().map { mapAuthorsById(it) }
                            .toMaybe(),
                    authorsMerger)

    /**
     * The three results are passed positionally to the lambda, so the order of the sources must
     * match its parameter order.
     */
    override fun observeTopicGroups(): Single<List<TopicListItem>> =
            Single.zip(topicRepository.countSelectedTopics(),
                    topicRepository.getLastUpdated(),
                    topicRepository.getTopicGroups()) { followedAuthorsCount, followedTagsCount, topicGroups ->
                buildListItems(followedAuthorsCount, followedTagsCount, topicGroups)
            }

    override fun unfollowTopics(items: List<ListItem>) {
        updateTopicsSelection(items, false)
    }

    override fun followTopics(items: List<ListItem>) {
        updateTopicsSelection(items, true)
    }


    override fun setTopicSelected(item: TopicListItem.TopicItem): Completable =
            Completable.fromAction { setTopicSelectedSync(item) }

    private fun buildListItems(
        followedAuthorsCount: Long,
        followedTagsCount: Long,
        topicGroups: List<TopicGroup>,
    ): List<TopicListItem> {
        // For two groups of three topics with one hidden in each, the list is 1 count row plus 2 ×
        // (header, two items, spacer), giving 9 rows.
        return mutableListOf<TopicListItem>().apply {
            add(TopicListItem.FollowedCount(followedAuthorsCount, followedTagsCount))

            topicGroups.forEach { group ->
                add(group.toGroupHeader())
                // Hidden topics are dropped, but the header and spacer are still added, so a group
                // with no visible topics shows an empty header.
                addAll(group.topics.filter { it.isVisible }
                        .map { it.toTopicItem() })
                add(TopicListItem.Spacer)
            }
        }
    }

    private fun loadFollowedTopics(): List<ListItem> =
            topicRepository.getTopics()
                    .map { it.toFollowedItem() }

    private fun Topic.toFollowedItem() =
            ListItem(ListItem.Type.Followed.Item, name, key)

    /**
     * Throws if any author has a null id; when ids repeat, the later author wins under
     * associateBy.
     */
    private fun mapAuthorsById(authors: List<Author>) =
            authors.associateBy { it.id!! }

    // Followed items that belong to a known author are replaced by author-backed items.
    private fun List<ListItem>.mergeAuthors(authorsById: Map<String, Author>): List<ListItem> =
            when {
                isEmpty() -> emptyList()
                else -> map { item ->
                    val authorTopic = authorsById[topicRepository.getAuthorTopicKey(item.key)]
                    // A null author key, or an id missing from the map, leaves the item unchanged.
                    if (authorTopic != null) {
                        item.withAuthor(authorTopic)
                    } else {
                        item
                    }
                }
            }

    /**
     * Keeps the name, key and followed flag and adds the author's image URL.
     */
    private fun ListItem.withAuthor(author: Author) =
            ListItem(ListItem.Type.Followed.Item,
                    name,
                    key,
                    author.imageUrl,
                    followed)

    private fun Topic.toItem() =
            ListItem(ListItem.Type.Topic.Item, name, key)

    private fun TopicGroup.toGroupHeader(): TopicListItem =
            TopicListItem.TopicHeader(name)

    private fun Topic.toTopicItem() =
            TopicListItem.TopicItem(name, key, iconText, userSelected)

    private fun updateTopicsSelection(items: List<ListItem>, shouldFollow: Boolean) {
        // An empty list writes nothing and posts no event.
        if (items.isNotEmpty()) {
            items.forEach {
                persistSelection(it.key, shouldFollow)

                if (it.isAuthor) {
                    // If the key does not resolve to an author id, the !! throws partway through,
                    // after earlier items have already been persisted.
                    authorRepository.setFollowed(topicRepository.getAuthorTopicKey(it.key)!!,
                            shouldFollow)
                            .subscribe()
                }
            }

            // Posted once per batch, after all items, not once per item.
            UiEventBus.listener.postEvent(Origin.Companion.originZero())
        }
    }

    private fun setTopicSelectedSync(item: TopicListItem.TopicItem) {
        // Persists the item's current isSelected value as given; this method does not toggle it.
        persistSelection(item.topicKey, item.isSelected)

        UiEventBus.listener.postEvent(Origin.Companion.originZero())
    }

    private fun persistSelection(key: String, selected: Boolean) {
        // The topic store write is subscribed without waiting on it, while the notification
        // setting is called directly; both get the same key and flag.
        topicRepository.setTopicSelected(key, selected)
                .subscribe()
        notificationsRepository.setTopicNotified(key, selected)
    }
}
