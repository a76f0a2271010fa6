package app.errors

/**
 * The kind of a provider error the player reports to the JS player (JsCallbacks.error sends its
 * name). No caller in the tree names a constant yet.
 */
enum class ErrorCode
