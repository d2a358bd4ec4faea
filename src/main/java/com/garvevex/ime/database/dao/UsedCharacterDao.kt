/*
 * Keeps a per-language history of characters the user has typed and builds the symbol list offered
 * to them. The initializer creates four tables through the shared data provider, then wraps that
 * provider in a helper, so the tables exist before any insert or lookup. Inserts and lookups both
 * pick their language from the last keyboard mode.
 */
package com.garvevex.ime.database.dao

import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.database.LocalRepository
import com.garvevex.ime.database.helper.UsedChararterDBHelper
import com.garvevex.ime.database.provider.BaseDataProvider
import com.garvevex.ime.def.SymbolDef
import com.garvevex.ime.def.isCn

object UsedCharacterDao {

    enum class LANGUAGE { CHINESE, ENGLISH }

    private var mCalllogDatabaseHelper: UsedChararterDBHelper

    /**
     * Runs once, on first use of the object; LocalRepository's data provider must already be set,
     * or the !! throws.
     */
    init {
        val list = mutableListOf<String>()
        list.add("create table if not exists used_chararcter_table_new (character text,language_key text,latest_time text default '0')")
        list.add("create table if not exists used_emoji_table (character text,latest_time text default '0')")
        list.add("create table if not exists used_emoticons_table (character text,latest_time text default '0')")
        list.add("create table if not exists user_clipboard_table (content_id integer primary key autoincrement,copy_content text,is_keep integer default 0,copy_time timestamp NOT NULL DEFAULT (datetime('now','localtime')))")

        val dataProvider = LocalRepository.instance.dataProvider!!
        dataProvider.createTable(list)
        mCalllogDatabaseHelper = UsedChararterDBHelper(dataProvider)
    }

    @Synchronized
    fun insertUsedCharacter(character: String?, useTime: Long): Boolean {
        var language = this.getLanguage()
        // In English mode, characters that are not English symbols are stored under Chinese
        if (language == LANGUAGE.ENGLISH && !SymbolDef.isEnglishSymbol(character ?: "")) {
            language = LANGUAGE.CHINESE
        }
        // The language is stored as the enum name, such as ENGLISH.
        return mCalllogDatabaseHelper.insertUsedCharacter(character!!, useTime, language.toString())
    }

    fun allUsedCharacter(isNumberSkb: Boolean, key26Number: Boolean = false): Array<String> {
        val language = this.getLanguage()
        val defaultCharacter = when {
            key26Number -> "#%&+…《》•【】_=*×÷\\『』「」"
            language == LANGUAGE.ENGLISH -> if (isNumberSkb) ",?!:;、…~&@#" else ",.?!:;、…~&@#"
            language == LANGUAGE.CHINESE -> if (isNumberSkb) "，。？！：；·…～＆＠＃“”" else "【】《》＜＞{}「」\\\\『』×÷"
            else -> ""
        }
        // History comes first and defaults after, so distinct keeps stored entries ahead of
        // duplicate defaults, and take(25) trims from the defaults end; e.g. 20 stored characters
        // leave room for at most 5 defaults.
        val result = mCalllogDatabaseHelper.getAllUsedCharacter(if (language == LANGUAGE.CHINESE) null else language.toString()).toMutableList()
        result.addAll(defaultCharacter.map { it.toString() })
        return result.distinct().take(25).toTypedArray()
    }

    private fun getLanguage() = if (ImeModeSwitchHelper.lastKeyMode().isCn()) LANGUAGE.CHINESE else LANGUAGE.ENGLISH
}
