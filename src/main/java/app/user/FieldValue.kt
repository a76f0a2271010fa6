package app.user

/**
 * A value entered into a form field, keyed by the field's id. Its text form is the entered value,
 * so it can be passed on wherever the plain text is needed.
 */
data class FieldValue(val key: String, val value: String) {
    override fun toString(): String = value
}
