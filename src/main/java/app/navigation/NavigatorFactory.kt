/*
 * Hands out navigators behind their interfaces: the stateless objects for app, discover, article
 * and article-list navigation, and an AuthNavigator built from the given repository, notice store
 * and context.
 */
package app.navigation

import android.content.Context

import app.auth4.AuthRepository
import app.navigatable.ArticleListNavigatable
import app.navigatable.ArticleNavigatable
import app.navigatable.AuthNavigatable
import app.navigatable.DiscoverNavigatable
import app.navigatable.NotificationsNavigatable
import auth.NoticeStore

object NavigatorFactory {

    fun getAppNavigator(): ArticleNavigatable = AppNavigator

    /**
     * Each call makes a new instance, so its callback slots and NavController are not shared with
     * earlier navigators.
     */
    fun createAuthNavigator(
        ssoRepository: AuthRepository,
        ssoNoticeStorage: NoticeStore,
        context: Context
    ): AuthNavigatable =
        AuthNavigator(ssoRepository, ssoNoticeStorage, context)

    fun getDiscoverNavigator(): DiscoverNavigatable = DiscoverNavigator

    fun getArticleNavigator(): NotificationsNavigatable = ArticleNavigator

    fun getArticleListNavigator(): ArticleListNavigatable = ArticleListNavigator
}
