/*
 * Keeps an in-memory input mode history ordered by recency, with the newest entry being the
 * current mode. Queries search from the end and fall back to ImePrefs values when nothing matches,
 * so record must run on every switch.
 */
package com.garvevex.ime

import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isKeyMode
import com.garvevex.ime.def.isKeyModeExcludePreSwitch
import com.garvevex.ime.utils.ImePrefs

object ImeModeSwitchHelper {
    /**
     * Ordered oldest to newest, and holds at most one Cn.T26 entry and one En.T26 entry.
     */
    private val imeModeRecords = mutableListOf<ImeModeDef>()
    private var lastSuperWordingMode: ImeModeDef? = null

    //记录输入模式，同类T26模式只保留最新一条
    fun record(imeModeDef: ImeModeDef) {
        // Earlier T26 entries are removed regardless of equality, then the new one is appended:
        // [A, Cn.T26(x), B] becomes [A, B, Cn.T26(y)].
        if (imeModeDef is ImeModeDef.Cn.T26) {
            imeModeRecords.removeIf { it is ImeModeDef.Cn.T26 }
        } else if (imeModeDef is ImeModeDef.En.T26) {
            imeModeRecords.removeIf { it is ImeModeDef.En.T26 }
        } else {
            imeModeRecords.remove(imeModeDef)
        }
        imeModeRecords.add(imeModeDef)
    }

    //当前模式
    fun curMode(): ImeModeDef {
        return imeModeRecords.lastOrNull() ?: ImePrefs.ImeMode.getLocalImeMode()
    }

    fun lastKeyMode(): ImeModeDef {
        return imeModeRecords.lastOrNull { it.isKeyMode() }
            ?: ImePrefs.ImeMode.getLocalImeModeTextInput()
    }

    fun lastKeyModeExcludePreSwitch(): ImeModeDef {
        return imeModeRecords.lastOrNull { it.isKeyModeExcludePreSwitch() }
            ?: ImePrefs.ImeMode.getLocalImeModeTextInput()
    }

    //上次非自强模式
    fun lastNotSuperWordingMode(): ImeModeDef {
        return lastKeyMode()
    }

    //记录需要保留的自强模式
    fun recordLastSuperWordingMode() {
        lastSuperWordingMode = curMode()
    }

    /**
     * True if either the current mode or the last key mode is a non-handwriting Cn mode or
     * En.PreSwitch.
     */
    fun needShowPreInputView(): Boolean = (curMode().isCn() && curMode() !is ImeModeDef.Cn.HandWrite) || curMode() is ImeModeDef.En.PreSwitch
            || (lastKeyMode().isCn() && lastKeyMode() !is ImeModeDef.Cn.HandWrite) || lastKeyMode() is ImeModeDef.En.PreSwitch
}
