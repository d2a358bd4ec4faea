/*
 * Keeps a per-language history of used symbols in one table reached through dataProvider.
 * insertUsedCharacter first looks for a row with the same character and language, then either
 * rewrites that row's time or inserts a new one, so a repeated use changes the row it finds
 * instead of adding another. getAllUsedCharacter reads back at most MAX_COUNT characters, newest
 * first, for one language or for all.
 */
package com.garvevex.ime.database.helper

import android.content.ContentValues
import com.garvevex.ime.database.pamas.InsertParams
import com.garvevex.ime.database.pamas.UpdatePamas
import com.garvevex.ime.database.provider.BaseDataProvider

/**
 * Recently used symbols, one row per (character, language) with the time of its last use.
 */
class UsedChararterDBHelper(private val dataProvider: BaseDataProvider) {

    /**
     * Records a use: the row's time is moved to [useTime], or a new row is added.
     */
    fun insertUsedCharacter(character: String, useTime: Long, languageKey: String): Boolean {
        // Placeholders keep characters such as quotes out of the SQL text, so no escaping is
        // needed.
        val selection = "$COLUMN_CHARACTER = ? AND $COLUMN_LANGUAGE = ?"
        val args = arrayOf(character, languageKey)
        // This query only tests existence; use closes the cursor, and a null cursor counts as no
        // match.
        val exists = dataProvider.query(TABLE_NAME, arrayOf(COLUMN_CHARACTER), selection, args, null)?.use {
            it.count > 0
        } ?: false
        val values = ContentValues().apply {
            put(COLUMN_CHARACTER, character)
            put(COLUMN_LANGUAGE, languageKey)
            // The time is stored as text, which is why reads cast it back to INTEGER before
            // ordering.
            put(COLUMN_TIME, useTime.toString())
        }
        // Reusing the same selection and args makes the update touch the rows the check matched.
        return if (exists) {
            dataProvider.update(listOf(UpdatePamas(TABLE_NAME, values, selection, args)))
        } else {
            dataProvider.insert(listOf(InsertParams(TABLE_NAME, values)))
        }
    }

    /**
     * Characters most recently used first; a null [languageKey] takes every language.
     */
    fun getAllUsedCharacter(languageKey: String?): List<String> {
        // With a null key both selection and args are null, so the query has no WHERE clause.
        val selection = if (languageKey == null) null else "$COLUMN_LANGUAGE = ?"
        val args = if (languageKey == null) null else arrayOf(languageKey)
        val result = mutableListOf<String>()
        // As text, "999" sorts ahead of "1000" in descending order; the cast makes the order
        // numeric, so the later time comes first.
        dataProvider.query(
            TABLE_NAME, arrayOf(COLUMN_CHARACTER), selection, args, "CAST($COLUMN_TIME AS INTEGER) DESC", MAX_COUNT.toString()
        )?.use { cursor ->
            val index = cursor.getColumnIndexOrThrow(COLUMN_CHARACTER)
            while (cursor.moveToNext()) {
                // Null or empty values are skipped, so the list can be shorter than the rows read.
                cursor.getString(index)?.takeIf { it.isNotEmpty() }?.let { result.add(it) }
            }
        }
        return result
    }

    private companion object {
        const val TABLE_NAME = "used_chararcter_table_new"
        const val COLUMN_CHARACTER = "character"
        const val COLUMN_LANGUAGE = "language_key"
        const val COLUMN_TIME = "latest_time"
        /**
         * Passed as the query limit, so at most 50 rows are read.
         */
        const val MAX_COUNT = 50
    }
}
