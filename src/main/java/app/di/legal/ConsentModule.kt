/*
 * Dagger module mapping three routing interfaces to navigator classes. Navigation maps to
 * DevOptionsNavigator, TermsPolicyNavigation to a Context-based TermsPolicyNavigator, and
 * AccountNavigation to AccountNavigator.
 */
package app.di.legal

import android.content.Context
import app.analytics2.SessionTracker
import consent.ConsentManager
import dagger.Module
import dagger.Provides
import navigation.AccountNavigator
import navigation.DevOptionsNavigator
import navigation.TermsPolicyNavigator
import routing.AccountNavigation
import routing.Navigation
import routing.TermsPolicyNavigation

@Module
class ConsentModule {

    @Provides
    fun createConsentTracker(): Navigation {
        return DevOptionsNavigator()
    }

    @Provides
    fun createConsentStore(context: Context): TermsPolicyNavigation {
        return TermsPolicyNavigator(context)
    }

    /**
     * AccountNavigator receives the Context, the session tracker and the ConsentManager,
     * positionally in that order.
     */
    @Provides
    fun createConsentSync(
            context: Context,
            analyticsRepository: SessionTracker,
            cmpManager: ConsentManager

    ): AccountNavigation {
        return AccountNavigator(
                context,
                analyticsRepository,
                cmpManager
        )
    }
}
