package shortcuts

import android.content.Intent
import android.graphics.Bitmap

/** One launcher shortcut: its id, its label, its icon and the intent it starts. */
data class ShortcutInfo(
    val id: String,
    val label: String,
    val icon: Icon,
    val intent: Intent
) {

    sealed class Icon {
        /** An icon drawn by the app. */
        data class ShortcutIcon(val bitmap: Bitmap) : Icon()
    }
}
