/*
 * Keeps a most-recent-first list of tone presets in MMKV: selecting a tone puts it at the front
 * and drops any older entry with the same id.
 */
package com.garvevex.ime.utils

import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.MMKVUtil

object SuperWordingRoleCacheHelper {
    fun selectPreset(toneBean: ToneBean) {
        val newList = getPresetList().toMutableList().apply {
            add(0, toneBean)
        }.distinctBy {
            it.id
        }
        MMKVUtil.saveSuperWordingCache(newList)
    }

    fun getPresetList() = MMKVUtil.getSuperWordingCache()
}
