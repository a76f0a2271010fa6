package app.cache

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

object TableMigrator {

    @JvmStatic
    @Throws(SQLException::class)
    fun migrateTable(
        db: SQLiteDatabase,
        createTableCmd: String?,
        tableName: String,
        colsToRemove: Array<String>
    ) {
        val updatedTableColumns = getColumnNames(db, tableName)

        // Remove the columns we don't want anymore from the table's list of columns
        if (!updatedTableColumns.removeAll(listOf(*colsToRemove))) {
            return  // nothing to do
        }

        // Columns copied from the old table into the new one
        val columnsSeperated = TextUtils.join(",", updatedTableColumns)
        db.execSQL("ALTER TABLE $tableName RENAME TO " + tableName + "_old;")

        // Creating the table on its new format (no redundant columns)
        db.execSQL(createTableCmd)

        // Populating the table with the data
        db.execSQL(
            "INSERT INTO $tableName(" + columnsSeperated + ") SELECT " + columnsSeperated + " FROM " + tableName + "_old;"
        )
        // Dropping the old table
        db.execSQL("DROP TABLE " + tableName + "_old;")
    }

    @Throws(SQLException::class)
    fun getColumnNames(
        db: SQLiteDatabase,
        tableName: String
    ): MutableList<String> {
        val names: MutableList<String> = ArrayList()
        // Gives one row per column. An unknown table gives no rows and an empty list.
        val cursor = db.rawQuery("pragma table_info($tableName);", null)
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
        }
        cursor.close()
        return names
    }
}
