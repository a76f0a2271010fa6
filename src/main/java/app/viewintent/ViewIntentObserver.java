package app.viewintent;

import io.reactivex.observers.c_2;

import stream.EventSink;

public class ViewIntentObserver<I> extends c_2<I> {

    private final EventSink<I> downstream;

    public ViewIntentObserver(EventSink<I> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(I i) {
        downstream.onNext(i);
    }

    @Override
    public void onError(Throwable t) {
        // Errors are treated as a programming fault and are never forwarded downstream.
        throw new IllegalStateException("View intents must not throw errors", t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
