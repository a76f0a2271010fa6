/*
 * Common contract for a registration form field: it wraps a view and field id, and subclasses
 * read, write and clear values and errors.
 */
package app.register.field

import android.view.View

internal abstract class BaseFieldView<T: View>(val fieldView: T,
                                               val fieldId: String) {

    @Suppress("UNUSED")
    abstract fun clear()
    abstract fun getValue(): String?
    abstract fun clearError()
    abstract fun setValue(value: String)
    abstract fun showError(errorMessage: String)

}
