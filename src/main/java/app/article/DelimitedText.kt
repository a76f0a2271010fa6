/*
 * Converts between lists of strings and single delimiter-separated strings. split turns a null
 * input into an empty list. join appends the delimiter after every item and then trims one
 * trailing delimiter. joinAuthors builds four parallel delimited strings (ids, names, image URLs
 * and job titles) and packs them into a ParentKey, so the nth segment of each string belongs to
 * the same author.
 */
package app.article

import androidx.annotation.VisibleForTesting
import app.articles.ParentKey
import app.articles.mapOrDefault
import com.jaltevio.news.remote.model.ArticleMetadataDto

object DelimitedText
{
    // A null input gives an empty list, but Kotlin's split on "" gives a list holding one empty
    // string.
    fun split( encodedContent: String?, delimiter: Char ): List<String> =
        encodedContent?.split( delimiter ) ?: emptyList()

    fun join( list: List<String>?, delimiter: Char ): String =
        list.mapOrDefault(
            { items ->
                var s =
                    ""
                // Each item is followed by the delimiter: for example, ["a","b"] with ',' builds
                // "a,b,", which is trimmed to "a,b".
                for ( item in items )
                    s +=
                            item +
                                    delimiter

                // Only one trailing delimiter is removed, so a final empty item survives: ["a",""]
                // builds "a,," and comes back as "a,".
                trimTrailingDelimiter(
                    s,
                    delimiter
                )
            },
            ""
        )

    // Removes at most one character. An empty string has no last character, so it is returned
    // unchanged.
    @VisibleForTesting
    fun trimTrailingDelimiter( s: String, delimiter: Char ): String =
        if ( s.lastOrNull() == delimiter )
            s.substring(
                0,
                s.length - 1
            )
        else
            s

    // A null author field adds an empty segment rather than being skipped, so segment positions
    // stay aligned across the four strings. A null author list gives four empty strings.
    fun joinAuthors(
        authors: List<ArticleMetadataDto.Author>?,
        delimiter: Char
    ): ParentKey
    {
        var names =
            ""
        var fallbackImageUrls =
            ""
        var jobTitles =
            ""
        var ids =
            ""
        authors?.forEachIndexed( { index, author ->
                                     names +=
                                             author.name ?: ""
                                     // The id falls back to "" before toString, so a missing id
                                     // still occupies its slot.
                                     ids +=
                                             ( author.id ?: "" ).toString()
                                     fallbackImageUrls +=
                                             author.imageUrl ?: ""
                                     jobTitles +=
                                             author.jobTitle ?: ""
                                     // no delimiter after the last author
                                     if ( index < authors.size - 1 )
                                     {
                                         names += delimiter
                                         ids += delimiter
                                         fallbackImageUrls += delimiter
                                         jobTitles += delimiter
                                     }
                                 } )
        return ParentKey(
            authorIds = ids,
            authorNames = names,
            authorImageUrls = fallbackImageUrls,
            authorJobTitles = jobTitles
        )
    }
}
