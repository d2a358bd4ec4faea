/*
 * Runs and clears the pending auto-type action only when the visitor refresh succeeds, and resets
 * the refreshing flag even if the refresh throws.
 */
package com.garvevex.ime

internal suspend fun loadAutoTypeDataAfterVisitorRefreshIfNeeded() {
    try {
        val updateSuccess = ImeManager.refreshVisitorUserIfNeeded()
        if (updateSuccess) {
            ImeManager.pendingAutoTypeDataAction?.invoke()
            ImeManager.pendingAutoTypeDataAction = null
        }
    } finally {
        ImeManager.isRefreshingVisitorUser = false
    }
}
