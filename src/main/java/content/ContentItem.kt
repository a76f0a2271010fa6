package content

/**
 * One item of content in a list that is built on first use (see [app.lazy.LazyList]).
 */
interface ContentItem
