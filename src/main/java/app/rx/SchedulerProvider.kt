/*
 * Supplies the app's Rx schedulers behind an interface, so an implementation can provide different
 * ones. The default transformers are applied with compose and move subscription work onto
 * ioScheduler and delivery onto mainScheduler; they read those properties when applied, so
 * overriding the schedulers changes them too. DefaultSchedulerProvider maps each property to the
 * standard RxJava and RxAndroid schedulers.
 */
package app.rx

import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {

    val singleScheduler: Scheduler

    val computationScheduler: Scheduler

    val ioScheduler: Scheduler

    val mainScheduler: Scheduler

    /**
     * Example: single.compose(provider.getSingleTransformer()) subscribes to the source on
     * ioScheduler and emits its result on mainScheduler; singleScheduler and computationScheduler
     * play no part in these transformers.
     */
    fun <T> getSingleTransformer(): SingleTransformer<T, T> {
        return SingleTransformer { upstream -> upstream.subscribeOn(ioScheduler).observeOn(mainScheduler) }
    }

    fun <T> getMaybeTransformer(): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream -> upstream.subscribeOn(ioScheduler).observeOn(mainScheduler) }
    }

    fun <T> flowableTransformer(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream -> upstream.subscribeOn(ioScheduler).observeOn(mainScheduler) }
    }

    fun <T> getObservableTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> upstream.subscribeOn(ioScheduler).observeOn(mainScheduler) }
    }

    fun getCompletableTransformer(): CompletableTransformer {
        return CompletableTransformer { upstream -> upstream.subscribeOn(ioScheduler).observeOn(mainScheduler) }
    }

    /**
     * Each getter returns the library's shared scheduler, so repeated reads hand back the same
     * instance.
     */
    class DefaultSchedulerProvider : SchedulerProvider {

        override val computationScheduler: Scheduler
            get() {
                return Schedulers.computation()
            }

        override val ioScheduler: Scheduler
            get() {
                return Schedulers.io()
            }

        override val mainScheduler: Scheduler
            get() {
                return AndroidSchedulers.mainThread()!!
            }

        override val singleScheduler: Scheduler
            get() {
                return Schedulers.single()
            }
    }
}
