/*
 * Holds a key, name, REST URL, counts, ad ids, eTag and selection flags, but bases its identity on
 * the key alone. Equality and hashing ignore every other field, so hash sets and maps treat two
 * instances with the same key as one entry even when their names or flags differ.
 */
package tortafen

class TortaFen (
    val key: String,
    val name: String,
    val type: String,
    val restUrl: String,
    val category: String,
    val count: Int,
    val iconText: String?,
    val eTag: String?,
    val adId: String,
    val videoAdId: String,
    val userSelected: Boolean,
    val selectable: Boolean,
    val deprecated: Boolean,
    val defaultSelection: Boolean
) {
    /**
     * The empty companion object lets other code declare extension functions that are called on
     * the type name itself.
     */
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || TortaFen::class.java != other.javaClass) return false
        val tortaFen = other as TortaFen
        return key == tortaFen.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        // String fields are wrapped in single quotes, and a null iconText or eTag prints as
        // 'null'; for example, key news starts the text as TortaFen{key='news'.
        return "TortaFen{" +
                "key='" + key + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", restUrl='" + restUrl + '\''.toString() +
                ", category='" + category + '\''.toString() +
                ", count=" + count +
                ", iconText='" + iconText + '\''.toString() +
                ", eTag='" + eTag + '\''.toString() +
                ", adId='" + adId + '\''.toString() +
                ", videoAdId='" + videoAdId + '\''.toString() +
                ", userSelected=" + userSelected +
                ", selectable=" + selectable +
                ", deprecated=" + deprecated +
                ", defaultSelection=" + defaultSelection +
                '}'.toString()
    }

}
