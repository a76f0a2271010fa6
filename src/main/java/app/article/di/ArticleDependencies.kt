/*
 * Lists eleven accessors a dependency graph must supply to article code, each returning one
 * collaborator such as a repository, scheduler provider, formatter or configuration object.
 */
package app.article.di

import app.flavor.FlavorConfig
import app.image.crop.ImageCropConfig
import app.repository.ArticleRepository
import app.repository.AuthorRepository
import app.rx.SchedulerProvider
import app.analytics2.ArticleAnalytics
import time.TimeFormatter
import app.article.text.FlavorLinkMovementMethod
import comment.counts.CommentCountSource
import article.TextSizeProvider
import placeholder.PlaceholderFactory

/**
 * Go by the return types, not the names: cacheStore yields a PlaceholderFactory, topicRepository
 * an AuthorRepository and analyticsTracker a FlavorConfig.
 */
interface ArticleDependencies {
    fun articleRepository(): ArticleRepository
    fun cacheStore(): PlaceholderFactory
    fun schedulerProvider(): SchedulerProvider
    fun textSizeProvider(): TextSizeProvider
    fun flavorSettings(): FlavorLinkMovementMethod
    fun analyticsRepository2(): ArticleAnalytics
    fun topicRepository(): AuthorRepository
    fun imageRatioResolver(): ImageCropConfig
    fun remoteSource(): CommentCountSource
    fun analyticsTracker(): FlavorConfig
    fun timeFormatter(): TimeFormatter
}
