/*
 * Runs the input-method session as a singleton. It turns key presses, strings and handwriting
 * strokes into calls on IMDecoderService, then reads back candidates, syllables and the composing
 * string into observable lists. Input only works once switchMode has initialized the decoder for a
 * layout, and each input path then refreshes the lists it affects. Selecting a candidate either
 * commits text, which empties the candidates and loads associations, or keeps composing. List
 * updates go through refreshData, so they can be made from any thread.
 */
package com.garvevex.ime.engine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bradara.hw.DWIMECore
import com.bradara.hw.IMDecoderService
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.KeyCodeDef
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isLowerCase
import com.garvevex.ime.def.isUpperCase
import com.garvevex.ime.def.isUpperLock
import com.garvevex.ime.utils.AutoSizeDelegate
import com.garvevex.ime.utils.NonNotifyingLiveData
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import java.util.concurrent.CopyOnWriteArrayList

object ImeEngine {

    /**
     * Upper bound on candidates read per refresh: a decoder count of 350 gives 200 reads, and a
     * negative count gives none.
     */
    private const val MAX_CANDIDATE_COUNT = 200

    /**
     * Null until the first switchMode, so the first call with any mode is never skipped by the
     * equality check.
     */
    private var curImeModeDef: ImeModeDef? = null

    /**
     * 候选列表
     */
    private val candidateList = MutableLiveData<List<String>>()

    /**
     * 联想列表
     */
    private val associateList = MutableLiveData<List<String>>()

    /**
     * 拼音列表
     */
    private val pinyinList = MutableLiveData<List<String>>()

    /**
     * 当前输入拼音字符串/键盘输入的字符串
     */
    private val preInputStr = NonNotifyingLiveData<String>()

    /**
     * 选中候选词/联想
     */
    private val selectCandidateHandler = CopyOnWriteArrayList<(String, Boolean, Boolean) -> Unit>()

    /**
     * 切换方案
     */
    fun switchMode(imeModeDef: ImeModeDef) {
        // Reselecting the current mode returns early, leaving decoder state and composing input
        // untouched.
        if (imeModeDef == curImeModeDef) return
        // Each branch records the mode and clears earlier input before initializing the decoder;
        // modes not listed fall to the empty else branch and change nothing.
        when (imeModeDef) {
            is ImeModeDef.Cn.T26 -> {
                curImeModeDef = imeModeDef
                clearKey()
                IMDecoderService.pyInit(ImeSdkApplication.context, 26)
            }

            ImeModeDef.Cn.T9 -> {
                curImeModeDef = imeModeDef
                clearKey()
                IMDecoderService.pyInit(ImeSdkApplication.context, 9)
            }

            is ImeModeDef.En.T26 -> {
                curImeModeDef = imeModeDef
                clearKey()
                IMDecoderService.latinInit(ImeSdkApplication.context, 13)
            }

            ImeModeDef.Cn.HandWrite -> {
                curImeModeDef = imeModeDef
                clearKey()
                val padWidth = AutoSizeDelegate.screenWidth
                // Pad height keeps a 390:372 ratio to screen width, truncated by integer division;
                // a width of 744 gives (744 * 390) / 372 = 780.
                val padHeight = (padWidth * 390) / 372
                IMDecoderService.hwInit(ImeSdkApplication.context, padWidth, padHeight)
                // Handwriting mode also initializes the pinyin decoder with the same argument as
                // the Cn.T26 branch.
                IMDecoderService.pyInit(ImeSdkApplication.context, 26)
                DWIMECore.hwSetOption(11, 0)
            }

            else -> {

            }
        }
    }

    /**
     * 输入按键 (编码需要转换成输入法内部编码)
     */
    fun inputKey(iImeKey: IImeKey) {
        // The key is mapped to a decoder code first, and the Int overload does the actual input.
        inputKey(iImeKey.asDWCode())
        ReportHelper.report()
    }

    fun inputKey(char: Char) = inputKey(char.code)

