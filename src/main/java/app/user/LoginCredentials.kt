package app.user

import app.callbacks.PodcastListSource
import com.jaltevio.domain.model.auth.LoginParams

/**
 * Signs a user in, with email and password or through a social network.
 */
interface LoginCredentials {
    /**
     * The result is delivered through the callback.
     */
    fun login(loginParams: LoginParams, loginCallback: PodcastListSource)

    /**
     * Starts the network's sign-in screen; its result comes back to the calling activity.
     */
    fun loginWithSocialNetwork(socialNetwork: SocialProvider)
}
