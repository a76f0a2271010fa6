/*
 * Vertical LinearLayout that implements MoreTagsView. It inflates the tags layout into itself and
 * rebuilds one MaterialButton per tag on each setTags. Clicks on a button reach the controller
 * given to setController, so setController must run before any button is tapped. Button style and
 * all-caps come from TagButtonStyleProvider.
 */
package app.article.tags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView
import article.databinding.TagsLayoutBinding
import colorway.ColorwayWidgetPainter
import app.resources.R.string as StringRes2
import app.resources.ViewIds
import app.util.view.hide
import app.util.view.show
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.Tag

class MoreTagsLayout(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), MoreTagsView {

    private val tagStyleProvider = TagButtonStyleProvider()
    var binding: TagsLayoutBinding
    private lateinit var moreTagsController: MoreTagsController

    init {
        binding = TagsLayoutBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
    }

    fun setController(moreTagsController: MoreTagsController) {
        this.moreTagsController = moreTagsController
    }

    override fun hide() {
        // Hides by giving the row zero size and zero margins through RecyclerView layout params,
        // so it takes no space in its list. Visibility is left as it is.
        layoutParams = RecyclerView.LayoutParams(0, 0).apply {
            setMargins(0, 0, 0, 0)
        }
    }

    override fun show() {
        // Restores full width and content height, undoing the zero size set by hide.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        visibility = VISIBLE
    }

    override fun hideDivider() = binding.divArticleMoreTop.hide()

    override fun showDivider() = binding.divArticleMoreTop.show()

    override fun setTags(moreTags: List<Tag>, colorway: String?) {
        // One painter built from the colorway is shared by every button created in this pass.
        ColorwayWidgetPainter(colorway).apply {
            // Clearing first makes a repeated setTags replace the buttons rather than append to
            // them.
            binding.tagsContainer.removeAllViews()
            moreTags.forEach { tag ->
                binding.tagsContainer.addView(createTagButton(tag, colorwayWidgetPainter = this))
            }
        }
    }

    private fun createTagButton(tag: Tag, colorwayWidgetPainter: ColorwayWidgetPainter) =
        MaterialButton(context, null, resolveTagStyle(colorwayWidgetPainter)).apply {
            // Every tag button gets this same id.
            id = ViewIds.btnArticleDetailTag
            text = tag.name
            // Qualified call, so the value comes from the layout's isAllCaps method and not the
            // button's own property.
            isAllCaps = this@MoreTagsLayout.isAllCaps()

            // Handling Tag press action
            setOnClickListener { moreTagsController.emitTagClick(tag) }

            TooltipCompat.setTooltipText(
                /* view = */ this,
                /* tooltipText = */ this@MoreTagsLayout.resources.getString(StringRes2.article_lead_media_tag_tooltip)
            )
        }

    fun resolveTagStyle(colorwayWidgetPainter: ColorwayWidgetPainter): Int =
        tagStyleProvider.getTagButtonStyle(colorwayWidgetPainter)

    fun isAllCaps(): Boolean =
        tagStyleProvider.isAllCaps()
}