    fun inputKey(code: Int) {
        // In handwriting mode the delete code discards the whole input instead of being sent to
        // the decoder.
        if (code == 134 && curImeModeDef?.isHandwrite() == true) {
            // 手写拼音删除键是 Hex0x86
            clearKey()
            return
        }
        // 不重复输入分隔符
        if (code == 39) {
            // A separator is dropped when the composing string already ends with an apostrophe, so
            // two never sit side by side; with no composing string yet it passes through.
            if (preInputStr.value?.lastOrNull() == '\'') {
                return
            }
        }
        IMDecoderService.keyInput(code)
        // After each key, the candidates, syllable list and composing string are reread from the
        // decoder in that order.
        updateCandidate()
        updatePinyinList()
        updatePinyinStr()
    }

    /**
     * 输入字符串
     */
    fun inputStr(str: String) {
        // The reset makes the string replace any earlier input rather than extend it; only
        // candidates are refreshed afterwards.
        IMDecoderService.reset()
        preInputStr.setValueWithoutNotify(str)
        IMDecoderService.strInput(str)
        updateCandidate()
    }

    /**
     * 清除当前所有输入内容 包括候选和联想
     */
    fun clearKey() {
        IMDecoderService.reset()
        candidateList.refreshData(emptyList())
        associateList.refreshData(emptyList())
        pinyinList.refreshData(emptyList())
        preInputStr.refreshData("")
    }

    fun clearCandidateList() {
        // Does nothing when there are no candidates; otherwise associations and the syllable list
        // are left as they are.
        if (candidateList.value.isNullOrEmpty()) return
        IMDecoderService.reset()
        candidateList.refreshData(emptyList())
        preInputStr.setValueWithoutNotify("")
    }

    fun selectPinyin(index: Int) {
        IMDecoderService.selectSyllable(index)
        // Choosing a syllable changes the composition, so the syllables and composing string are
        // reread before the candidates.
        updatePinyinList()
        updatePinyinStr()
        updateCandidate()
    }

    fun selectCandidate(index: Int) {
        // Captured before selection, because the candidate list may be emptied below; listeners
        // receive this earlier state.
        val hasCandidate = hasCandidate()
        // An index with no candidate string returns before the decoder is changed.
        val candString = IMDecoderService.getCandString(index) ?: return
        IMDecoderService.selectCand(index)
        IMDecoderService.saveUserDB()
        val allowCommit = IMDecoderService.allowCommit()
        // On commit the decoder's commit string is preferred, with the candidate text as fallback;
        // otherwise the candidate text is passed on.
        val commitStr = if (allowCommit) IMDecoderService.getCommitString() ?: candString else candString
        if (allowCommit) {
            candidateList.refreshData(emptyList())
            // After a commit, the decoder's current candidates are read into the association list
            // while the candidate list is emptied.
            queryAssociate()
        } else {
            // Without a commit, composing continues: associations are cleared and candidates
            // reloaded for the remaining input.
            associateList.refreshData(emptyList())
            updateCandidate()
        }
        updatePinyinList()
        updatePinyinStr()
        // Listeners run after all lists are updated, so they see the post-selection state.
        selectCandidateHandler.forEach {
            it.invoke(commitStr, allowCommit, hasCandidate)
        }
        // 英文选中候选词后清空预输入字符串
        if (curImeModeDef is ImeModeDef.En.T26) {
            preInputStr.setValueWithoutNotify("")
        }
    }

    fun updatePinyinStr() {
        val pinyin = IMDecoderService.getComposingString(0)
        // A null composing string from the decoder becomes an empty string.
        preInputStr.refreshData(pinyin ?: "")
    }

    fun handWriteRecognize(points: List<Short>) {
        // Only candidates are refreshed here; the syllable list and composing string are not
        // reread.
        IMDecoderService.hwRecognize(points.toShortArray())
        updateCandidate()
        ReportHelper.report(ReportType.CN_HANDWRITE)
    }

