/*
 * Defines the SQL schema for a table of used emoji: a character column plus a latest-time text
 * defaulting to '0'.
 */
package com.garvevex.ime.database.table

object UsedEmojiTable{

    const val TABLE_NAME = "used_emoji_table"
    const val CHARACTER = "character"
    const val LATEST_TIME = "latest_time"

    const val CREATE_TABLE = "create table if not exists $TABLE_NAME ($CHARACTER text,$LATEST_TIME text default '0')"
}
