/*
 * Declares three layout queries: a maximum line count and two boolean switches.
 */
package app.article.flags

interface LayoutFlags {
  fun getMaxLines(): Int
  fun isImageFirst(): Boolean
  fun isTextWrapped(): Boolean
}
