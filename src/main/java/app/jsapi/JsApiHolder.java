/*
 * Keeps the JsExecutor passed at construction in a final field.
 */
package app.jsapi;

import app.player.provider.JsExecutor;

public final class JsApiHolder
{
    private final JsExecutor jsBridge;

    public JsApiHolder(JsExecutor jsBridge)
    {
        this.jsBridge = jsBridge;
    }
}
