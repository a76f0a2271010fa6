/*
 * Declares something that can refresh itself, report its loading state and supply a title
 * asynchronously.
 */
package app.repository

import io.reactivex.Completable
import io.reactivex.Single

interface Refreshable {
    fun refresh(): Completable
    fun setLoading(isLoading: Boolean)
    fun getTitle(): Single<String>
}
