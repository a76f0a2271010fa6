/*
 * Calls the controller makes to fill, show or hide the tag row.
 */
package app.article.tags

import com.jaltevio.domain.model.Tag

interface MoreTagsView {
    fun hide()
    fun show()
    fun hideDivider()
    fun showDivider()
    fun setTags(moreTags: List<Tag>, colorway: String?)
}
