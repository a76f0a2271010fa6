package app.errors

/**
 * Takes player setup problems: errors stop the setup, warnings only lose a component.
 */
interface ErrorListener {
    fun onSetupError(message: String, exception: Exception?, code: Int)

    fun onSetupWarning(message: String, code: Int)
}
