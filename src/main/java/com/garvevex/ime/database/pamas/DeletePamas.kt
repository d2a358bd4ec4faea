/*
 * Extends the insert parameters with a where clause and its arguments, for delete requests.
 */
package com.garvevex.ime.database.pamas

import android.content.ContentValues

class DeletePamas(mTableName: String?, mContentValues: ContentValues?, val selection: String, val whereArgs: Array<String>) : InsertParams(mTableName, mContentValues) {

    override fun toString(): String {
        return super.toString() + " , mSelection : " + selection
    }
}
