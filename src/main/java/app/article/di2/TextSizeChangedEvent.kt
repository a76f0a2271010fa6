/*
 * Posted on UiEventBus with the new extra text size, not the seek bar progress.
 */
package app.article.di2

data class TextSizeChangedEvent(val extraSize: Int)
