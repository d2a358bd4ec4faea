/*
 * Asks the server to sync the user to the visitor account, marks the sync as done on code 0 or
 * 2006, and always clears the syncing flag.
 */
package com.garvevex.ime

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.MMKVUtil

internal suspend fun syncUserToVisitorIfNeeded() {
    try {
        val response = RetrofitUtil.apiService.userSync()
        if (response.code == 0 || response.code == 2006) {
            MMKVUtil.userSyncToVisitorDone()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        ImeManager.isSyncingUserToVisitor = false
    }
}
