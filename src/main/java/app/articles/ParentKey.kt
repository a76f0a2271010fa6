package app.articles

/**
 * The authors of one article as four delimited strings whose entries line up by index.
 */
data class ParentKey(
    val authorIds: String,
    val authorNames: String,
    val authorImageUrls: String,
    val authorJobTitles: String
)
