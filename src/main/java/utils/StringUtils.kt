package utils

object StringUtils {

    /**
     * Null-safe comparison: two nulls are equal, a null and a non-null are not.
     */
    @JvmStatic
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)
}
