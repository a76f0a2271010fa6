package app.author2

import app.author.AuthorBioFetcher

import app.cache.AuthorCache

import com.jaltevio.domain.model.Author

import io.reactivex.Completable
import io.reactivex.Single

class AuthorRepository(
    private val authorBioRequestManager: AuthorBioFetcher,
    private val authorHelper: AuthorCache) : app.repository.AuthorRepository {

    override fun removeAuthor(authorId: String) {
        authorBioRequestManager.loadAuthorBio(authorId)
    }

    /**
     * Updates the followed state of the author with the given id.
     *
     * @param isFollowed [Boolean] which indicates if the value should be true or false.
     */

    override fun setFollowed(authorId: String, isFollowed: Boolean): Completable {
        // Nothing runs until subscription, and a null id is stored as an empty string.
        return Completable.fromAction {
            authorHelper.setFollowed(authorId ?: "", isFollowed)
        }
    }

    /**
     * Provides the list of all stored authors.
     *
     * @return a [Single] of the list of authors.
     */
    override fun getAuthors(): Single<List<Author>> {
        // Deferred until subscription; a cache exception reaches the subscriber through onError.
        return Single.fromCallable { authorHelper.allAuthors }
    }

    override fun saveAuthor(author: Author): Completable {
        return Completable.fromAction { authorHelper.upsertAuthorDefault(author) }
    }

    /**
     * Unlike the other methods, this reads the cache at once on the calling thread.
     */
    override fun isFollowing(authorId: String): Boolean {
        return authorHelper.isFollowedById(authorId)
    }

    override fun get(authorId: String): Single<Author> {
        // If the cache returns null, the Single fails with NullPointerException instead of
        // emitting.
        return Single.fromCallable { authorHelper.getAuthor(authorId)!! }
    }



}
