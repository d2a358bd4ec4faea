package com.bradevel.garvevex.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads every typed response through MyResponseConverter (envelope check, decryption of an
 * encrypted data field, then Gson binding to the declared type). Raw ResponseBody and request
 * bodies are left to Retrofit's built-in converters.
 */
class MyConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return MyResponseConverter(gson, adapter, annotations)
    }
}
