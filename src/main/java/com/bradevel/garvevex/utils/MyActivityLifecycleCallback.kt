/*
 * Keeps a list of activities from onActivityStarted until onActivityDestroyed so
 * destroyAllActivity can finish them, and mirrors whether MainActivity is alive in
 * MyApplication.mainIsStarted. The other callbacks do nothing.
 */
package com.bradevel.garvevex.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.activity.MainActivity

class MyActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    /**
     * Stopped activities stay listed until destroyed, and the contains check stops a restarted
     * activity from being added twice.
     */
    private val startedActivityList: ArrayList<Activity> = ArrayList()

    /**
     * Only calls finish, and removal from the list is left to onActivityDestroyed.
     */
    fun destroyAllActivity() {
        for (activity in startedActivityList) {
            activity.finish()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (!startedActivityList.contains(activity)) {
            startedActivityList.add(activity)
        }

        if (activity is MainActivity) {
            MyApplication.mainIsStarted = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (startedActivityList.contains(activity)) {
            startedActivityList.remove(activity)
        }

        // The flag is cleared only on destroy, not on stop, so it stays true while MainActivity is
        // in the background.
        if (activity is MainActivity) {
            MyApplication.mainIsStarted = false
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, saveInstanceState: Bundle?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

}
