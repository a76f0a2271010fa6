/*
 * Exception for a failed topic count query that compares by its message and cause, with hashCode
 * built from the same two values so equal instances hash alike.
 */
package app.error2

class GetTopicCountSqliteException(
    private val errorMessage: String,
    private val throwable: Throwable
) : Exception(errorMessage, throwable){


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicCountSqliteException) return false

        if (errorMessage != other.errorMessage) return false
        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        return errorMessage.hashCode()*31 + throwable.hashCode()
    }

    override fun toString(): String {
        return "GetTopicCountSqliteException(errorMessage=$errorMessage, throwable=$throwable)"
    }



}
