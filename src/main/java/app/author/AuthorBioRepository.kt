/*
 * Fetches an author from the remote service, merges in the follow state stored in AuthorCache,
 * saves the author there and emits its id. The nested helpers run in order inside one Observable
 * chain, each turning the previous value into the next: DTO to Author, Author to Author with
 * follow flag, then upsert.
 */
package app.author

import app.cache.AuthorCache
import com.jaltevio.domain.model.Author
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import io.reactivex.Observable
import io.reactivex.Single

class AuthorBioRepository constructor(private val remoteService: RemoteService.Endpoints, private val authorHelper: AuthorCache) {

    /**
     * url must be non-null, because url!! throws NullPointerException synchronously, before any
     * stream exists. singleOrError makes the Single fail if the remote call emits no item or more
     * than one.
     */
    fun fetchAuthor(url: String?): Single<String> {

        fun AuthorBioResponseDto.map() : Author {

            val author = this.data.links
            val id = this.data.id.toString()
            val name = this.data.attributes.name
            // A missing links block gives an empty image URL rather than null; the follow flag
            // starts false here and is replaced by the cached state below.
            val imageUrl = author?.imageUrl ?: ""
            val jobTitle = this.data.attributes.jobTitle
            val description = this.data.attributes.description

            return Author(id, name, imageUrl, jobTitle, description, false)
        }

        fun checkFollowedAsync(author: Author): Observable<Pair<Author, Boolean>> =
                Observable.fromCallable {
                    authorHelper.isFollowedById(authorId = author.id!!)
                }.map { Pair(author, it) }

        fun Pair<Author, Boolean>.applyFollowFlag() =
            Author.withFollowState(this.first, this.second)

        fun saveAuthorAsync(author: Author): Observable<Pair<Author, Long>> =
                Observable.fromCallable { authorHelper.upsertAuthorDefault(author) }.map { Pair(author, it) }

        return remoteService
                .getAuthorBio(url!!)
                .map { it.map() }
                .flatMap { checkFollowedAsync(it) }.map { it.applyFollowFlag() }
                .flatMap { saveAuthorAsync(it) }.map { it.first.id!! }
                .singleOrError()
    }
}
