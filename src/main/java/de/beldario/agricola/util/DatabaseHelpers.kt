/*
 * Debug helpers that write the SQLite schema, rows, indexes and query plans to Logcat. Each helper
 * opens a cursor on EntityHelper's database, logs it row by row and then closes it. The two dump
 * methods read the user tables from sqlite_master and pass each name to the per-table loggers, so
 * for each table the header comes first, then its structure and then its content.
 */
package de.beldario.agricola.util

import android.util.Log
import de.beldario.agricola.model.EntityHelper

class DatabaseHelpers {
    companion object {

        fun logTableStructure(tableName: String) {
            val db = EntityHelper.getWritableDatabase()
            // table_info gives one row per column, with cid, name, type, notnull, dflt_value and
            // pk in that order, and the fixed indexes 0 to 5 below depend on that order.
            val cursor = db.rawQuery("PRAGMA table_info($tableName)", null)

            Log.d("TABLE_STRUCTURE", "Structure of $tableName:")
            while (cursor.moveToNext()) {
                val cid = cursor.getInt(0)
                val name = cursor.getString(1)
                val type = cursor.getString(2)
                val notnull = cursor.getInt(3)
                // Null for a column with no default, and the log line then shows "null".
                val dflt = cursor.getString(4)
                // 0 for a column outside the primary key, otherwise its 1-based position within
                // the key.
                val pk = cursor.getInt(5)

                Log.d(
                    "TABLE_STRUCTURE",
                    "cid=$cid | name=$name | type=$type | notNull=$notnull | default=$dflt | pk=$pk"
                )
            }

            cursor.close()
        }

        fun logFullTable(tableName: String, limit: Int = 50) {
            val db = EntityHelper.getWritableDatabase()
            val cursor = db.rawQuery("SELECT * FROM $tableName LIMIT $limit", null)

            // count is taken after LIMIT, so a table of 120 rows with the default limit logs "50
            // rows, first 50".
            Log.d("TABLE_CONTENT", "Content of $tableName (${cursor.count} rows, first $limit):")

            val columnNames = cursor.columnNames

            while (cursor.moveToNext()) {
                val row = columnNames.joinToString(", ") { col ->
                    "$col=${cursor.getString(cursor.getColumnIndexOrThrow(col))}"
                }
                Log.d("TABLE_CONTENT", row)
            }

            cursor.close()
        }

        fun dumpAllTables(limit: Int = 50) {
            val db = EntityHelper.getWritableDatabase()
            val cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'",
                null
            )

            while (cursor.moveToNext()) {
                val tableName = cursor.getString(0)
                Log.d("DB_DUMP", "==== TABLE: $tableName ====")
                // The outer cursor stays open while both helpers open and close their own cursors.
                logTableStructure(tableName)
                logFullTable(tableName, limit)
            }

            cursor.close()
        }

        fun logTableIndexes(tableName: String) {
            val db = EntityHelper.getWritableDatabase()

            val cursor = db.rawQuery("PRAGMA index_list($tableName)", null)
            Log.d("TABLE_INDEX", "Indexes for $tableName:")

            while (cursor.moveToNext()) {
                val indexName = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                // Also 1 for the automatic indexes that SQLite creates for UNIQUE and PRIMARY KEY
                // constraints.
                val unique = cursor.getInt(cursor.getColumnIndexOrThrow("unique")) == 1
                Log.d("TABLE_INDEX", "index=$indexName | unique=$unique")

                // Gives one row per indexed column, in key order.
                val infoCursor = db.rawQuery("PRAGMA index_info($indexName)", null)
                while (infoCursor.moveToNext()) {
                    val col = infoCursor.getString(infoCursor.getColumnIndexOrThrow("name"))
                    Log.d("TABLE_INDEX", "-- column=$col")
                }
                infoCursor.close()
            }

            cursor.close()
        }

        fun dumpAllIndexes() {
            val db = EntityHelper.getWritableDatabase()
            val cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'",
                null
            )

            while (cursor.moveToNext()) {
                val tableName = cursor.getString(0)
                Log.d("DB_INDEX_DUMP", "==== INDEXES FOR: $tableName ====")
                logTableIndexes(tableName)
            }

            cursor.close()
        }

        fun explainQueryPlan(sql: String) {
            val db = EntityHelper.getWritableDatabase()

            // sql must be a single statement that is still valid after the EXPLAIN QUERY PLAN
            // prefix.
            val cursor = db.rawQuery("EXPLAIN QUERY PLAN $sql", null)

            Log.d("QUERY_PLAN", "==== EXPLAIN QUERY PLAN ====")

            while (cursor.moveToNext()) {
                // Columns are read by position, and the plan text is the fourth one.
                val selectId = cursor.getInt(0)
                val order = cursor.getInt(1)
                val from = cursor.getInt(2)
                val detail = cursor.getString(3)

                Log.d("QUERY_PLAN", "selectId=$selectId | order=$order | from=$from | detail=$detail")

                // Flag full table scans and index usage
                if (detail.contains("SCAN", ignoreCase = true)) {
                    Log.w("QUERY_PLAN", "⚠️ TABLE SCAN detected → lassú lehet: $detail")
                } else if (detail.contains("USING INDEX", ignoreCase = true)) {
                    Log.d("QUERY_PLAN", "✅ Index használva: $detail")
                }
            }

            cursor.close()
        }


    }
}
