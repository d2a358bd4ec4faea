package com.garvevex.ime.jobs

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.database.dao.UsedCharacterDao
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.ImePrefs
import com.bradevel.garvevex.activity.KeyboardThemeManagerActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.utils.MMKVUtil
import android.os.Vibrator
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator
import standin.backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Layout, number, symbol, delete and enter jobs through ImeService on a real text field. */
@RunWith(RobolectricTestRunner::class)
class ImeKeysTest {
    @After fun end() = ImeJobHost.stop()

    /** The switch-keyboard panel changes the layout and saves it for the next start. */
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

    /** 9-key numbers type digits, BACK returns to the letters. */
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

    /** 26-key numbers type digits and punctuation. */
    @Test fun numbers26Key() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        ime.tap("123")
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.Cn.Number.T26)
        ime.tap("4")
        ime.tap("2")
        assertEquals("42", ime.text)
    }

    /** A number field gets the number-only pad. */
    @Test fun numberOnlyPad() {
        val ime = ImeJobHost.start(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.NumberOnly)
        ime.tap("5")
        ime.tap("0")
        ime.tap(".")
        assertEquals("50.", ime.text)
        ime.tap("DEL")
        assertEquals("50", ime.text)
    }

    /** A bracket from the symbol board is closed at once with the cursor inside. */
    @Test fun symbolsAutoClosePairs() {
        val ime = ImeJobHost.start()
        ime.tap("符号")
        ime.tap("（")
        assertEquals("（）", ime.text)
        assertEquals(1, ime.selection)
    }

    /** Rule: a bracket typed with text after the cursor is not closed. */
    @Test fun symbolsNotClosedInsideText() {
        val ime = ImeJobHost.start()
        ime.tap("123")
        ime.tap("1")
        ime.tap("2")
        ime.edit.setSelection(1)
        ime.tap("返回")
        ime.tap("符号")
        ime.tap("（")
        assertEquals("1（2", ime.text)
    }

    /**
     * On the 9-key board a tap deletes one character, holding repeats, while composing it
     * takes back pinyin only, and sliding up clears the pinyin, then the text before the cursor.
     */
    @Test fun delete9KeyTapHoldSlide() {
        val ime = ImeJobHost.start()
        ime.tap("123")
        "1234567890".forEach { ime.tap(it.toString()) }
        ime.tap("返回")
        ime.tap("DEL")
        assertEquals("123456789", ime.text)
        // Repeats at 300, 380, 460 and 540 ms, and once more on release.
        ime.press("DEL", 600)
        assertEquals("1234", ime.text)
        ime.tap("MNO")
        ime.tap("GHI")
        ime.tap("DEL")
        assertEquals("1234", ime.text)
        assertEquals(1, ImeEngine.preInputStrLiveData.value!!.length)
        ime.press("DEL", 200, slideUp = true)
        assertEquals("", ImeEngine.preInputStrLiveData.value)
        assertEquals("1234", ime.text)
        ime.press("DEL", 200, slideUp = true)
        assertEquals("", ime.text)
    }

    /** On another app's field (WeChat's, as the start command's `keyboard`): a tap deletes one character, a hold the rest. */
    @Test fun deleteOnOtherAppsField() {
        ImeJobHost.start()
        val ime = ImeHost.show(ImeHost.fieldActivity(focused = true, packageName = "com.tencent.mm"), system = true)
        ime.tap("123")
        "123".forEach { ime.tap(it.toString()) }
        ime.tap("DEL")
        assertEquals("12", ime.text)
        ime.press("DEL", 600)
        assertEquals("", ime.text)
    }

    /** Symbols used are saved in SQLite, most recent first. */
    @Test fun recentSymbolsSaved() {
        val ime = ImeJobHost.start()
        ime.tap("！")
        ime.tap("？")
        assertEquals("！？", ime.text)
        assertEquals(listOf("？", "！"), UsedCharacterDao.allUsedCharacter(false).take(2))
    }

    /** Enter runs the field's editor action. */
    @Test fun enterRunsEditorAction() {
        var action = -1
        val ime = ImeJobHost.start(imeOptions = EditorInfo.IME_ACTION_SEND)
        ime.edit.setOnEditorActionListener { _, a, _ -> action = a; true }
        ime.tap("发送")
        assertEquals(EditorInfo.IME_ACTION_SEND, action)
        // The 换行 key beside it breaks a single-line field's line with a space.
        ime.tap("换行")
        assertEquals(" ", ime.text)
    }

    /** Enter breaks the line in a multi-line field; 重输 drops the pinyin being typed. */
    @Test fun enterLineBreakAndReInput() {
        val ime = ImeJobHost.start(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        ime.tap("123")
        ime.tap("1")
        ime.tap("返回")
        ime.tap("换行")
        assertEquals("1\n", ime.text)
        ime.tap("MNO")
        assertTrue(ime.has("确定"))
        ime.tap("重输")
        assertEquals("", ImeEngine.preInputStrLiveData.value)
        assertFalse(ime.has("确定"))
        assertEquals("1\n", ime.text)
    }

    /** The settings panel opens the theme page; the keys follow the system's dark mode. */
    @Test fun themePageAndDarkMode() {
        val ime = ImeJobHost.start()
        val light = (ime.find("符号") as? android.widget.TextView ?: ime.find("符号").findViewById(com.garvevex.ime.R.id.labelTv)).currentTextColor
        ime.tap("#logoIv")
        ime.tap("键盘皮肤")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(KeyboardThemeManagerActivity::class.java.name, started.component!!.className)
        assertFalse(ime.has("键盘皮肤"))
        // The system tells the application of the new configuration.
        RuntimeEnvironment.setQualifiers("+night")
        val app = RuntimeEnvironment.getApplication()
        app.onConfigurationChanged(app.resources.configuration)
        ime.settle()
        assertTrue(ThemeManager.isDarkMode())
        val dark = (ime.find("符号") as? android.widget.TextView ?: ime.find("符号").findViewById(com.garvevex.ime.R.id.labelTv)).currentTextColor
        assertNotEquals(light, dark)
    }

    /** The settings panel's store and my-roles rows open the app's pages. */
    @Test fun settingsPanelOpensAppPages() {
        val ime = ImeJobHost.start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ime.tap("#logoIv")
        ime.tap("人设市场")
        app.nextStartedActivity.let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra("targetPosition", -1))
        }
        ime.tap("我的人设")
        assertEquals(3, app.nextStartedActivity.getIntExtra("targetPosition", -1))
        ime.tap("#btn_back")
        assertFalse(ime.has("人设市场"))
        assertTrue(ime.has("ABC"))
    }

    /** The menu's hide button asks the system to hide the keyboard. */
    @Test fun hideKeyboard() {
        val ime = ImeJobHost.start()
        val hides = ime.watchHideRequests()
        assertTrue(ime.service.isInputViewShown)
        ime.tap("#iv_hide_keyboard")
        ime.settle()
        assertEquals(1, hides())
        assertFalse(ime.service.isInputViewShown)
    }

    /**
     * Typing reports the layout used (9-key: event type 1) to the server once a day, not on
     * every key; English is reported as its own type (4).
     */
    @Test fun usageReportedOncePerDay() {
        val ime = ImeJobHost.start()
        // SPUtils keeps its store in a static: forget the days reported by earlier tests.
        SPUtils.getInstance().clear()
        ime.tap("MNO")
        waitFor { MMKVUtil.getEventLastTime("CN_KEY9") > 0 }
        ime.tap("GHI")
        ime.tap("DEF")
        ime.tap("LANG")
        ime.tap("h")
        waitFor { MMKVUtil.getEventLastTime("EN") > 0 }
        val reports = BackendServer.telemetry().filter { it.contains("keyboard event") }
        assertEquals(listOf("keyboard event 1", "keyboard event 4"), reports.map { it.substring(it.indexOf("keyboard event")) })
    }

    /** Runs the keyboard's looper until [done] holds, up to 60 s of wall-clock time (server answers come on real threads). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(30)
            ImeHost.current!!.settle()
        }
    }

    /** Keys vibrate once the user turns vibration on, and not at level 1 (off). */
    @Test fun keyVibration() {
        val ime = ImeJobHost.start()
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))
        ime.tap("123")
        try {
            MMKVUtil.setKeyboardVibrate(false)
            ShadowVibrator.reset()
            ime.tap("1")
            assertEquals(0L, vibrator.milliseconds)
            MMKVUtil.setKeyboardVibrate(true)
            ime.tap("2")
            // Level 3 (the default) on a vibrator without amplitude control: 22 ms.
            assertEquals(22L, vibrator.milliseconds)
            MMKVUtil.setKeyboardVibrateLevel(1)
            ShadowVibrator.reset()
            ime.tap("3")
            assertEquals(0L, vibrator.milliseconds)
            assertEquals("123", ime.text)
        } finally {
            MMKVUtil.setKeyboardVibrateLevel(3)
            MMKVUtil.setKeyboardVibrate(false)
        }
    }
}
