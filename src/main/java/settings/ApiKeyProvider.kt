package settings

import android.content.Context
import async.AsyncValue

interface ApiKeyProvider {
    /**
     * The observed key may be null; fetchApiKey itself returns no value.
     */
    fun observeApiKey(): AsyncValue<String?>
    fun fetchApiKey(context: Context): Unit
}
