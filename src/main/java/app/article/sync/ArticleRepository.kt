/*
 * Fetches an article from the remote service, stores it locally through ArticleSaver, and reads it
 * back as an ArticleUi for the caller. fetchArticle drives the chain: the remote response, then an
 * ArticleInput built from the current flags and a writable database, then the store, then a lookup
 * by the response's numeric id. The result is tagged with the caller's requestedArticleId rather
 * than the id from the response.
 */
package app.article.sync

import app.article.sync.ArticleSaver.ArticleInput
import app.article2.ArticleRequestResult
import app.articles.ArticleStore as ArticleHelper
import app.cache2.MirrorDatabaseHelper
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.ArticleResponseDto
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

public class ArticleRepository(
    private val remoteService: RemoteService.Endpoints,
    private val articleHelper: ArticleHelper,
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val remoteArticleProcessor: ArticleSaver,
) {

    public companion object

    /**
     * Flags are read only when the Single is subscribed, and the writable database is taken after
     * they arrive.
     */
    private fun buildInput(url: String, articleResponseDto: ArticleResponseDto): Single<ArticleInput> {
        return Single
            .fromCallable { articleHelper.getArticleFlagsByTopic() }
            .map { flags ->
                val writableDatabase = mirrorDatabaseHelper.getWritableDatabase()
                // Every article fetched here is stored under this fixed topic key at position 0.
                ArticleInput.create(writableDatabase, "general_taco", articleResponseDto, flags, url)
            }
    }

    private fun saveInput(input: ArticleInput): Completable {
        return remoteArticleProcessor.store(input)
    }

    private fun getArticleId(input: ArticleInput): Long {
        return input.articleResponseDto.data.id
    }

    private fun fetchArticleUiById(articleId: Long): Maybe<ArticleUi> {
        val originArticleId = articleId.toString()
        // If the helper returns null, Maybe.fromCallable completes empty and fetchArticle's
        // singleOrError then fails with NoSuchElementException.
        return Maybe.fromCallable { articleHelper.getArticle(originArticleId) }
    }

    public fun fetchArticle(url: String, requestedArticleId: String): Single<ArticleRequestResult> {
        // retry(2) resubscribes to the remote call up to two more times before an error reaches
        // the caller. The id is emitted once the store completes, even when the saver skipped the
        // article or swallowed a failure, so the read-back decides whether the fetch succeeds.
        return remoteService
            .getArticle(url)
            .retry(2)
            .flatMapSingle { articleResponseDto: ArticleResponseDto -> buildInput(url, articleResponseDto) }
            .flatMapSingle { input: ArticleInput -> saveInput(input).toSingle { getArticleId(input) } }
            .flatMapMaybe { articleId: Long -> fetchArticleUiById(articleId) }
            .map { ui: ArticleUi -> ArticleRequestResult(requestedArticleId, ui) }
            .singleOrError()
    }
}
