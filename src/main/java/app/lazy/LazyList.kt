package app.lazy

import content.ContentItem
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * A read-only list whose items are computed once, on first use, through the storage manager.
 */
open class LazyList(storageManager: StorageManager, compute: () -> List<ContentItem>) :
    AbstractList<ContentItem>() {

    private val items = storageManager.createLazyValue(compute)

    override val size: Int
        get() = items().size

    override fun get(index: Int): ContentItem = items()[index]

    override fun isEmpty(): Boolean = items().isEmpty()
}
