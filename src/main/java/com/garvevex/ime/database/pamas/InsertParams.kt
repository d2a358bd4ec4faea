/*
 * Pairs a table name with column values for one insert; the provider takes these in lists.
 */
package com.garvevex.ime.database.pamas

import android.content.ContentValues

open class InsertParams(val tableName: String?, val contentValues: ContentValues?) {
	override fun toString(): String {
		return "mTableName : $tableName" + "mContentValues : $contentValues"
	}
}
