/*
 * Holds one topic flag row; getEffectiveSelection returns defaultSelection when
 * resetValuesToDefault is true, otherwise userSelection.
 */
package app.cache

data class TacoFlags(
    val key: String,
    val name: String?,
    val topicGroup: String,
    val defaultSelection: Int,
    val userSelection: Int,
    val selectable: Int,
    val resetValuesToDefault: Boolean = false
) {
    fun getEffectiveSelection(): Int =
        if(resetValuesToDefault) defaultSelection else userSelection
}
