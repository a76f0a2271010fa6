/*
 * Shows a comments button and a count row, and hands all logic to an injected
 * CommentsCountPresenter. The presenter calls back into setCommentCount and the two label methods.
 * Clicks, bindArticle, and window attach and detach are forwarded to the presenter. Each forward
 * is skipped while no presenter is set, so setPresenter must come before bindArticle.
 */
package comments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.R.dimen as DimenRes
import app.resources.R.plurals as PluralsRes
import app.resources.R.string as StringRes
import article.databinding.CommentsCountBinding
import com.jaltevio.domain.model.ArticleUi

class CommentsCountView(context: Context) : ConstraintLayout(context) {

    private val binding: CommentsCountBinding
    private var presenter: CommentsCountPresenter? = null

    init {
        // Sized for a LinearLayout parent: full width, a fixed height from dimens, and the large
        // margin on the left, top and right with no bottom margin.
        layoutParams = createLayoutParams()
        binding = CommentsCountBinding.inflate(LayoutInflater.from(context), this)
        binding.commentsButton.setOnClickListener { onButtonClick(it) }
    }

    private fun onButtonClick(it: View) {
        presenter?.onCommentsClicked()
    }

    private fun createLayoutParams(): LinearLayout.LayoutParams {
        val resources = resources
        val height = resources.getDimensionPixelSize(DimenRes.comments_count_view_height)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        val margin = resources.getDimensionPixelSize(DimenRes.viewMarginLarge)
        params.setMargins(margin, margin, margin, 0)
        return params
    }

    fun bindArticle(articleUi: ArticleUi) {
        presenter?.bind(articleUi)
    }

    fun showViewLabel() {
        binding.commentsButton.text = context.getString(StringRes.comments_count_button_label_view)
    }

    fun showCommentLabel() {
        binding.commentsButton.text = context.getString(StringRes.comments_count_button_label_comment)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach has disposed the load, reattaching restarts it for the same article.
        presenter?.refreshIfNeeded()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.dispose()
    }

    fun setCommentCount(count: Int) {
        // The count both picks the plural form and fills its placeholder, so 3 selects the
        // resource's form for 3 and prints 3.
        binding.commentsCountText.text = resources.getQuantityString(
            PluralsRes.trinity_mirror_comments_count,
            count,
            count
        )
    }

    fun setPresenter(presenter: CommentsCountPresenter) {
        this.presenter = presenter
    }
}
