/*
 * Gson model holding a single analysis string, defaulting to empty.
 */
package com.garvevex.ime.container.ai

import com.google.gson.annotations.SerializedName

data class InsightModel(
    @SerializedName("deep_analysis")
    var deepAnalysis: String = ""
)
