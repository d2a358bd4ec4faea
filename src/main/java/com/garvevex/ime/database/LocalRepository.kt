/*
 * Lazily creates one shared repository holding a data provider built over a database helper from
 * the application context.
 */
package com.garvevex.ime.database

import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.database.provider.BaseDataProvider

class LocalRepository private constructor() {

    var dataProvider: BaseDataProvider? = null
        private set


    private fun init() {
        val helper = BaseDatabaseHelper(ImeSdkApplication.context)
        dataProvider = BaseDataProvider(helper)
    }

    companion object {
        private var sInstance: LocalRepository? = null

        @JvmStatic
        val instance: LocalRepository
            /**
             * Synchronized so concurrent first calls create and init only one instance; init runs
             * before publishing, so dataProvider is set once seen.
             */
            @Synchronized get() {
                if (sInstance == null) {
                    val repository = LocalRepository()
                    repository.init()
                    sInstance = repository
                }
                return sInstance!!
            }
    }
}
