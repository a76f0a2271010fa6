/*
 * Keeps local bookmark rows, the repository's bookmarked flags and topic notifications in step for
 * the signed-in user, built entirely from RxJava streams. Construction subscribes to auth settings
 * events: a login pushes the user's stored bookmarks into the repository, and a sign-out clears
 * those flags. Public methods add, load and remove bookmarks by resolving the current profile's
 * uid and then touching the DAO and the article repository. Most write paths end with
 * `notifyTopics`, which runs only after the preceding steps have completed.
 */
package app.bookmarks

import androidx.annotation.VisibleForTesting
import app.article2.ArticleRequestResult
import app.auth4.AuthRepository
import logging.Logger
import app.repository.ArticleRepository
import app.rx.SchedulerProvider
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

class BookmarkSync(
    private val bookmarksDao: BookmarkDao,
    private val articleRepository: ArticleRepository,
    private val ssoRepository: AuthRepository,
    schedulerProvider: SchedulerProvider
) {
    /**
     * Runs from construction on the io scheduler. An event without a user or uid is ignored, and
     * only `LoggedIn` and `SignedOut` events do any work.
     */
    private val subscription = ssoRepository
        .settings
        .observeOn(schedulerProvider.ioScheduler)
        .flatMapCompletable { event ->
            event.userInfo?.uid?.let {
                when (event) {
                    is SsoEvent.LoggedIn -> syncUserBookmarks(it)
                    is SsoEvent.SignedOut -> refreshUserBookmarks(it)
                    else -> Completable.complete()
                }
            } ?: Completable.complete()
        }.subscribe()

    /**
     * Saving the rows and setting the bookmarked flags run concurrently. `notifyTopics` starts
     * only after both complete, so a failure in either one skips the notification.
     */
    fun syncArticles(articlesIds: List<String>): Completable {
        val updateServer = subscribeArticles(articlesIds)
        val updateUserBookmarks = saveBookmarksForUser(articlesIds)

        return Completable.mergeArray(updateServer, updateUserBookmarks)
            .andThen(notifyTopics(articlesIds))
    }

    /**
     * Each emission is a reordered article list for the current user's bookmarks, following the
     * order of the stored rows.
     */
    fun getBookmarkedArticles(): Observable<List<ArticleUi>> {
        return getBookmarksByUserId()
            .flatMapSingle { toIdsSingle(it) }
            .flatMapObservable { bookmarkedIds ->
                loadBookmarkedArticles(bookmarkedIds)
            }
    }

    @VisibleForTesting
    fun getBookmarksByUserId(): Maybe<List<BookmarkEntity>> {
        // If the profile has no uid, the DAO is queried with an empty id.
        return ssoRepository.profile
            .map { extractUserId(it) }
            .flatMapMaybe { bookmarksDao.observeBookmarks(it) }
    }

    /**
     * A null id completes at once. Otherwise, flagging the articles finishes before the topic
     * notification starts.
     */
    fun syncUserBookmarks(userId: String?): Completable {
        return userId?.let {
            fetchUserBookmarks(userId).flatMapCompletable { articlesIds ->
                Completable.concatArray(
                    subscribeArticles(articlesIds),
                    notifyTopics(articlesIds)
                )
            }
        } ?: Completable.complete()
    }

    fun refreshUserBookmarks(userId: String): Completable {
        return fetchUserBookmarks(userId).flatMapCompletable { articlesIds ->
            Completable.concatArray(
                removeFromArticleTable(articlesIds),
                notifyTopics(articlesIds)
            )
        }
    }

    /**
     * Deletes the user's rows and unflags articles left without any bookmark, then notifies.
     */
    fun removeBookmarks(articlesIds: List<String>): Completable {
        val syncServer = Completable.mergeArray(
            removeUnavailableBookmarks(articlesIds),
            removeStaleBookmarks(articlesIds)
        )

        return syncServer.andThen(notifyTopics(articlesIds))
    }

    /**
     * The first half of the repository pair is the locally available articles, and the second half
     * is the missing ids. The local list is emitted at once, and a reloaded list follows once the
     * missing ids are fetched. For example, with bookmarks [a,b,c] and only a and c stored, the
     * stream emits [a,c] and later [a,b,c].
     */
    private fun loadBookmarkedArticles(bookmarkedIds: List<String>): Observable<List<ArticleUi>> {
        return Observable.fromCallable { articleRepository.loadArticles(bookmarkedIds) }
            .flatMap { response ->
                val newFetch = fetchUnavailableArticles(bookmarkedIds, response.second)
                val currentArticles = Observable.just(response.first.filterNotNull())
                Observable.merge(currentArticles, newFetch)
            }.map { articleUis ->
                sortArticlesByIds(bookmarkedIds, articleUis)
            }
    }


    /**
     * Keeps only the ids of articles found in the first half of the repository pair, so missing
     * articles are excluded.
     */
    private fun fetchUserBookmarks(userId: String): Single<List<String>> {
        return bookmarksDao.observeBookmarks(userId)
            .flatMapSingle { toIdsSingle(it)  }
            .map { articleRepository.loadArticles(it).first }
            .flatMap { articles ->
                Observable.fromIterable(articles)
                    .map { it.articleId }
                    .toList()
            }
    }

    private fun fetchUnavailableArticles(
        bookmarkedIds: List<String>,
        unavailableBookmarkIds: List<String>
    ): Observable<List<ArticleUi>> {
        if (unavailableBookmarkIds.isEmpty()) {
            return Observable.empty()
        }

        // Each id is attempted up to three times. `onFetchError` sees only the final error, and
        // that error also fails the whole list.
        return Observable.fromIterable(unavailableBookmarkIds)
            .flatMapSingle { articleId ->
                fetchArticle(articleId)
                    .retry(2)
                    .map { it.articleUi }
                    .doOnError { error ->
                        onFetchError(error, articleId)
                    }
            }.toList()
            .map { articleRepository.loadArticles(bookmarkedIds).first.filterNotNull() }
            .toObservable()
    }

    // An article that no longer exists on the server is dropped from the user's bookmarks.
    private fun onFetchError(error: Throwable, articleId: String) {
        if (error is HttpException && error.code() == 404) {
            // Deletion runs detached from the caller's stream. Its errors are logged and
            // swallowed.
            removeUnavailableBookmarks(listOf(articleId))
                .doOnError(Logger::log)
                .subscribe({}, {})
        }
    }

    private fun saveBookmarksForUser(articlesIds: List<String>): Completable {
        return ssoRepository
            .profile
            .map { extractUserId(it) }
            .flatMapCompletable { userId ->
                Observable.fromIterable(articlesIds)
                    .map { BookmarkEntity(it, 0, userId) }
                    .toList()
                    .flatMapCompletable { bookmarks ->
                        saveBookmarks(bookmarks)
                    }
            }
    }

    private fun extractUserId(ssoResult: SsoResult<UserInfo?>): String = ssoResult.value?.uid.orEmpty()

    private fun fetchArticle(articleId: String): Single<ArticleRequestResult> {
        return articleRepository.getArticle(articleId)
            .flatMap {
                // The article is flagged as bookmarked before the result is emitted. A failure in
                // either step fails the Single.
                subscribeArticles(listOf(it.requestedArticleId))
                    .andThen(Single.just(it))
            }
    }

    private fun saveBookmarks(bookmarks: List<BookmarkEntity>): Completable {
        return Completable.fromAction { bookmarksDao.insertBookmarks(bookmarks) }
    }

    private fun subscribeArticles(articlesIds: List<String>) =
        articleRepository.setBookmarked(articlesIds, true)

    private fun removeFromArticleTable(articlesIds: List<String>) =
        articleRepository.setBookmarked(articlesIds, false)

    private fun removeStaleBookmarks(articlesIds: List<String>): Completable {
        // Reads the rows of all users. For example, removing [a,b] while another row still holds b
        // leaves only [a] to unflag.
        return bookmarksDao.getAll()
            .flatMapSingle { toIdsSingle(it) }
            .map { bookmarkedIds -> articlesIds.minus(bookmarkedIds) }
            .flatMapCompletable { staleIds ->
                removeFromArticleTable(staleIds)
            }
    }

    private fun removeUnavailableBookmarks(articlesIds: List<String>): Completable {
        return ssoRepository.profile
            .map { extractUserId(it) }
            .doOnSuccess { bookmarksDao.deleteBookmarks(articlesIds, it) }
            .ignoreElement()
    }

    private fun notifyTopics(articlesIds: List<String>): Completable {
        return articleRepository.clearBookmarks(articlesIds)
    }

    private fun toIdsSingle(it: List<BookmarkEntity>): Single<List<String>> {
        return Observable.fromIterable(it).map(BookmarkEntity::articleId).toList()
    }

    private fun sortArticlesByIds(
        orderedIds: List<String>,
        articles: List<ArticleUi>
    ): List<ArticleUi> {
        // If two articles share an id, the later one wins. Ids with no matching article are
        // skipped, so ids [c,a,b] with articles [a,c] give [c,a].
        val map = articles.associateBy { it.articleId }

        val result = mutableListOf<ArticleUi>()
        orderedIds.forEach {
            map[it]?.let { result.add(it) }
        }

        return result
    }
}
