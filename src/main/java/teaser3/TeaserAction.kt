/*
 * Closed set of four data-free actions a teaser can trigger.
 */
package teaser3

sealed class TeaserAction {
    object Hide : TeaserAction()
    object Refresh : TeaserAction()
    object Open : TeaserAction()
    object Share : TeaserAction()
}
