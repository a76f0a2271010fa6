/*
 * The contract the controller drives: canShow gates the feature, then dismiss and show run in that
 * order.
 */
package welnelin

import android.os.Bundle

interface Feature {
  fun canShow(welneLinView: WelneLinView, args: Bundle?): Boolean

  fun show(welneLinView: WelneLinView)

  fun dismiss()
}
