/*
 * Contract for fetching an API key with a Context and observing it through an AsyncSubject. An
 * AsyncSubject emits only its final value, once completed.
 */
package settings

import android.content.Context
import io.reactivex.subjects.AsyncSubject

interface ApiKeyProvider {
    fun observeApiKey(): AsyncSubject<String>
    fun fetchApiKey(context: Context): Unit
}
