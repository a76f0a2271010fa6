/*
 * Carries the author id of a bio request plus an optional failure, with equality and hashing over
 * both fields.
 */
package events

class AuthorBioRequestEvent(
    val authorId: String,
    private val error: Throwable? = null
) {
    fun hasError(): Boolean {
        return this.error != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorBioRequestEvent) return false

        if (authorId != other.authorId) return false
        // Throwable keeps identity equality, so two events holding different exception instances
        // are unequal even when their ids and messages match.
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authorId.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthorBioRequestEvent(authorId=$authorId, error=$error)"
    }
}
