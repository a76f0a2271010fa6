/*
 * A feature shown only when the Topic in its args is addable, on top of the base checks of the
 * preference flag and the attached view.
 */
package welnelin

import android.os.Bundle
import com.jaltevio.domain.model.Topic

class AddTopicFeature internal constructor(prefsAccessor: WelneLinPrefsAccessor) :
  AbstractFeature(FeatureId.ADD_TOPIC.featureId, prefsAccessor) {
  override fun canShow(welneLinView: WelneLinView, args: Bundle?): Boolean {
    if (!super.canShow(welneLinView, args)) return false
    val topic = readTopic(args)
    // A null bundle or a missing topic counts as not addable.
    return topic?.isAddable ?: false
  }

  override fun show(welneLinView: WelneLinView) {
    timber.log.Timber.d("Show WelneLinAddTopic")
    // The shown flag is written only when the feature's view is not already visible.
    if (!welneLinView.isFeatureVisible) {
      markShown()
    }
  }

  companion object {
    private const val ARG_TOPIC = "topic"

    fun createArgs( topic: Topic?): Bundle {
      val args = Bundle()
      // A null topic leaves the bundle empty, and canShow then returns false.
      topic?.let { args.putParcelable(ARG_TOPIC, it) }
      return args
    }

    private fun readTopic(args: Bundle?): Topic? {
      return if (args != null) {
        args.getParcelable(ARG_TOPIC)
      } else null
    }
  }
}
