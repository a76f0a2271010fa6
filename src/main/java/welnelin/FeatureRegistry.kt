/*
 * Builds the id-to-feature map for the controller. Both features share one prefs accessor, so
 * their flags live in the same preferences file.
 */
package welnelin

import androidx.collection.ArrayMap

internal object FeatureRegistry {

  @JvmStatic
  fun createFeatureMap( welneLinPrefsAccessor: WelneLinPrefsAccessor): ArrayMap<Int, Feature> {
    val featureMap = ArrayMap<Int, Feature>()
    featureMap.put(
      FeatureId.AUTHOR.featureId,
      AuthorFeature(welneLinPrefsAccessor)
    )
    featureMap.put(
      FeatureId.ADD_TOPIC.featureId,
      AddTopicFeature(welneLinPrefsAccessor)
    )
    return featureMap
  }
}
