package com.garvevex.ime.jobs

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.database.dao.UsedCharacterDao
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.utils.ImePrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Layout, number, symbol, delete and enter jobs through ImeService on a real text field. */
@RunWith(RobolectricTestRunner::class)
class ImeKeysTest {
    @After fun end() = ImeJobHost.stop()

    /** J7: the switch-keyboard panel changes the layout and saves it for the next start. */
    @Test fun switchLayoutFromPanelIsSaved() {
        val ime = ImeJobHost.start()
        ime.tap("#changeKeyIv")
        ime.tap("全键盘")
        assertTrue(ime.has("Q"))
        assertTrue(ImePrefs.ImeMode.getLocalImeMode() is ImeModeDef.Cn.T26)
        ImeHost.freshProcess()
        val again = ImeHost.show(ImeHost.fieldActivity())
        assertTrue(again.has("Q"))
    }

    /** J9: 9-key numbers type digits, BACK returns to the letters. */
    @Test fun numbers9Key() {
        val ime = ImeJobHost.start()
        ime.tap("123")
        ime.tap("1")
        ime.tap("2")
        ime.tap("0")
        assertEquals("120", ime.text)
        ime.tap("返回")
        assertTrue(ime.has("ABC"))
    }

    /** J10: 26-key numbers type digits and punctuation. */
    @Test fun numbers26Key() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        ime.tap("123")
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.Cn.Number.T26)
        ime.tap("4")
        ime.tap("2")
        assertEquals("42", ime.text)
    }

    /** J11: a number field gets the number-only pad. */
    @Test fun numberOnlyPad() {
        val ime = ImeJobHost.start(InputType.TYPE_CLASS_NUMBER)
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.NumberOnly)
        ime.tap("5")
        ime.tap("0")
        ime.tap(".")
        ime.tap("DEL")
        assertEquals("50", ime.text)
    }

    /** J12: a bracket from the symbol board is closed at once with the cursor inside. */
    @Test fun symbolsAutoClosePairs() {
        val ime = ImeJobHost.start()
        ime.tap("符号")
        ime.tap("（")
        assertEquals("（）", ime.text)
        assertEquals(1, ime.selection)
    }

    /** J13: symbols used are saved in SQLite, most recent first. */
    @Test fun recentSymbolsSaved() {
        val ime = ImeJobHost.start()
        ime.tap("！")
        ime.tap("？")
        assertEquals("！？", ime.text)
        assertEquals(listOf("？", "！"), UsedCharacterDao.allUsedCharacter(false).take(2))
    }

    /** J23: enter runs the field's editor action. */
    @Test fun enterRunsEditorAction() {
        var action = -1
        val ime = ImeJobHost.start(imeOptions = EditorInfo.IME_ACTION_SEND)
        ime.edit.setOnEditorActionListener { _, a, _ -> action = a; true }
        ime.tap("发送")
        assertEquals(EditorInfo.IME_ACTION_SEND, action)
    }
}
