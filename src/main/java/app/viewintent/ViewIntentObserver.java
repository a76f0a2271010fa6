/*
 * Forwards view intents into a Subject, passing values and completion through and turning any
 * upstream error into an IllegalStateException.
 */
package app.viewintent;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.subjects.Subject;

public class ViewIntentObserver<I> extends DisposableObserver<I> {

    private final Subject<I> downstream;

    public ViewIntentObserver(Subject<I> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(I i) {
        downstream.onNext(i);
    }

    @Override
    public void onError(Throwable t) {
        // Thrown rather than forwarded, so the subject never ends with an error.
        throw new IllegalStateException("View intents must not throw errors", t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
