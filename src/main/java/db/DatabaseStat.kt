package db

/**
 * One row of the DB-health screen: a name, and a value when the row is a count rather than a
 * heading.
 */
data class DatabaseStat(
    val name: String,
    val value: String? = null
)
