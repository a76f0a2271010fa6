/*
 * Dagger module binding ContentJobManager to ContentJobManagerImpl, built from the injected
 * Context on every request.
 */
package app.di.content

import android.content.Context
import contentjobs.ContentJobManager
import contentjobs.ContentJobManagerImpl
import dagger.Module
import dagger.Provides

@Module
object JobManagerModule {

    @Provides
    fun createJobManager(context: Context): ContentJobManager {
        return ContentJobManagerImpl(context)
    }
}
