/*
 * Declares the input method's keyboard layouts as fixed key lists. PresetDef holds reusable
 * function keys, and Cn, En and Number build layouts from those presets plus plain character keys.
 * Each layout is a lazy property, built the first time its getter is called. Because the same
 * preset instances are placed in several layouts, one key object can appear on many keyboards.
 * Nine-key and numeric pads are flat lists, while the 26-key layouts are lists of rows; keys that
 * vary with a state map each state value to the ImeKey used in that state.
 */
package com.garvevex.ime.def

import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.ImeKey
import com.garvevex.ime.bean.ImeKeyWrapper
import com.garvevex.ime.bean.StateImeKey

object ImeKeyDef {

    object PresetDef {

        /**
         * Every language state maps to an identical label-less key with the LANGUAGE code, so the
         * entries differ only in which state value selects them.
         */
        val KEY_LANGUAGE = StateImeKey(mapOf(
            LanguageState.CnEn.CnToEn.state to ImeKey(' ', keyCode = KeyCodeDef.LANGUAGE.code),// ⇄
            LanguageState.CnEn.EnToCn.state to ImeKey(' ', keyCode = KeyCodeDef.LANGUAGE.code),
            LanguageState.CnEnHandWrite.HandWriteToCn.state to ImeKey(' ', keyCode = KeyCodeDef.LANGUAGE.code),
            LanguageState.CnEnHandWrite.CnToEn.state to ImeKey(' ', keyCode = KeyCodeDef.LANGUAGE.code),
            LanguageState.CnEnHandWrite.EnToHandWrite.state to ImeKey(' ', keyCode = KeyCodeDef.LANGUAGE.code)
        ), 1)

        /**
         * State values 0 to 6 choose the enter key's caption: line break, search, send, next,
         * done, go and confirm. All seven share the ENTER code, so only the text changes between
         * states.
         */
        val KEY_ENTER= StateImeKey(mapOf(
            0 to ImeKey(' ', "换行", KeyCodeDef.ENTER.code),
            1 to ImeKey(' ', "搜索", KeyCodeDef.ENTER.code),
            2 to ImeKey(' ', "发送", KeyCodeDef.ENTER.code),
            3 to ImeKey(' ', "下一步", KeyCodeDef.ENTER.code),
            4 to ImeKey(' ', "完成", KeyCodeDef.ENTER.code),
            5 to ImeKey(' ', "前往", KeyCodeDef.ENTER.code),
            6 to ImeKey(' ', "确定", KeyCodeDef.ENTER.code)
        ), 0)

        /**
         * Lower, Upper and UpperLock all map to an identical SHIFT key with no text.
         */
        val KEY_SHIFT = StateImeKey(mapOf(
            ShiftState.Lower.state to ImeKey(' ', keyCode = KeyCodeDef.SHIFT.code),
            ShiftState.Upper.state to ImeKey(' ', keyCode = KeyCodeDef.SHIFT.code),
            ShiftState.UpperLock.state to ImeKey(' ', keyCode = KeyCodeDef.SHIFT.code)  // TODO 大写锁定的图标，暂定同大写
        ), 0)

        /**
         * The two states are different keys: state 0 is an '@' key with text "@#" and no explicit
         * key code, while state 1 carries the SEPARATOR code.
         */
        val KEY_9_SEPARATOR = StateImeKey(
            mapOf(
                0 to ImeKey('@', "@#"),
                1 to ImeKey(' ', "'词", KeyCodeDef.SEPARATOR.code)
            ), 0
        )

        // presets：
        val KEY_DEL = ImeKey(' ', keyCode = KeyCodeDef.DEL.code )
        /**
         * KEY_BACK and KEY_BACK_ICON share the BACK code; the text variant also passes false as
         * its fourth argument.
         */
        val KEY_BACK = ImeKey(' ', "返回", KeyCodeDef.BACK.code, false )
        val KEY_BACK_ICON = ImeKey(' ', keyCode = KeyCodeDef.BACK.code )
        val KEY_SYMBOL = ImeKey(' ', "符号", KeyCodeDef.SYMBOL.code)
        /**
         * The text and icon variants of the number key share the NUMBER code, and only the text
         * variant passes false.
         */
        val KEY_NUMBER = ImeKey(' ', "123", KeyCodeDef.NUMBER.code, false)
        val KEY_NUMBER_ICON = ImeKey(' ', keyCode = KeyCodeDef.NUMBER.code)
        val KEY_SPACE = ImeKey(' ', keyCode = KeyCodeDef.SPACE.code)// 有图标
        val KEY_SPACE_TEXT = ImeKey(' ', "空格", KeyCodeDef.SPACE.code, false)// 无图标（手写）
        /**
         * Same SPACE code as KEY_SPACE, but built with preview = false.
         */
        val KEY_SPACE_EMPTY = ImeKey(' ', keyCode= KeyCodeDef.SPACE.code, preview = false)// 有图标
        val KEY_ABC = ImeKey(' ', "ABC", KeyCodeDef.ABC.code)
        val KEY_CLEAR = ImeKey(' ', "重输", KeyCodeDef.CLEAR.code)
        val LINE_BREAK = ImeKey(' ', "换行", KeyCodeDef.LINE_BREAK.code)
    }

