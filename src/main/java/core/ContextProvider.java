package core;

import android.content.Context;

// Holds the application Context for SDK parts that have none of their own.
public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private Context context;

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
