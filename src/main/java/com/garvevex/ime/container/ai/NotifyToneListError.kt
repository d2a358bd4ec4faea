/*
 * Reports a tone list load failure with a fixed message and code -1.
 */
package com.garvevex.ime.container.ai

fun AutoTypeContainer.notifyToneListError(onFailed: (String, Int) -> Unit) {
    onFailed("获取失败，请重试", -1)
}
