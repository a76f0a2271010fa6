/*
 * Reports that processing finished for one article id and flags whether parsing failed, with
 * equality, hashing and text covering both fields.
 */
package events

class ContentJobProcessDoneEvent(val originServerArticleId: String,

        val parsingError: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentJobProcessDoneEvent) return false

        if (originServerArticleId != other.originServerArticleId) return false
        if (parsingError != other.parsingError) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originServerArticleId.hashCode()
        // Booleans hash as 1 or 0, so id "a" (hash 97) gives 3008 with a parsing error and 3007
        // without.
        result = 31 * result + if (parsingError) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ContentJobProcessDoneEvent(originServerArticleId=$originServerArticleId, " +
                "isParsingError=$parsingError)"
    }
}
