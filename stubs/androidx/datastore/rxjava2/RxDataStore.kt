/*
 * Stand-in for androidx.datastore:datastore-rxjava2, which the registry does not serve: the members
 * the app calls, as an RxJava 2 face over the served DataStore (datastore-core) and
 * kotlinx-coroutines-rx2.
 */
package androidx.datastore.rxjava2

import androidx.datastore.core.DataStore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

class RxDataStore<T : Any>(private val delegate: DataStore<T>) {

    /** Emits the stored data, and again after each update. */
    fun data(): Flowable<T> = delegate.data.asFlowable()

    /** Stores what [transform] makes of the current data; emits the stored result. */
    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        rxSingle(Dispatchers.IO) { delegate.updateData { transform.apply(it).await() } }
}
