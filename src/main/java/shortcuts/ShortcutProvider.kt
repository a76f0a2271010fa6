package shortcuts

import io.reactivex.Single

/** Supplies the shortcuts to publish. */
interface ShortcutProvider {
    fun getShortcuts(): Single<List<ShortcutInfo>>
}
