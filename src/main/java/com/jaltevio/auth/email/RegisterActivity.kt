/*
 * Hosts SsoRegisterPresenter with only a progress bar as content. The presenter is started at once
 * in onCreate and answers through showError or showSuccess, the latter setting RESULT_OK and
 * finishing. Back presses and permission results are passed on to the presenter, and it is
 * disposed in onDestroy.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import app.analytics2.VideoAnalytics
import app.auth4.AuthRepository
import app.navigation.AuthNavigator
import app.rx.SchedulerProvider
import app.user.ApiError
import com.jaltevio.ayrshirelive.R
import javax.inject.Inject
import ui.ErrorDialogs

/**
 * Finishes a registration made through single sign-on: loads the new user's profile and hands
 * it to the navigator, then closes with RESULT_OK.
 */
class RegisterActivity : RegisterBaseActivity(), SsoRegisterPresenter.SsoRegisterView {

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    @Inject
    lateinit var authNavigator: AuthNavigator

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var authRepository: AuthRepository

    private lateinit var presenter: SsoRegisterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bare ProgressBar is the whole layout, so no view ids exist here and errors are shown
        // against android.R.id.content.
        setContentView(ProgressBar(this))
        presenter = SsoRegisterPresenter(this, authRepository, authNavigator, videoAnalytics, schedulerProvider)
        presenter.start()
    }

    /**
     * The presenter handles going back first; super then closes the activity.
     */
    override fun onBackPressed() {
        presenter.goBack()
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun showError(error: ApiError) {
        ErrorDialogs.show(error, findViewById(android.R.id.content), this)
    }

    override fun showSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Callers match this value in onActivityResult; RegisterEmailActivity uses 2, so the two
         * results can be told apart.
         */
        const val REQUEST_CODE = 1

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, RegisterActivity::class.java), REQUEST_CODE)
        }
    }
}
