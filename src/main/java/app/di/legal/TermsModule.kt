/*
 * Dagger module binding the TermsPolicyStrings interface, aliased here as TermsPolicyView, to
 * AndroidTermsPolicyStrings built from the injected Context on each request.
 */
package app.di.legal

import android.content.Context
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStrings as TermsPolicyView
import com.jaltevio.myaccount.ui.termspolicy.AndroidTermsPolicyStrings as TermsPolicyViewImpl
import dagger.Module
import dagger.Provides

@Module
class TermsModule {

    @Provides
    fun createTermsPolicyView(context: Context): TermsPolicyView {
        return TermsPolicyViewImpl(context)
    }
}
