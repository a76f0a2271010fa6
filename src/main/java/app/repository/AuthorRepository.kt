/*
 * Declares author storage: saving, listing, removing and looking up authors, and setting whether
 * each is followed.
 */
package app.repository

import androidx.annotation.WorkerThread

import com.jaltevio.domain.model.Author

import io.reactivex.Completable
import io.reactivex.Single

interface AuthorRepository {
    fun saveAuthor(author: Author): Completable
    fun getAuthors(): Single<List<Author>>
    fun removeAuthor(authorId: String)
    /**
     * Blocks and returns a plain Boolean, so call it off the main thread.
     */
    @WorkerThread
    fun isFollowing(authorId:String):Boolean
    fun setFollowed(authorId: String, isFollowed: Boolean): Completable
    /**
     * May return null instead of a Single.
     */
    fun get(authorId: String): Single<Author>?
}
