/*
 * Fetches the embed HTML for an Instagram post and, on success, stores it in the local content
 * store under the given topic and article. getEmbed2 opens the writable mirror database and hands
 * it to loadEmbed, which does the work. A null or empty id yields an error Single without any
 * network call, and the HTML is saved only after a non-null response has been received.
 */
package app.article.sync

import android.database.sqlite.SQLiteDatabase
import app.cache.ContentStore
import app.cache2.MirrorDatabaseHelper
import com.jaltevio.social.data.InstagramRemoteService
import io.reactivex.Single
import app.flavor.FlavorConfig

class InstagramEmbedRepository(
    private val instagramRemoteService: InstagramRemoteService.Endpoints,
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val contentTypeHelper: ContentStore,
    private val flavorConfig: FlavorConfig
) {

    fun getEmbed2(
        topicKey: String,
        articleId: String,
        instagramId: String
    ): Single<String> {
        // The writable database is obtained when getEmbed2 is called, not when the returned Single
        // is subscribed.
        val mirrorDatabase = mirrorDatabaseHelper.writableDatabase
        return loadEmbed(
            mirrorDatabase,
            topicKey,
            articleId,
            instagramId
        )
    }

    fun loadEmbed(
        db: SQLiteDatabase,
        topicKey: String,
        articleId: String,
        instagramId: String?
    ): Single<String> {
        // A null html in the response makes the !! throw, which turns into onError, so doOnSuccess
        // never writes anything.
        return when {
            // isNullOrEmpty also smart-casts instagramId to a non-null String for the else branch;
            // an empty id gives the message "Missing Instagram ID: ".
            instagramId.isNullOrEmpty() -> {
                val throwable = IllegalArgumentException("Missing Instagram ID: $instagramId")
                // The error is delivered only on subscription, and neither the remote service nor
                // the database is touched.
                Single.error(throwable)
            }
            else -> {
                // The access token is sent as "appId|clientToken"
                InstagramRemoteService
                    .getEmbed(
                        instagramRemoteService,
                        instagramId,
                        flavorConfig.getFacebookAppId() + "|" + flavorConfig.getCookieDomain()
                    )
                    .map { response ->
                        response.html!!
                    }
                    .doOnSuccess { html ->
                        contentTypeHelper.updateInstagramHtml(
                            db,
                            topicKey,
                            articleId,
                            instagramId,
                            html
                        )
                    }
            }
        }
    }
}
