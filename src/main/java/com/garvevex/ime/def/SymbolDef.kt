/*
 * Loads the symbol panel's categories from text assets under symbol/ and serves them per input
 * mode. Each category pairs a tab icon with the first 26 lines of its file, and both tables load
 * once on first use. getAllSymbol refills the first category in place with the mode's common set,
 * so earlier results change too.
 */
package com.garvevex.ime.def

import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.R
import kotlin.io.readLines
import kotlin.io.use
import kotlin.reflect.KClass

object SymbolDef {

    /**
     * List order fixes the indices: index 0 is refilled by getAllSymbol, and isEnglishSymbol reads
     * index 2 as the English set.
     */
    private val baseSymbol: List<Pair<Int, MutableList<String>>> by lazy {
        listOf(
            R.drawable.icon_symbol_1 to "common.txt",
            R.drawable.icon_symbol_chinese to "chinese.txt",
            R.drawable.icon_symbol_english to "english.txt",
            R.drawable.icon_symbol_4 to "parentheses.txt",
            R.drawable.icon_symbol_5 to "currency.txt",
            R.drawable.icon_symbol_6 to "math.txt",
            R.drawable.icon_symbol_7 to "sequence_number_1.txt",
            R.drawable.icon_symbol_8 to "sequence_number_2.txt",
            R.drawable.icon_symbol_9 to "sequence_number_3.txt",
            R.drawable.icon_symbol_10 to "special_1.txt",
            R.drawable.icon_symbol_11 to "special_2.txt",
            R.drawable.icon_symbol_12 to "special_5.txt",
            R.drawable.icon_symbol_13 to "special_3.txt",
            R.drawable.icon_symbol_14 to "special_4.txt"
        ).map { it.first to getSymbolByFileName(it.second).toMutableList() }
    }

    /**
     * The lookup uses the exact runtime class, so for an unlisted mode getAllSymbol leaves
     * category 0 as it was last filled.
     */
    private val commonSymbol: Map<KClass<out ImeModeDef>, List<String>> by lazy {
        mapOf(
            ImeModeDef.Cn.T9::class to "t9_chinese_common.txt",
            ImeModeDef.Cn.Number.T9::class to "t9_chinese_common.txt",
            ImeModeDef.Cn.T26::class to "t26_chinese_common.txt",
            ImeModeDef.Cn.Number.T26::class to "t26_chinese_common.txt",
            ImeModeDef.Cn.HandWrite::class to "t9_chinese_common.txt",
            ImeModeDef.En::class to "english_common.txt",
            ImeModeDef.En.T26::class to "english_common.txt",
            ImeModeDef.En.Number::class to "english_common.txt",
        ).mapValues { getSymbolByFileName(it.value) }
    }

    fun getAllSymbol(imeModeDef: ImeModeDef): List<Pair<Int, List<String>>> {
        commonSymbol[imeModeDef::class]?.let {
            baseSymbol[0].second.clear()
            baseSymbol[0].second.addAll(it)
        }
        return baseSymbol
    }

    fun getSideBarSymbols(imeModeDef: ImeModeDef): List<String> {
        return when (imeModeDef) {
            // Cn.T9 is checked before the general Cn branch, so it gets Chinese punctuation rather
            // than the Cn set.
            ImeModeDef.Cn.T9 -> "，。？！…：、～".map { it.toString() }
            is ImeModeDef.Cn -> "@%-+×/=：".map { it.toString() }
            is ImeModeDef.En -> "@%-+×/=:".map { it.toString() }
            else -> emptyList()
        }
    }

    fun isEnglishSymbol(symbol: String): Boolean {
        // getOrNull gives false instead of throwing if baseSymbol has fewer than three entries.
        return commonSymbol[ImeModeDef.En::class]?.contains(symbol) == true || baseSymbol.getOrNull(2)?.second?.contains(symbol) == true
    }

    private fun getSymbolByFileName(assetFileName: String): List<String> {
        return ImeSdkApplication.context.resources.assets.open("symbol/${assetFileName}").bufferedReader().use {
            // Only the first 26 lines are kept, and each line becomes one symbol entry.
            it.readLines().take(26)
        }.toMutableList()
    }

}
