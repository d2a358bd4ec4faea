/*
 * Reports on and clears entries in the app's AndroidKeyStore, each public method doing its work on
 * a new background Thread and returning at once. Every method loads the keystore with a null
 * parameter before reading or deleting aliases. Exceptions are caught inside the thread and only
 * logged, so callers never see a failure. The methods share no state, but calling two of them in a
 * row gives no guarantee which thread finishes first.
 */
package com.bradevel.garvevex.utils

import android.util.Log
import java.security.KeyStore

object KeystoreChecker {
    private const val TAG = "KeystoreChecker"

    fun checkKeystoreUsage() {
        Thread {
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val aliases = keyStore.aliases()
                val count = mutableMapOf<String, Int>()
                var totalAliasesCount = 0
                val sampleAliases = mutableListOf<String>()

                while (aliases.hasMoreElements()) {
                    totalAliasesCount++
                    val alias = aliases.nextElement()
                    // Keeps only the first 20 aliases as samples, while totalAliasesCount still
                    // counts every alias.
                    if (sampleAliases.size < 20) {
                        sampleAliases.add(alias)
                    }
                    // Builds the grouping key: the text before the first underscore plus "_***",
                    // otherwise the text before the first hyphen plus "-***", otherwise the first
                    // 8 characters plus "***". Underscore wins, so "a-b_c" gives "a_***" and
                    // "abcdefghij" gives "abcdefgh***".
                    val prefix = if (alias.contains("_")) {
                        alias.substringBefore("_") + "_***"
                    } else if (alias.contains("-")) {
                        alias.substringBefore("-") + "-***"
                    } else {
                        if (alias.length > 8) alias.substring(0, 8) + "***" else alias
                    }
                    // Counts start from 0 for a key seen for the first time.
                    count[prefix] = (count[prefix] ?: 0) + 1
                }
                
                Log.e(TAG, "================ Keystore 自检报告 ================")
                Log.e(TAG, "当前设备累计生成密钥总数: $totalAliasesCount")
                // When the keystore is empty, only the total and the frame lines are logged.
                if (totalAliasesCount > 0) {
                    Log.e(TAG, "别名前缀特征分布 (用于推测 SDK 来源):")
                    // Largest groups are printed first.
                    count.entries.sortedByDescending { it.value }.forEach { (prefix, num) ->
                        Log.e(TAG, "  -> $prefix : 共计 $num 个")
                    }
                    Log.e(TAG, "前 20 个别名示例:")
                    sampleAliases.forEach { Log.e(TAG, "  -> $it") }
                }
                Log.e(TAG, "====================================================")
            } catch (e: Exception) {
                Log.e(TAG, "Keystore 自检发生异常", e)
            }
        }.start()
    }

    fun clearCmccKey() {
        Thread {
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // Deletes only when the alias exists, so the info line is logged only after a real
                // deletion.
                if (keyStore.containsAlias("CMCC_SDK_V1")) {
                    keyStore.deleteEntry("CMCC_SDK_V1")
                    Log.i(TAG, "已清理移动一键登录产生的多余密钥：CMCC_SDK_V1")
                }
            } catch (e: Exception) {
                Log.e(TAG, "清理 CMCC_SDK_V1 密钥发生异常", e)
            }
        }.start()
    }

    fun clearAllKeys() {
        Thread {
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val aliases = keyStore.aliases()
                var deletedCount = 0
                // Each alias is deleted as it is read, and an exception stops the loop, leaving
                // the earlier deletions in place and skipping the count log.
                while (aliases.hasMoreElements()) {
                    val alias = aliases.nextElement()
                    keyStore.deleteEntry(alias)
                    deletedCount++
                }
                Log.e(TAG, "清理完成！共删除了 $deletedCount 个历史密钥。")
            } catch (e: Exception) {
                Log.e(TAG, "清理 Keystore 发生异常", e)
            }
        }.start()
    }
}
