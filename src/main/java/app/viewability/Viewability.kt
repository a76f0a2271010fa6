package app.viewability

/**
 * The viewability state a ViewableEvent carries.
 */
interface Viewability
