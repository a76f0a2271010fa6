/*
 * A LazyList whose isEmpty reports false without computing the list.
 */
package app.lazy

import content.ContentItem
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class LazyNonEmptyList(storageManager: StorageManager, compute: () -> List<ContentItem>) :
    LazyList(storageManager, compute) {

    override fun isEmpty(): Boolean = false
}
