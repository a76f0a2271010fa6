package app.article.cover

import com.jaltevio.domain.model.Content

/**
 * The presenter behind an article cover row. Click actions carry it so that a handler can read the
 * content the row was last bound with.
 */
interface CoverViewController {

    /**
     * The content of the last bind, or null before the first bind.
     */
    fun content(): Content?
}
