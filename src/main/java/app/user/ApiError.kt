package app.user

import logging.Logger

/**
 * An SSO failure. code is the app's error code (0 for a generic failure, negative for the known
 * cases). messages and fieldNames are paired by index when the error belongs to form fields;
 * message is the first of the messages.
 */
class ApiError private constructor(
    val code: Int,
    val messages: List<String>,
    val fieldNames: List<String>,
    val description: String?,
    private val cause: Throwable?
) {

    val message: String?
        get() = messages.firstOrNull()

    /**
     * True when the error names at least one form field, so it can be shown next to those fields.
     */
    val isFieldError: Boolean
        get() = fieldNames.isNotEmpty()

    fun cause(): Throwable? = cause

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiError) return false
        return code == other.code &&
                messages == other.messages &&
                fieldNames == other.fieldNames &&
                description == other.description &&
                cause == other.cause
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + messages.hashCode()
        result = 31 * result + fieldNames.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiError(code=$code, messages=$messages, fieldNames=$fieldNames, " +
                "description=$description, cause=$cause)"
    }

    /**
     * Collects the parts of an error. Each with* call adds to what was given before, so messages
     * and fields can be built up one at a time.
     */
    class ErrorResultBuilder(private val errorCode: Int) {
        private val messages = mutableListOf<String>()
        private val fields = mutableListOf<String>()
        private var description: String? = null
        private var cause: Throwable? = null

        fun withMessage(message: String) = apply { messages += message }

        fun withMessages(messages: List<String>) = apply { this.messages += messages }

        fun withField(field: String) = apply { fields += field }

        fun withFields(fields: List<String>) = apply { this.fields += fields }

        fun withDescription(description: String?) = apply { this.description = description }

        fun withCause(cause: Throwable) = apply { this.cause = cause }

        fun build() = ApiError(errorCode, messages.toList(), fields.toList(), description, cause)
    }

    companion object {

        /**
         * Records the error at error priority, so it reaches crash reporting as a non-fatal with
         * the exception that describes it.
         */
        fun report(error: ApiError, exception: Throwable) {
            Logger.error(exception, "SSO error %d: %s", error.code, error.message)
        }
    }
}
