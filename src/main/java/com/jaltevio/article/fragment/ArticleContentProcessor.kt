/*
 * Turns a stream of load, refresh and error intents into results for an article screen, reading
 * the article's contents from the repository by topic and article key. setTopic must be called
 * before any load or refresh intent, because processIntent reads both lateinit fields and throws
 * if they are unset. switchMapSingle disposes an in-flight lookup when a newer intent arrives.
 * Intents and results are logged, and results are observed on the main scheduler. Fetched contents
 * are paginated first, and the item count and intent type then pick the result.
 */
package com.jaltevio.article.fragment

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import io.reactivex.Observable
import io.reactivex.Single
import app.article.layout.OverflowingContentPaginator
import logging.Logger
import app.repository.ArticleRepository
import app.article2.TopicArticleKey
import app.rx.SchedulerProvider

/**
 * MVI I (Intent) R (Result) Processor implementation for:
 * - non overflowing view content
 * - fetching article details from database
 */
class ArticleContentProcessor(
    private val articleRepository: ArticleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val verticalImageMapper: OverflowingContentPaginator
) {
    private lateinit var topicKey: String
    private lateinit var articleUi: ArticleUi

    class Intent(val type: Int)
    class Result(
        val type: Int,
        val contents: List<Content>
    )

    companion object {
        const val INTENT_LOAD_ARTICLE = 100
        const val INTENT_REFRESH_ARTICLE = 101
        const val INTENT_PROCESS_ERROR = 102

        const val RESULT_NON_OVERFLOWING_CONTENT = 200
        const val RESULT_NO_CONTENT_FOR_ARTICLE = 201
        const val RESULT_START_BROWSER = 202
        const val RESULT_PROCESS_ERROR = 203

        fun load() = Intent(INTENT_LOAD_ARTICLE)

        fun error() = Intent(INTENT_PROCESS_ERROR)

        fun refresh() = Intent(INTENT_REFRESH_ARTICLE)
    }

    fun process(intents: Observable<Intent>): Observable<Result> =
        intents
            .doOnNext { Logger.log("Intent: %s", it.type) }
            .switchMapSingle { intent -> processIntent(intent) }
            .doOnNext {
                Logger.log(
                    "Result: %s, size=%s",
                    it.type,
                    it.contents.size
                )
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)

    fun setTopic(
        topicKey: String,
        articleUi: ArticleUi
    ) {
        this.topicKey = topicKey
        this.articleUi = articleUi
    }

    private fun processIntent(intent: Intent): Single<Result> =
        when (intent.type) {
            INTENT_LOAD_ARTICLE, INTENT_REFRESH_ARTICLE -> {
                // The !! throws inside the switchMapSingle mapper if the repository returns null,
                // and that exception reaches subscribers as an error on the result stream.
                articleRepository
                    .getContents(TopicArticleKey(topicKey, articleUi.articleKey))!!
                    .map { dbContent -> verticalImageMapper.paginate(dbContent.filterNotNull()) }
                    .map { dbContent ->
                        when {
                            // A single paginated item counts as no content, the same as an empty
                            // list. Both fall through to the split below: a load reports no
                            // content, and a refresh reports start-browser.
                            dbContent.hasMultipleItems() -> Result(RESULT_NON_OVERFLOWING_CONTENT, dbContent)
                            intent.type == INTENT_LOAD_ARTICLE -> Result(RESULT_NO_CONTENT_FOR_ARTICLE, emptyList())
                            else -> Result(RESULT_START_BROWSER, emptyList())
                        }
                    }
                    .subscribeOn(schedulerProvider.ioScheduler)
            }
            // Error intents skip the repository and emit their empty result at once.
            INTENT_PROCESS_ERROR -> Single.just(Result(RESULT_PROCESS_ERROR, emptyList()))
            else -> throw IllegalArgumentException("Unknown intent: $intent")
        }

    private fun List<Content>.hasMultipleItems() = size > 1
}
