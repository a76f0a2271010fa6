package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import io.reactivex.plugins.RxJavaPlugins
import logging.Logger

/**
 * Installs the RxJava error handler first, so an error that no subscriber can receive is logged
 * instead of crashing the app.
 */
class RxJavaErrorHandlerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        RxJavaPlugins.setErrorHandler { Logger.e(it, "Undeliverable RxJava error") }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(TimberInitializer::class.java)
}
