package app.script

/**
 * A callback handed to [app.player.provider.JsExecutor.execute] along with a script; the
 * executor keeps it with the script it was sent with.
 */
interface ScriptCallback
