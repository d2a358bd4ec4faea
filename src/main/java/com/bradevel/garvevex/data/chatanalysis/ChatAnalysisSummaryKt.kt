@file:JvmName("ChatAnalysisSummaryKt")

package com.bradevel.garvevex.data.chatanalysis

/**
 * True if any summary field (text, score or list) has content.
 */
internal fun ChatAnalysisSummary.hasAnyContent(): Boolean {
    // A score of zero or below counts as empty, and attitudeRubricVersion is never checked.
    return coreConclusion.isNotBlank() ||
        coreConclusionExplanation.isNotBlank() ||
        attitudeScore > 0 ||
        attitudeDescription.isNotBlank() ||
        findings.isNotEmpty() ||
        nextSteps.isNotEmpty() ||
        messageInsights.isNotEmpty()
}
