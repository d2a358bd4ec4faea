/*
 * Opens one SQLite file for the keyboard and forwards reads and writes to DatabaseUtils, passing
 * this helper along. onCreate and onUpgrade do nothing, so the tables that exist are the ones
 * callers have passed to createTables, normally before their first query or write.
 */
package com.garvevex.ime.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garvevex.ime.database.pamas.InsertParams
import com.garvevex.ime.database.pamas.UpdatePamas

/**
 * The keyboard's local database. Tables are created by their owners through [createTables]
 * ("create table if not exists ..."), so nothing is created here.
 */
class BaseDatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
    }

    /**
     * A higher DATABASE_VERSION calls this, and existing tables and rows are left as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun createTables(sqlList: List<String>) {
        // Opening the writable database creates the file on first use, which is also when onCreate
        // runs.
        val database = writableDatabase
        // Statements run in list order; execSQL throws on the first failing one and the rest do
        // not run.
        sqlList.forEach { database.execSQL(it) }
    }

    /**
     * Array<String> and Array<String?> are both String[] on the JVM, so these casts only change
     * the type the compiler sees and cannot fail.
     */
    @Suppress("UNCHECKED_CAST")
    fun query(table: String, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // The two nulls fill the slots between the selection arguments and the sort order.
        return DatabaseUtils.query(
            this, table, projection as Array<String?>?, selection, selectionArgs as Array<String?>?, null, null, sortOrder
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun query(
        table: String, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: String?
    ): Cursor? {
        // Same as the overload above, with the row limit passed as text, for example "50".
        return DatabaseUtils.query(
            this, table, projection as Array<String?>?, selection, selectionArgs as Array<String?>?, null, null, sortOrder, limit
        )
    }

    /**
     * [suffix] is appended to every table name (per-user tables); throws DatabaseException on failure.
     */
    @Throws(DatabaseException::class)
    fun insert(list: List<InsertParams>, suffix: String): Boolean = DatabaseUtils.insert(this, list, suffix)

    @Throws(DatabaseException::class)
    fun update(list: List<UpdatePamas>, suffix: String): Boolean = DatabaseUtils.update(this, list, suffix)

    companion object {
        private const val DATABASE_NAME = "ime_local.db"
        private const val DATABASE_VERSION = 1
    }
}
