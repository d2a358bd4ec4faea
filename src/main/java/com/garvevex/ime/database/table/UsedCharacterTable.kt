/*
 * Defines the SQL schema for a table of used characters: each row stores a character, a language
 * key and a latest-time text defaulting to '0'.
 */
package com.garvevex.ime.database.table

object UsedCharacterTable {

    const val TABLE_NAME = "used_chararcter_table_new"
    const val CHARACTER = "character"
    const val LANGUAGE_KEY = "language_key"
    const val LATEST_TIME = "latest_time"

    const val CREATE_TABLE = "create table if not exists $TABLE_NAME " +
            "($CHARACTER text,$LANGUAGE_KEY text,$LATEST_TIME text default '0')"
}
