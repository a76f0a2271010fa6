package mvp

/**
 * The roles of a model-view-presenter screen; a screen's own contract extends them.
 */
interface BaseContract {

    /**
     * What a presenter draws on.
     */
    interface View
}
