package com.garvevex.ime.jobs

import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.ShiftState
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.utils.ImePrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typing jobs through ImeService on a real text field: pinyin (26 and 9 keys), the grid, associations, English. */
@RunWith(RobolectricTestRunner::class)
class ImeTypingTest {
    @After fun end() = ImeJobHost.stop()

    /** 26-key pinyin stays in the bar, the picked candidate is committed. */
    @Test fun pinyin26PicksCandidate() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        assertTrue(ime.has("Q"))
        ime.tap("N")
        ime.tap("I")
        assertEquals("", ime.text)
        assertTrue(ime.has("ni"))
        ime.tap("你")
        assertEquals("你", ime.text)
    }

    /** A word picked syllable by syllable (世, then 界) is committed and the menu bar comes back. */
    @Test fun syllablePicksBringTheMenuBarBack() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        "SHIJIE".forEach { ime.tap(it.toString()) }
        ime.tap("世")
        ime.settle(300)
        ime.tap("界")
        assertEquals("世界", ime.text)
        assertTrue(ime.has("#intimacyTv"))
    }

    /** 9-key digits give syllables; picking one narrows the candidates. */
    @Test fun pinyin9SyllableThenCandidate() {
        val ime = ImeJobHost.start()
        assertTrue(ime.has("ABC"))
        ime.tap("MNO")
        ime.tap("GHI")
        assertTrue(ime.labels().containsAll(listOf("mi", "ni", "ng")))
        ime.tap("ni")
        assertEquals("ni", ime.labels().first())
        ime.tap("你")
        assertEquals("你", ime.text)
    }

    /**
     * The ▼ button opens the grid of all candidates over the keys; a word picked there is
     * committed and the grid folds back to the keys.
     */
    @Test fun expandedCandidateGrid() {
        val ime = ImeJobHost.start()
        ime.tap("MNO")
        ime.tap("GHI")
        ime.tap("#unfoldIv")
        assertTrue(ime.has("#foldIv"))
        assertFalse(ime.has("ABC"))
        // Keys and candidates share one click debounce: a click within 500 ms of the last one
        // (the ▼) is dropped, so the finger moves on after that.
        ime.settle(500)
        ime.tap("泥")
        assertEquals("泥", ime.text)
        assertFalse(ime.has("#foldIv"))
        assertTrue(ime.has("ABC"))
    }

    /** After a commit the bar offers associated words, and picking one commits it. */
    @Test fun associationAfterCommit() {
        val ime = ImeJobHost.start()
        ime.tap("MNO")
        ime.tap("GHI")
        ime.tap("ni")
        ime.tap("你")
        assertTrue(ime.has("们"))
        ime.tap("们")
        assertEquals("你们", ime.text)
    }

    /** English letters go to the field, a prediction replaces the word; shift is one-shot, a double shift locks. */
    @Test fun englishPredictionShiftAndCaps() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        ime.tap("LANG")
        assertTrue(ime.has("q"))
        ime.tap("h")
        ime.tap("i")
        assertEquals("hi", ime.text)
        ime.tap("his")
        assertEquals("his", ime.text.trim())
        ime.tap("SPACE")
        ime.tap("SHIFT")
        assertTrue(ime.has("Q"))
        ime.tap("A")
        assertTrue(ime.text.endsWith("A"))
        assertTrue(ime.has("q"))
        ime.press("SHIFT", 0)
        ime.press("SHIFT", 0)
        assertEquals(ShiftState.UpperLock, (ImeModeSwitchHelper.curMode() as ImeModeDef.En.T26).shiftState)
        ime.tap("B")
        ime.tap("C")
        assertTrue(ime.text.endsWith("ABC"))
        assertTrue(ime.has("Q"))
    }

    /** A letter typed after a picked prediction goes on after the picked word. */
    @Test fun letterAfterPickedPredictionKeepsTheWord() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        ime.tap("LANG")
        ime.tap("t")
        ime.tap("e")
        ime.tap("tell")
        ime.tap("m")
        assertEquals("tellm", ime.text)
    }

    /**
     * Holding a 26-key letter opens its bubble; releasing types the upper-case choice straight
     * into the field, past the pinyin engine, while a tap composes pinyin.
     */
    @Test fun longPressTypesAlternate() {
        val ime = ImeJobHost.start { ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.Cn.T26()) }
        ime.press("A", 800)
        assertEquals("A", ime.text)
        ime.tap("A")
        assertEquals("A", ime.text)
        assertEquals("a", ImeEngine.preInputStrLiveData.value)
    }

    /** The language key switches the Chinese 9-key board to English and back. */
    @Test fun languageKeySwitches() {
        val ime = ImeJobHost.start()
        ime.tap("LANG")
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.En.T26)
        assertTrue(ime.has("q"))
        ime.tap("LANG")
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.Cn.T9)
        assertTrue(ime.has("ABC"))
    }
}
