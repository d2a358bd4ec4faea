/*
 * Adds a where clause and optional arguments for updates; a null table name or values makes
 * construction throw.
 */
package com.garvevex.ime.database.pamas

import android.content.ContentValues

class UpdatePamas(mTableName: String?, mContentValues: ContentValues?, val selection: String, val whereArgs: Array<String>? = null) : InsertParams(mTableName!!, mContentValues!!) {

    override fun toString(): String {
        return super.toString() + " , mSelection : " + selection
    }
}
