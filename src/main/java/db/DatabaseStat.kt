package db

/**
 * One row of the database health page: a table or group name and its count. A stat without a
 * value is a section heading.
 */
data class DatabaseStat(val name: String, val value: String? = null)
