/*
 * Binds Article list items to a row whose itemView is an ArticleView, delegating full rendering to
 * the ArticlePresenter. Click streams from the view are subscribed once in init and throttled.
 * Each click becomes a TeaserClick carrying the holder's current adapter position and goes to
 * whichever Subject the latest bind stored. Attaching and detaching the row start and stop the
 * presenter's comment updates. Each bookmark tap also starts a 2000 ms timer that clears the
 * bookmarked state and then sets it again.
 */
package app.ui.teaser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.article.view.ArticlePresenter
import app.article.view.ArticleView
import app.rx.DelayedSignal.disposeIfActive
import app.ui.helpers.TouchDelegateUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.Subject
import teaser3.ListItem
import teaser3.ListItem.Article
import teaser3.TeaserClick
import com.jakewharton.rxbinding3.view.clicks

internal class TeaserCardViewHolder(
        itemView: View,
        val presenter: ArticlePresenter
) : BaseTeaserViewHolder(itemView) {

    /**
     * Null until the first bind, so clicks before then are dropped. It is replaced on each bind,
     * so the init subscriptions always forward to the current subject.
     */
    private var clickSubject: Subject<TeaserClick>? = null
    private var disposable: Disposable? = null

    /**
     * Runs once per holder, so rebinding never duplicates click subscriptions. Reading teaserCard
     * here means an itemView that is not an ArticleView fails at construction.
     */
    init {
        registerAttachListener(itemView)
        subscribeClicks()
    }

    private fun mapItemClick(it: Unit) = with(itemView) {
        TeaserClick.Teaser(this, adapterPosition)
    }

    private fun observeItemClicks(): Observable<TeaserClick> {
        // throttleFirst passes the first click and drops the rest for 1000 ms; taps at 0, 400 and
        // 1200 ms emit at 0 and 1200.
        return itemView.clicks().throttleFirst(
                1000L, TimeUnit.MILLISECONDS
        ).map(::mapItemClick)
    }

    private fun mapCommentClick(unit: Unit): TeaserClick = with(itemView) {
        TeaserClick.Comment(this, adapterPosition)
    }

    private fun observeCommentClicks(): Observable<TeaserClick> {
        return teaserCard.commentsClicks.throttleFirst(
                1000L, TimeUnit.MILLISECONDS
        ).map(::mapCommentClick)
    }

    private fun mapSelectRemoveClick(unit: Unit): TeaserClick = with(itemView) {
        TeaserClick.Bookmark(this, adapterPosition)
    }

    private fun observeSelectRemoveClicks(): Observable<TeaserClick> {
        return teaserCard.selectToRemoveClicks.throttleFirst(
                1000L, TimeUnit.MILLISECONDS
        ).map(::mapSelectRemoveClick)
    }

    private fun mapTagClick(it: Unit) = with(itemView) {
        TeaserClick.Tag(this, adapterPosition)
    }

    private fun observeTagClicks(): Observable<TeaserClick> {
        return teaserCard.tagClicks.throttleFirst(
                1000L, TimeUnit.MILLISECONDS
        ).map(::mapTagClick)
    }

    private fun mapBookmarkClick(it: Unit) = with(itemView) {
        TeaserClick.Bookmark(this, adapterPosition)
    }

    /**
     * The !! throws if no Activity is found for itemView. The bookmarked state is set again only
     * while that Activity is not finishing.
     */
    private fun showTeaserCardIfActive(teaserCard: ArticleView) {
        val activity = TouchDelegateUtils.findActivity(itemView)

        activity!!

        if (!activity.isFinishing) {
            teaserCard.setBookmarked(true)
        }
    }

    private fun hideTeaserCard(teaserCard: ArticleView, timerDisposable: Disposable) {
        teaserCard.setBookmarked(false)
    }

    /**
     * delay runs off the main thread by default, so observeOn moves completion back to the main
     * thread before the view is touched.
     */
    private fun createHideTimer(): Completable {
        return Completable.complete()
                .delay(TOOLTIP_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun registerAttachListener(view: View) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                presenter.resumeCommentUpdates()
            }

            override fun onViewDetachedFromWindow(view: View) {
                presenter.unsubscribe()
            }
        })
    }

    private fun onBookmarkClicked(unit: Unit) {
        scheduleHide()
    }

    /**
     * Disposing the previous timer first keeps at most one pending. doOnSubscribe clears the
     * bookmarked state at once, and completion sets it again after TOOLTIP_DELAY_MS.
     */
    private fun scheduleHide() {
        val teaserCard = teaserCard

        disposeIfActive(disposable)

        disposable = createHideTimer()
                .doOnSubscribe { hideTeaserCard(teaserCard, it) }
                .subscribe { showTeaserCardIfActive(teaserCard) }
    }

    /**
     * doOnNext comes before throttleFirst, so every tap restarts the timer while at most one click
     * per 2000 ms is emitted. Taps at 0 and 1500 ms restart it twice but emit once.
     */
    private fun observeBookmarkClicks(): Observable<TeaserClick> {
        return teaserCard.bookmarkClicks
                .doOnNext(::onBookmarkClicked)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .map(::mapBookmarkClick)
    }

    /**
     * The returned Disposables are not stored, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private fun subscribeClicks() {
        observeBookmarkClicks().subscribe(::emitBookmarkClick)
        observeCommentClicks().subscribe(::emitCommentsClick)
        observeTagClicks().subscribe(::emitTagClick)
        observeItemClicks().subscribe(::emitItemClick)
        observeSelectRemoveClicks().subscribe(::emitSelectRemoveClick)
    }


    private fun updateCommentsCount(
            item: ListItem,
            payloads: List<Any>
    ) {
        // Only the first payload is read, and it must be a Bundle. A Bundle without
        // payload_comments_count leaves the row unchanged; a count of 5 calls showCommentState
        // with the presenter's availability check and 5.
        val payload: Bundle = payloads.first() as Bundle

        if (payload.containsKey("payload_comments_count")) {
            val count = payload.getInt("payload_comments_count")

            teaserCard.showCommentState(
                    presenter.isCommentingAvailable((item as Article).articleUi),
                    count
            )
        }
    }

    private val teaserCard: ArticleView
        get() = itemView as ArticleView

    /**
     * A non-empty payload list means a partial update that touches only the comment count. An
     * empty list triggers a full bind, which needs an Article.
     */
    private fun bindPayloads(item: ListItem, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            updateCommentsCount(item, payloads)
        } else {
            item as Article

            presenter.bindArticle(
                    item.articleUi,
                    item.shouldRenderLogo,
                    item.isSelectionModeEnabled
            )
        }
    }

    private fun emitBookmarkClick(e: TeaserClick) {
        clickSubject?.onNext(e)
    }

    private fun emitCommentsClick(e: TeaserClick) {
        clickSubject?.onNext(e)
    }

    private fun emitSelectRemoveClick(e: TeaserClick) {
        clickSubject?.onNext(e)
    }

    private fun emitTagClick(e: TeaserClick) {
        clickSubject?.onNext(e)
    }

    private fun emitItemClick(e: TeaserClick) {
        clickSubject?.onNext(e)
    }

    override fun bind(
            item: ListItem,
            position: Int,
            payloads: List<Any>,
            clicks: Subject<TeaserClick>
    ) {
        // Stored before binding, so clicks from now on reach the new subject.
        clickSubject = clicks

        bindPayloads(item, payloads)
    }

    companion object {
        private const val TOOLTIP_DELAY_MS: Long = 2000
    }
}
