/*
 * Retrofit converter that reads a response body as a JSON object, normalizes its "data" field
 * according to "code", then feeds the rewritten JSON to the Gson TypeAdapter for the target type.
 * For the accepted codes, a primitive "data" value is Base64-decoded, AES-decrypted and replaced
 * by the parsed plaintext. For any other non-zero code, "data" is removed before parsing. The last
 * annotation of the call is logged next to the JSON.
 */
package com.bradevel.garvevex.api

import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.bradevel.garvevex.utils.LogUtil

import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import okhttp3.ResponseBody

import retrofit2.Converter

class MyResponseConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>,
    val annotation: Array<Annotation>
) :
    Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // The response must contain a numeric "code", because every branch below calls
        // get("code").asInt; without it get returns null and the call throws.
        val jsonObject = value.use { gson.fromJson(it.charStream(), JsonObject::class.java) }
        if (annotation.isNotEmpty()) {
            LogUtil.http("${annotation[annotation.size - 1]}")
            LogUtil.http("$jsonObject")
        }

        // Accepted codes are 0, 1217, 10000 and 100004. For example, code 1217 with a string data
        // value is decrypted, code 0 without data is left as is, and code 500 with data falls to
        // the branch below and loses its data.
        if (jsonObject.has("data") && (jsonObject.get("code").asInt == 0 || jsonObject.get("code").asInt == 1217 || jsonObject.get("code").asInt == 10000 || jsonObject.get("code").asInt == 100004)) {
            val data = jsonObject.get("data")
            // An encrypted payload arrives as a Base64 string instead of an object or array
            if (!data.isJsonNull && !data.isJsonObject && !data.isJsonArray) {
                val encryptData = data.asString
                val decryptData =
                    decryptData(encryptData, "REPLACE_WITH_KEY", "AES")
                // The plaintext bytes are decoded with the platform default charset before being
                // parsed back into a JSON element.
                val decryptJson =
                    String(decryptData, Charset.defaultCharset())
                jsonObject.remove("data")
                jsonObject.add("data", gson.fromJson(decryptJson, JsonElement::class.java))
            }
        } else if (jsonObject.get("code").asInt != 0) {
            jsonObject.remove("data")
        }
        try {
            val jsonString = jsonObject.toString()
            if (annotation.isNotEmpty()) {
                LogUtil.http("${annotation[annotation.size - 1]}")
            }
            LogUtil.http(jsonString)
            val jsonReader: JsonReader = gson.newJsonReader(StringReader(jsonString))
            val result = adapter.read(jsonReader)
            // Fails the conversion if the adapter leaves tokens unread, so a value followed by
            // trailing content is rejected.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            value.close()
        }
    }

    /**
     * The key is the string's bytes in the default charset, so it must be 16, 24 or 32 bytes long
     * or init throws; a bare "AES" transformation leaves mode and padding to the provider default,
     * and a wrong key or bad padding makes doFinal throw.
     */
    private fun decryptData(data: String, decryptKey: String, type: String): ByteArray {
        val key = SecretKeySpec(decryptKey.toByteArray(),"AES")
        val cipher = Cipher.getInstance(type)
        cipher.init(Cipher.DECRYPT_MODE, key)
        val rawData = Base64.decode(data, Base64.DEFAULT)
        return cipher.doFinal(rawData)
    }
}