    val candidateLiveData: LiveData<List<String>> get() {
        return candidateList
    }

    val associateLiveData: LiveData<List<String>> get() {
        return associateList
    }

    val pinyinListLiveData: LiveData<List<String>> get() {
        return pinyinList
    }

    val preInputStrLiveData: LiveData<String> get() {
        return preInputStr
    }

    fun registerSelectCandidateListener(handler: (String, Boolean, Boolean) -> Unit) {
        this.selectCandidateHandler.add(handler)
    }

    fun unRegisterSelectCandidateListener(handler: (String, Boolean, Boolean) -> Unit) {
        this.selectCandidateHandler.remove(handler)
    }

    fun hasCandidate(): Boolean {
        // A value that was never set counts as no candidates.
        return !candidateList.value.isNullOrEmpty()
    }

    fun hasCandidateOrAssociate(): Boolean {
        return !candidateList.value.isNullOrEmpty() || !associateList.value.isNullOrEmpty()
    }

    fun clearAssociate() {
        associateList.refreshData(emptyList())
    }

    private fun updatePinyinList() {
        val pinyinList = ArrayList<String>()
        val num = IMDecoderService.getSyllableNum()
        for (i in 0 until num) {
            val item = IMDecoderService.getSyllableString(i)
            if (item.isNullOrEmpty()) return
            pinyinList.add(item)
        }
        // Publishes only when the contents differ, so observers are not notified with an equal
        // list.
        if (this.pinyinList.value != pinyinList) {
            this.pinyinList.refreshData(pinyinList)
        }
    }

    private fun updateCandidate() {
        val cachedWords = readCandidateSnapshot()
        if (candidateList.value != cachedWords) {
            candidateList.refreshData(cachedWords)
        }
    }

    private fun queryAssociate() {
        val cachedWords = readCandidateSnapshot()
        // Unlike updateCandidate, associations are published even when unchanged.
        associateList.refreshData(cachedWords)
    }

    private fun readCandidateSnapshot(): List<String> {
        val count = IMDecoderService.getCandCount().coerceIn(0, MAX_CANDIDATE_COUNT)
        val cachedWords = ArrayList<String>(count)
        for (i in 0 until count) {
            val cand = IMDecoderService.getCandString(i)
            // Null or empty strings are skipped, so the returned list can be shorter than the
            // decoder count.
            if (!cand.isNullOrEmpty()) {
                cachedWords.add(cand)
            }
        }
        return cachedWords
    }

    /**
     * 输入法内部编码 小写26键的编码 字母标识0x61-0x7A
     */
    private fun IImeKey.asDWCode(): Int {
        // Delete and separator keys map to fixed decoder codes, letters are recased to the current
        // shift state, and any other code passes through unchanged.
        return when (code) {
            KeyCodeDef.DEL.code -> 134
            KeyCodeDef.SEPARATOR.code -> 39
            -2147483598 -> '2'.code
            -2147483597 -> '3'.code
            -2147483596 -> '4'.code
            -2147483595 -> '5'.code
            -2147483594 -> '6'.code
            -2147483593 -> '7'.code
            -2147483592 -> '8'.code
            -2147483591 -> '9'.code
            in 'a'.code..'z'.code -> {
                // Lowercase letters become uppercase in upper-case or caps-lock mode, e.g. 'a'
                // (97) becomes 'A' (65).
                if (ImeModeSwitchHelper.curMode().isUpperCase() || ImeModeSwitchHelper.curMode().isUpperLock()) {
                    code.toChar().uppercaseChar().code
                } else {
                    code
                }
            }

            in 'A'.code..'Z'.code -> {
                // Uppercase letters become lowercase only in lower-case mode; in every other mode
                // they stay as they are.
                if (ImeModeSwitchHelper.curMode().isLowerCase()) {
                    code.toChar().lowercaseChar().code
                } else {
                    code
                }
            }

            else -> {
                code
            }
        }
    }
}
