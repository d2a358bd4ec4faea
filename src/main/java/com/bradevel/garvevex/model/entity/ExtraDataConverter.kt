/*
 * Converts a map of string pairs to JSON text with Gson and back.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ExtraDataConverter{

    fun obj2String(obj:HashMap<String,String>?): String {
       return Gson().toJson(obj)
    }

    fun string2Obj(str:String):HashMap<String,String>?{
       // The anonymous TypeToken keeps the generic map type at runtime.
       return Gson().fromJson(str,object :TypeToken<HashMap<String,String>>(){}.type)
    }
}
