package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Temporary OSS upload credentials (an STS AssumeRole result): the credentials the uploads use,
 * the role they were issued for and the request id.
 */
data class OssStsDataBean(
    @SerializedName("Credentials")
    val credentials: Credentials? = null,
    @SerializedName("AssumedRoleUser")
    val assumedRoleUser: AssumedRoleUser? = null,
    @SerializedName("RequestId")
    val requestId: String? = null,
)
