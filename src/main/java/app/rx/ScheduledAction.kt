/*
 * Runs a blocking action on the IO scheduler as fire-and-forget work tied to a
 * CompositeDisposable.
 */
package app.rx

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

import logging.Logger

fun runAsyncAction(
        disposables: CompositeDisposable,
        schedulerProvider: SchedulerProvider,
        action: Action
) {
    // Adding the subscription to disposables means clearing them cancels pending work; errors are
    // logged, and the empty error handler keeps them from reaching Rx's global error hook.
    disposables.add(
            Completable.fromAction(action)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .doOnError { error -> Logger.log(error) }
                    .subscribe({}, {})
    )
}
