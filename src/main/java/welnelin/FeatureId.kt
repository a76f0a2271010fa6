/*
 * Numeric ids that key features in the registry map and in the preference flags.
 */
package welnelin

internal enum class FeatureId constructor(
  val featureId: Int
) {
  AUTHOR(1), ADD_TOPIC(3)

}
