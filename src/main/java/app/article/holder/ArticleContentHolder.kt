/*
 * Base view holder for article content rows. setup stores the shared action subject and ads
 * listener, then calls the subclass bind, so the lateinit fields are set before any bind runs and
 * a bind called directly, without setup, would find them uninitialized.
 */
package app.article.holder

import android.content.Context
import android.view.View
import app.article.di2.ArticleAction
import io.reactivex.subjects.Subject
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * itemView is nullable here but force-unwrapped for RecyclerView.ViewHolder, so passing null
 * throws NullPointerException at construction.
 */
abstract class ArticleContentHolder(itemView: View?) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView!!) {
    companion object {
        private val TAG = ArticleContentHolder::class.java.simpleName
    }

    protected lateinit var clicks: Subject<ArticleAction>
    protected lateinit var adapterContentCache: article.adapter.AdsListener

    abstract fun bind(ui: ArticleUi, cnt: Content)

    fun setup(
            clicks: Subject<ArticleAction>,
            adapterContentCache: article.adapter.AdsListener,
            ui: ArticleUi,
            cnt: Content
    ) {
        this.clicks = clicks
        this.adapterContentCache = adapterContentCache
        bind(ui, cnt)
    }

    interface ClickListener {
        fun onClick(context: Context, data: Content?)
    }
}
