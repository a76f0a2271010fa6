/*
 * An IllegalStateException whose message includes the unrecognized content type string.
 */
package app.article.holder

internal class UnknownContentTypeException(
    givenContentType: String
) : IllegalStateException("unknown content type: $givenContentType")
