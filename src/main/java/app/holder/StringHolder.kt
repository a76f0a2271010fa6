package app.holder

/**
 * Both values start as null and are set independently.
 */
class StringHolder
{
    var s1: String? =
        null
    var s2: String? =
        null
}
