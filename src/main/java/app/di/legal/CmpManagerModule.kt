/*
 * Provides ConsentManager by casting the injected Context twice. The Context bound in this graph
 * must therefore be an Activity that also implements ConsentManager.ConsentView; otherwise
 * injection fails with ClassCastException.
 */
package app.di.legal

import android.app.Activity
import android.content.Context
import consent.ConsentManager
import dagger.Module
import dagger.Provides

@Module
object CmpManagerModule {

    @Provides
    fun createCmpManager(
            context: Context
    ): ConsentManager {

        return ConsentManager.ConsentManagerImpl(
                activityContext = context as Activity,
                consentView = context as ConsentManager.ConsentView
        )
    }
}
