/*
 * Shows the byline and timestamp part of the lead media. bind stores the article's authors,
 * creation time and colorway, then drives an AuthorTimestampView. Authors are formatted on an
 * RxJava Single: it looks up each author's follow state in AuthorRepository, builds a styled
 * SpannableString per name, joins them with commas and puts a localized byline string in front
 * before setAuthorText receives it. The one subscription is held in disposable and passed to
 * DelayedSignal.disposeIfActive on each rebind and on dispose. The timestamp is formatted directly
 * by TimeFormatter, and resumeTimestamp can render it again later.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.webkit.URLUtil
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import colors.getColorFromStyleAttribute
import colorway.ColorwayWidgetPainter
import com.jaltevio.article.fragment.DefaultTypefaceProvider
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import app.ui.helpers.TextJoiner
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import logging.Logger
import app.repository.AuthorRepository
import resources.R.drawable as DrawableRes
import app.resources.R.string as StringRes2
import app.rx.DelayedSignal
import app.rx.SchedulerProvider
import time.TimeFormatter
import typeface.TypefaceSpan

class AuthorTimestampController(
    private val context: Context,
    private val viewAuthorTimestamp: AuthorTimestampView,
    private val authorRepository: AuthorRepository,
    private val timeFormatter: TimeFormatter,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Holds the last list passed to bind and is read by LeadMediaPresenter.authors. The Author
     * objects in it get their following flag overwritten during formatting.
     */
    var authors: List<Author> = listOf()
        private set

    private var disposable: Disposable? = null
    /**
     * Stays -1 until bind runs. Any value of zero or less makes bindTimestamp hide the timestamp
     * and keeps resumeTimestamp from doing anything.
     */
    private var timestamp: Long = -1
    /**
     * Passed to ColorwayWidgetPainter to color the names of followed authors, and read when the
     * formatting chain runs.
     */
    private var colorwayId: String? = null

    fun bind(articleUi: ArticleUi) {
        bindAuthors(articleUi.authors)
        timestamp = articleUi.createdAt
        colorwayId = articleUi.colorway
        bindTimestamp(timestamp)
    }

    fun resumeTimestamp() {
        // Formats the time again only when DelayedSignal.isDisposedOrNull(disposable) holds and a
        // positive timestamp has been bound, so a call before bind, or for an article with no
        // creation time, changes nothing.
        if (DelayedSignal.isDisposedOrNull(disposable) && timestamp > 0) {
            bindTimestamp(timestamp)
        }
    }

    fun dispose() {
        DelayedSignal.disposeIfActive(disposable)
    }

    private fun bindTimestamp(timestamp: Long) {
        // Zero and negative values, including the -1 default, count as no timestamp.
        if (timestamp > 0) {
            viewAuthorTimestamp.setTimestamp(timeFormatter.format(timestamp))
        } else {
            viewAuthorTimestamp.hideTimestamp()
        }
    }

    private fun bindAuthors(authors: List<Author>) {
        this.authors = authors

        // Zero authors hides the whole author block and returns before any formatting, so
        // setAuthorText is not called. One author gets an avatar and a job title. Two or more get
        // only the multiple-authors label ahead of the joined names.
        when (authors.size) {
            0 -> {
                viewAuthorTimestamp.hideAuthorInfo()
                return
            }
            1 -> {
                val author = authors[0]
                val authorImageUrl = author.imageUrl

                // The avatar is shown only for a URL that URLUtil.isValidUrl accepts, with the
                // bundled placeholder drawable passed along; otherwise it is hidden.
                if (!URLUtil.isValidUrl(authorImageUrl)) {
                    viewAuthorTimestamp.hideAvatar()
                } else {
                    val placeholder = AppCompatResources.getDrawable(context, DrawableRes.ic_placeholder_article_author)
                    viewAuthorTimestamp.showAvatar(authorImageUrl, placeholder)
                }

                val jobTitle = author.jobTitle
                // A null or empty job title leaves setAuthorJobTitle uncalled.
                if (!jobTitle.isNullOrEmpty()) {
                    showJobTitle(jobTitle)
                }
            }
            else -> {
                viewAuthorTimestamp.showMultipleAuthorsLabel()
            }
        }

        // The previous subscription goes to DelayedSignal.disposeIfActive before a new one is
        // stored, so disposable only tracks the latest bind's Single.
        DelayedSignal.disposeIfActive(disposable)
        // On error, for example a null author id, the author text is not set, the failure is
        // logged and the avatar is hidden.
        disposable = formatAuthors(authors).subscribe(
            { formattedAuthorText -> showAuthorText(formattedAuthorText) },
            { throwable -> logFormatError(authors, throwable) }
        )
    }

    /**
     * Each author's following flag is set from AuthorRepository before the name is styled;
     * author.id!! throws NullPointerException for a null id, which fails the whole Single.
     * buildAuthorText emits synchronously, so flatMap keeps the input order: authors [Ann, Bo]
     * become "Ann, Bo".
     */
    private fun formatAuthors(authors: List<Author>): Single<CharSequence> =
        Observable.fromIterable(authors)
            .doOnNext { author -> author.following = authorRepository.isFollowing(author.id!!) }
            .flatMap { author -> buildAuthorText(author) }
            .toList()
            .map { authorSpannables -> TextJoiner.joinSpannable(authorSpannables, ", ") }
            .map { joinedAuthors -> formatByline(context, joinedAuthors) }
            .compose(schedulerProvider.getSingleTransformer())

    /**
     * Colors the whole name: followed authors get the colorway's author color, others get the
     * theme's textColorPrimary. Followed names also get the span from createBoldStyle.
     */
    private fun buildAuthorText(author: Author) = Observable.just(author)
        .map { arg ->
            val nameText = author.name
            SpannableString(nameText)
        }
        .doOnNext { authorText ->
            val defaultColor = context.getColorFromStyleAttribute(android.R.attr.textColorPrimary)
            applyAuthorColor(
                authorText,
                if (author.following) ColorwayWidgetPainter(colorwayId).getAuthorColor(context::getColorFromStyleAttribute) else defaultColor
            )
        }
        .doOnNext { authorText ->
            if (author.following) {
                applyBoldSpan(authorText)
            }
        }

    private fun showAuthorText(text: CharSequence) {
        viewAuthorTimestamp.setAuthorText(text)
    }

    private fun showJobTitle(jobTitle: String) {
        viewAuthorTimestamp.setAuthorJobTitle(jobTitle)
    }

    /**
     * Exclusive-exclusive flags mean text inserted later at either edge does not take the color.
     */
    private fun applyAuthorColor(authorSpannableString: SpannableString, @ColorInt color: Int) {
        authorSpannableString.setSpan(
            createColorSpan(
                color
            ), 0, authorSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun logFormatError(authors: List<Author>, e: Throwable) {
        Logger.e(e, "Error formatting author names: %s", authors)

        viewAuthorTimestamp.hideAvatar()
    }

    /**
     * The Medium typeface span starts one past the prefix, which skips the joining space, and runs
     * to the end, so only the names are styled. With a two-character prefix and the names "Ann,
     * Bo", the text is 10 characters long and the span covers 3 to 10.
     */
    private fun formatByline(context: Context, formattedAuthors: CharSequence): CharSequence {
        val baseByline = context.getString(StringRes2.article_detail_author_by)

        val s = SpannableStringBuilder()
        s.append(baseByline).append(" ").append(formattedAuthors)
        setSpanForRange(s, baseByline.length + 1, s.length, createLinkSpan())
        return s
    }

    private fun createLinkSpan(): CharacterStyle {
        val defaultTypefaceProvider = DefaultTypefaceProvider(context)
        return TypefaceSpan(defaultTypefaceProvider.getMediumTypeface())
    }

    private fun createColorSpan(@ColorInt color: Int): CharacterStyle {
        return ForegroundColorSpan(color)
    }

    /**
     * BOLD_ITALIC, so followed authors render both bold and italic.
     */
    private fun createBoldStyle(): CharacterStyle {
        return StyleSpan(Typeface.BOLD_ITALIC)
    }

    private fun applyBoldSpan(head: SpannableString) {
        applySpan(head, createBoldStyle())
    }

    private fun applySpan(headingMatcIn: SpannableString, span: CharacterStyle) {
        headingMatcIn.setSpan(span, 0, headingMatcIn.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setSpanForRange(
        builder: SpannableStringBuilder,
        startRange: Int,
        endRange: Int,
        characterStyle: CharacterStyle
    ) {
        // Inclusive-inclusive, unlike the per-name spans, so characters later inserted at either
        // end of the range would also take the style.
        val spanFlag = Spannable.SPAN_INCLUSIVE_INCLUSIVE
        builder.setSpan(characterStyle, startRange, endRange, spanFlag)
    }

    /**
     * These are the callbacks the controller drives. LeadMediaView2 extends this interface, so
     * lead media views implement them along with their own.
     */
    interface AuthorTimestampView {
        fun showAvatar(url: String?, placeholder: Drawable?)

        fun hideAvatar()

        fun hideAuthorInfo()

        fun setAuthorJobTitle(jobTitle: String)

        fun showMultipleAuthorsLabel()

        fun setAuthorText(text: CharSequence)

        fun setTimestamp(timestamp: CharSequence)

        fun hideTimestamp()
    }
}
