/*
 * Numbers the language key's switch states, grouped by cycle; KeyIconDef compares these numbers
 * with a key's current state.
 */
package com.garvevex.ime.def

sealed class LanguageState(val state:Int){
    sealed class CnEn(state:Int):LanguageState(state){
        object CnToEn:CnEn(1)
        object EnToCn:CnEn(2)
    }
    sealed class CnEnHandWrite(state:Int):LanguageState(state){
        object CnToEn:CnEn(4)
        object EnToHandWrite:CnEn(5)
        object HandWriteToCn:CnEnHandWrite(3)
    }
}
