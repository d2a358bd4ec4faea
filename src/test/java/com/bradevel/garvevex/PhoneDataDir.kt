package com.bradevel.garvevex

import android.app.LoadedApk
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLoadedApk
import java.io.File

/**
 * The app's own data folder where a phone has it, /data/user/0/<package> (inside Robolectric's temp folder, which
 * otherwise names it <package>-dataDir): its files, cache, databases and preferences. Libraries tell the app's own
 * files by that path; the picture selector keeps a compressed picture only from "data/user/" or "Android/data/".
 * Used with @Config(shadows = [PhoneDataDir::class]) by the start command (AppSession) and tests that need it.
 */
@Implements(className = "android.app.LoadedApk", isInAndroidSdk = false)
class PhoneDataDir : ShadowLoadedApk() {
    @RealObject private lateinit var apk: LoadedApk

    @Implementation
    fun getDataDirFile(): File =
        File(RuntimeEnvironment.getTempDirectory().createIfNotExists("data").toFile(), "user/0/${apk.packageName}").apply { mkdirs() }
}
