/*
 * Read by features: isViewAttached gates canShow, and isFeatureVisible decides whether show marks
 * the feature shown.
 */
package welnelin

interface WelneLinView {
  val isViewAttached: Boolean
  val isFeatureVisible: Boolean
}
