/*
 * Wraps a database helper so that queries, batched inserts and batched updates run one at a time
 * under a single lock object. Insert and update print the stack trace of a DatabaseException and
 * return false, so callers check the Boolean rather than catching. Queries return the helper's
 * cursor directly.
 */
package com.garvevex.ime.database.provider

import android.database.Cursor
import com.garvevex.ime.database.BaseDatabaseHelper
import com.garvevex.ime.database.DatabaseException
import com.garvevex.ime.database.pamas.InsertParams
import com.garvevex.ime.database.pamas.UpdatePamas

class BaseDataProvider(private var mDBHelper: BaseDatabaseHelper?) {
    /**
     * Held by queries, inserts and updates, so calls from different threads do not interleave on
     * the helper.
     */
    private val mLock = Any()

    fun query(table: String, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        synchronized(mLock) {
            return mDBHelper!!.query(table, projection, selection, selectionArgs, sortOrder)
        }
    }

    fun query(table: String, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: String?): Cursor? {
        synchronized(mLock) {
            return mDBHelper!!.query(table, projection, selection, selectionArgs, sortOrder, limit)
        }
    }

    fun insert(list: List<InsertParams>): Boolean {
        synchronized(mLock) {
            try {
                mDBHelper?.insert(list, "")
                return true
            } catch (e: DatabaseException) {
                e.printStackTrace()
                return false
            }
        }
    }

    fun update(list: List<UpdatePamas>): Boolean {
        synchronized(mLock) {
            try {
                return mDBHelper!!.update(list, "")
            } catch (e: DatabaseException) {
                e.printStackTrace()
                return false
            }
        }
    }

    /**
     * Takes full SQL statements, such as UsedCharacterDao's create-table list, and does nothing
     * when no helper is set.
     */
    fun createTable(unloginTableList: List<String>) {
        mDBHelper?.createTables(unloginTableList)
    }
}
