/*
 * Creates four authentication ViewModels for ViewModelProvider, each time taking their
 * dependencies from the ServiceProvider located through the application context. create compares
 * the requested class with each supported type and casts the built model back to T; any other
 * class throws IllegalArgumentException. The constructor is private; the only call to it is in the
 * companion's LazyValue lambda, which builds a factory from a Context.
 */
package auth2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.LazyValue
import app.di.ServiceProvider
import auth.dialog.SsoLoginViewModel
import com.jaltevio.auth.email.EmailVerificationViewModel2
import com.jaltevio.auth.verification.EmailVerificationViewModel
import locator.locate
import sso.profile.SsoProfileViewModel

/**
 * Creates the ViewModels used by the authentication screens.
 */
class AuthViewModelFactory private constructor(private val applicationContext: Context) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because each branch returns an instance of exactly the class it
     * matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Uses equality rather than isAssignableFrom, so a subclass of one of these ViewModels
        // falls through to the exception.
        val model = when {
            modelClass == EmailVerificationViewModel::class.java -> createEmailVerificationViewModel()
            modelClass == EmailVerificationViewModel2::class.java -> createEmailAuthModel()
            modelClass == SsoProfileViewModel::class.java -> createProfileModel()
            // SsoLoginViewModel is built by createResetModel. Unlike the others, it also gets
            // socialLogin and the providers repository.
            modelClass == SsoLoginViewModel::class.java -> createResetModel()
            else -> throw IllegalArgumentException("Unknown model class $modelClass")
        }
        return model as T
    }

    private fun createEmailAuthModel(): EmailVerificationViewModel2 {
        // The ServiceProvider is located again on every creation; the factory keeps only the
        // context.
        val serviceProvider = applicationContext.locate(ServiceProvider::class.java)

        return EmailVerificationViewModel2(
            serviceProvider.userProfileService,
            serviceProvider.authNavigator,
            serviceProvider.errorMapper,
            serviceProvider.schedulerProvider
        )
    }

    private fun createEmailVerificationViewModel(): EmailVerificationViewModel {
        val serviceProvider: ServiceProvider = applicationContext.locate(ServiceProvider::class.java)

        return EmailVerificationViewModel(
            serviceProvider.userProfileService,
            serviceProvider.errorMapper,
            serviceProvider.schedulerProvider
        )
    }

    private fun createResetModel(): SsoLoginViewModel {
        val serviceProvider: ServiceProvider = applicationContext.locate(ServiceProvider::class.java)

        return SsoLoginViewModel(
            serviceProvider.userProfileService,
            serviceProvider.authNavigator,
            serviceProvider.schedulerProvider,
            serviceProvider.socialLogin,
            serviceProvider.ssoProvidersRepository
        )
    }

    /**
     * The only model here that gets the session manager, ssoTokenUtil.
     */
    private fun createProfileModel(): SsoProfileViewModel {
        val serviceProvider: ServiceProvider = applicationContext.locate(ServiceProvider::class.java)

        return SsoProfileViewModel(
            serviceProvider.userProfileService,
            serviceProvider.ssoTokenUtil,
            serviceProvider.errorMapper,
            serviceProvider.schedulerProvider
        )
    }

    /**
     * Passes the Context given to LazyValue into the private constructor; the factory keeps that
     * context for its ServiceProvider lookups.
     */
    companion object : LazyValue<AuthViewModelFactory, Context>({ applicationContext -> AuthViewModelFactory(applicationContext) })
}
