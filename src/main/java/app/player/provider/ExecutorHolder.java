/*
 * Immutable wrapper that carries one non-null JsExecutor in a public final field.
 */
package app.player.provider;

import androidx.annotation.NonNull;

public final class ExecutorHolder {
    @NonNull
    public final JsExecutor executor;

    public ExecutorHolder(@NonNull JsExecutor executor) {
        this.executor = executor;
    }
}