    object Cn {
        /**
         * Twelve keys: the separator, eight letter groups, then number, space and language. The
         * groups use codes Int.MIN_VALUE plus 50 to 57, so ABC is -2147483598 and WXYZ is
         * -2147483591, rising by one per group.
         */
        @get:JvmName("KEY9Lazy") private val KEY9 by lazy {
            listOf(
                PresetDef.KEY_9_SEPARATOR,
                ImeKey(' ', "ABC",-2147483648+50),
                ImeKey(' ', "DEF",-2147483648+51),
                ImeKey(' ', "GHI",-2147483648+52),
                ImeKey(' ', "JKL",-2147483648+53),
                ImeKey(' ', "MNO",-2147483648+54),
                ImeKey(' ', "PQRS",-2147483648+55),
                ImeKey(' ', "TUV",-2147483648+56),
                ImeKey(' ', "WXYZ",-2147483648+57),
                PresetDef.KEY_NUMBER,
                PresetDef.KEY_SPACE,
                PresetDef.KEY_LANGUAGE
            )}
        /**
         * Four rows of 10, 9, 9 and 5 keys. The delete key at the end of row three is a new ImeKey
         * with the DEL code, not the PresetDef.KEY_DEL instance. The bottom row uses a full-width
         * comma.
         */
        @get:JvmName("KEY26Lazy") private val KEY26 by lazy{ listOf(
            listOf(
                ImeKey('Q'),
                ImeKey('W'),
                ImeKey('E'),
                ImeKey('R'),
                ImeKey('T'),
                ImeKey('Y'),
                ImeKey('U'),
                ImeKey('I'),
                ImeKey('O'),
                ImeKey('P')
            ),
            listOf(
                ImeKey('A'),
                ImeKey('S'),
                ImeKey('D'),
                ImeKey('F'),
                ImeKey('G'),
                ImeKey('H'),
                ImeKey('J'),
                ImeKey('K'),
                ImeKey('L')
            ),
            listOf(
                PresetDef.KEY_SHIFT,
                ImeKey('Z'),
                ImeKey('X'),
                ImeKey('C'),
                ImeKey('V'),
                ImeKey('B'),
                ImeKey('N'),
                ImeKey('M'),
                ImeKey(' ',keyCode = KeyCodeDef.DEL.code)
            ),
            listOf(
                PresetDef.KEY_NUMBER,
                ImeKey('，'),
                PresetDef.KEY_SPACE,
                PresetDef.KEY_LANGUAGE,
                PresetDef.KEY_ENTER
            )
        )}

        /**
         * The language key sits inside an ImeKeyWrapper here instead of being used directly.
         * getHAND_WRITE hands the list back as List<Any>, so callers must check each element's
         * type.
         */
        @get:JvmName("HAND_WRITELazy") private val HAND_WRITE by lazy{ listOf(
            PresetDef.KEY_SYMBOL,
            PresetDef.KEY_NUMBER,
            PresetDef.KEY_ABC,
            PresetDef.KEY_SPACE,
            ImeKeyWrapper(PresetDef.KEY_LANGUAGE),
            PresetDef.KEY_ENTER
        )}

        fun getKEY9():List<IImeKey>{
            return KEY9
        }

        fun getKEY26():List<List<IImeKey>>{
            return KEY26
        }
        fun getHAND_WRITE(): List<Any> {
            return HAND_WRITE
        }
    }

    object En{
        /**
         * Reuses the list Cn builds, so the English and Chinese 26-key layouts are the same
         * object, full-width comma included. The first read also forces Cn's lazy list to be
         * built.
         */
        @get:JvmName("KEY26Lazy") private val KEY26 by lazy { Cn.getKEY26() }

        fun getKEY26():List<List<IImeKey>>{
            return KEY26
        }
    }

    object Number {
        /**
         * The loop runs for 1 to 9 only, because until excludes 10. Each key gets the digit as
         * both character and text, for example 3 gives '3' and "3". Each layout appends its own
         * '0'.
         */
        private val base by lazy{
            val list = ArrayList<ImeKey>()
            for (i in 1 until 10) {
                list.add(ImeKey(i.digitToChar(),i.toString()))
            }
            return@lazy list
        }
        private fun getBase():List<ImeKey>{
            return base
        }

