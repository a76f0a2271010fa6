package events;

// An error event sent to the SDK's event log: the throwable it reports.
public class ThrowableEventData {
    private final Throwable throwable;

    public ThrowableEventData(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
