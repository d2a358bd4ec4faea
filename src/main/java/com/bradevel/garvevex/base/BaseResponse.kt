package com.bradevel.garvevex.base

import com.google.gson.annotations.SerializedName

/**
 * The server envelope {code, message, data}. MyResponseConverter has already dropped `data` for
 * failure codes, so a failed response carries only code and message. The no-argument form is an
 * empty success (code 0, no data).
 */
class BaseResponse<T>(
    @SerializedName("code")
    val code: Int = ResponseCode.SUCCESS.code,
    @SerializedName(value = "message", alternate = ["msg"])
    val message: String? = null,
    @SerializedName("data")
    @Suppress("UNCHECKED_CAST")
    val data: T = null as T
) {

    /** The same text as message; some callers read it under this name. */
    val msg: String?
        get() = message

    val isSuccess: Boolean
        @JvmName("isSuccessful")
        get() = code == ResponseCode.SUCCESS.code

    fun isSuccess(): Boolean = code == ResponseCode.SUCCESS.code

    enum class ResponseCode(val code: Int) {
        SUCCESS(0),

        /** Not logged in or the token expired: the user is cleared and a guest login follows. */
        NOT_LOGIN(1200);

        companion object {
            /** Used locally when the request itself failed (no response), as BaseViewModel does. */
            const val REQ_NETWORK_ERROR = -1
        }
    }

    override fun toString(): String = "BaseResponse(code=$code, message=$message, data=$data)"
}
