/*
 * Declares the article data contract: saving, bookmarking and removing articles, loading articles
 * and their contents, and looking up embeds and gallery types. Methods returning Completable or
 * Single do no work until subscribed, while the methods marked WorkerThread return plain values
 * and block the caller. kotlin.Pair is imported as Pair2, so loadArticles returns a standard
 * Kotlin pair.
 */
package app.repository

import androidx.annotation.WorkerThread

import app.article2.ArticleRequestResult
import app.article2.TopicArticleKey

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType

import kotlin.Pair as Pair2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface ArticleRepository {
    fun saveArticle(articleId: String): Completable
    fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean): Completable
    fun clearBookmarks(articleIds: List<String>): Completable
    fun removeArticle(articleId: String)

    /**
     * Returns a plain, possibly null value rather than an Rx type, so it blocks and must be called
     * off the main thread.
     */
    @WorkerThread
    fun loadArticleUi(articleId: String, articleOwnerUrl: String): ArticleUi?

    fun getArticle(articleId: String): Single<ArticleRequestResult?>

    @WorkerThread
    fun deletePodcasts():Int

    @WorkerThread
    fun loadArticles(articlesIds: List<String>): Pair2<List<ArticleUi?>, List<String>>

    fun getArticles():Single<List<ArticleUi?>>
    fun getArticlesByTopic(topicKey:String): Single<List<ArticleUi?>>
    fun observeArticle(currentTopicKey: String, articleUi: ArticleUi): Disposable
    /**
     * getContents and getChildContents return a nullable Single, so callers must check for null
     * before subscribing.
     */
    fun getContents(key: TopicArticleKey): Single<List<Content?>>?
    fun getChildContents(key: TopicArticleKey, parentId: String): Single<List<Content?>>?
    fun getInstagramEmbed(key: TopicArticleKey, instagramId:String): Single<String>
    fun getPhotoGalleryType(contentTableId: String): Single<PhotoGalleryContentType>
    fun getLatestArticles(topicKey:String, count:Int): Single<List<ArticleUi>>
}