        /**
         * Twelve keys: digits 1 to 9, then '.', '0' and delete. This differs from KEY9, which ends
         * with back, '0' and '.'.
         */
        private val ONLY by lazy {
            val list = ArrayList<IImeKey>()
            // addAll copies the digit keys into a new list, so each layout has its own list while
            // sharing the same nine key objects.
            list.addAll(getBase())
            list.add(ImeKey('.'))
            list.add(ImeKey('0'))
            list.add(PresetDef.KEY_DEL)
            return@lazy list
        }

        private val KEY9 by lazy{
            val list = ArrayList<IImeKey>()
            list.addAll(getBase())
            list.add(PresetDef.KEY_BACK)
            list.add(ImeKey('0'))
            list.add(ImeKey('.'))
            return@lazy list
        }

        fun getONLY():List<IImeKey>{
            return ONLY
        }

        fun getKEY9():List<IImeKey>{
            return KEY9
        }

        /**
         * Four rows of 10, 10, 8 and 5 keys, using half-width punctuation. Row three ends with a
         * delete key built inline. The bottom row holds the same preset instances as KEY26_CN.
         */
        @get:JvmName("KEY26_ENLazy") private val KEY26_EN by lazy { listOf(
            listOf(
                ImeKey('1'),
                ImeKey('2'),
                ImeKey('3'),
                ImeKey('4'),
                ImeKey('5'),
                ImeKey('6'),
                ImeKey('7'),
                ImeKey('8'),
                ImeKey('9'),
                ImeKey('0')
            ),
            listOf(
                ImeKey('-'),
                ImeKey('/'),
                ImeKey(':'),
                ImeKey('_'),
                ImeKey('('),
                ImeKey(')'),
                ImeKey('#'),
                ImeKey('&'),
                ImeKey('@'),
                ImeKey('"')
            ),
            listOf(
                PresetDef.KEY_SYMBOL,
                ImeKey('.'),
                ImeKey(','),
                ImeKey('?'),
                ImeKey('!'),
                ImeKey('…'),
                ImeKey('\''),
                ImeKey(' ',keyCode = KeyCodeDef.DEL.code)
            ),
            listOf(
                PresetDef.KEY_BACK_ICON,
                PresetDef.KEY_NUMBER_ICON,
                PresetDef.KEY_SPACE_EMPTY,
                PresetDef.LINE_BREAK,
                PresetDef.KEY_ENTER
            )
        )}
        fun getKEY26_EN(): List<List<IImeKey>>{
            return KEY26_EN
        }

        /**
         * Same shape as KEY26_EN, but the punctuation is full-width, except for a half-width '.'
         * near the end of row three.
         */
        @get:JvmName("KEY26_CNLazy") private val KEY26_CN by lazy { listOf(
            listOf(
                ImeKey('1'),
                ImeKey('2'),
                ImeKey('3'),
                ImeKey('4'),
                ImeKey('5'),
                ImeKey('6'),
                ImeKey('7'),
                ImeKey('8'),
                ImeKey('9'),
                ImeKey('0')
            ),
            listOf(
                ImeKey('-'),
                ImeKey('/'),
                ImeKey('：'),
                ImeKey('～'),
                ImeKey('（'),
                ImeKey('）'),
                ImeKey('…'),
                ImeKey('@'),
                ImeKey('“'),
                ImeKey('”')
            ),
            listOf(
                PresetDef.KEY_SYMBOL,
                ImeKey('。'),
                ImeKey('，'),
                ImeKey('、'),
                ImeKey('？'),
                ImeKey('！'),
                ImeKey('.'),
                ImeKey(' ',keyCode = KeyCodeDef.DEL.code)
            ),
            listOf(
                PresetDef.KEY_BACK_ICON,
                PresetDef.KEY_NUMBER_ICON,
                PresetDef.KEY_SPACE_EMPTY,
                PresetDef.LINE_BREAK,
                PresetDef.KEY_ENTER
            )
        )}
        fun getKEY26_CN(): List<List<IImeKey>>{
            return KEY26_CN
        }

        /**
         * A flat twelve-key list: digits 1 to 9, then symbol, '0' and '.'. It is not a row-based
         * 26-key layout.
         */
        private val KEY26Old by lazy{
            val list = ArrayList<IImeKey>()
            list.addAll(getBase())
            list.add(PresetDef.KEY_SYMBOL)
            list.add(ImeKey('0'))
            list.add(ImeKey('.'))
            return@lazy list
        }

        fun getKEY26Old():List<IImeKey>{
            return KEY26Old
        }
    }
}
