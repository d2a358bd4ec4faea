/*
 * Persists app-wide settings, flags and cached objects, mostly in a multi-process MMKV store and
 * partly in SPUtils preferences. Callers must run init before anything touches the lazily created
 * store. The cached user moves through login, getUser and clearUserCache: it is kept as Gson JSON
 * under a versioned key, and a legacy parcel entry is migrated on read and then deleted. Many
 * once-per-day checks compare a stored millisecond timestamp with today's date in local time; some
 * record the new time inside the check, others need a separate setter call. Complex values are
 * stored as JSON and read back through the TypeToken subclasses, and bad JSON turns into empty or
 * null results.
 */
package com.bradevel.garvevex.utils

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.hihonor.ads.identifier.AdvertisingIdClient as HonorAdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.miui.deviceid.IdentifierManager
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.model.entity.AppConfig
import com.bradevel.garvevex.model.entity.CnStatus
import com.bradevel.garvevex.model.entity.RelationBean
import com.bradevel.garvevex.model.entity.SuperWordingPresetBean
import com.bradevel.garvevex.model.entity.SuperWordingTextCacheBean
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.sdk.Device
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors

object MMKVUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; days are split by
     * the default locale and time zone, and a stored 0 formats as an epoch-era date that never
     * equals today.
     */
    private val dateFormat = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }
    private val writeExecutor = Executors.newSingleThreadExecutor()
    /**
     * Created on first use in multi-process mode so other processes of the app see the same
     * values; MMKV.initialize in init must have run before then.
     */
    private val mmkv by lazy {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    }
    /**
     * The JSON copy of the user is written together with a version number; the parcel key holds
     * the legacy form that getUser migrates away from.
     */
    private const val USER_CACHE_VERSION_KEY = "user_cache_version"
    private const val USER_CACHE_VERSION_JSON = 2
    private const val USER_JSON_KEY = "user_json_v2"
    private const val USER_PARCEL_KEY = "user"

    /**
     * Keeps the MMKV files in an mmkv folder inside the app's private files directory, with
     * debug-level logging.
     */
    fun init(ctx: Context) {
        MMKV.initialize(ctx, ctx.filesDir.absolutePath + "/mmkv", MMKVLogLevel.LevelDebug)
    }

    /**
     * Mirrors the token into SPUtils so loginToken has a fallback, and stores an empty string on
     * logout; a failing SPUtils write is ignored so the MMKV steps still run. Passing null clears
     * every user key.
     */
    fun login(userBean: UserBean?) {
        try {
            SPUtils.getInstance().put("loginToken", userBean?.accessToken ?: "")
        } catch (e: Throwable) {}

        if (userBean == null) {
            clearUserCache()
            return
        }

        // Store the user as JSON and drop the old parcel entry.
        saveUserAsJson(userBean)
        mmkv.removeValueForKey(USER_PARCEL_KEY)
    }

    /**
     * Prefers the JSON entry, then the legacy parcel entry, and accepts each only if
     * isValidLocalUser passes. When neither is usable, all user keys are wiped, so a read can
     * delete a stored but invalid user. Example: a JSON user with memberVip 5 is rejected, and a
     * valid parcel user is then rewritten as JSON and returned.
     */
    fun getUser(): UserBean? {
        val fromJson = readUserFromJson()
        if (fromJson != null && isValidLocalUser(fromJson)) return fromJson

        // Migrate from the old parcel cache; a failed decode counts as no user.
        val migratedFromParcel = runCatching {
            mmkv.decodeParcelable(USER_PARCEL_KEY, UserBean::class.java, null)
        }.getOrNull()
        if (migratedFromParcel != null && isValidLocalUser(migratedFromParcel)) {
            saveUserAsJson(migratedFromParcel)
            mmkv.removeValueForKey(USER_PARCEL_KEY)
            return migratedFromParcel
        }

        clearUserCache()
        return null
    }

    /**
     * Removes the JSON form, the legacy parcel form and the version marker, so the next getUser
     * finds nothing.
     */
    fun clearUserCache() {
        mmkv.removeValueForKey(USER_PARCEL_KEY)
        mmkv.removeValueForKey(USER_JSON_KEY)
        mmkv.removeValueForKey(USER_CACHE_VERSION_KEY)
    }

    /**
     * Writes the JSON before the version marker; readUserFromJson checks only the JSON key and
     * never the version.
     */
    private fun saveUserAsJson(userBean: UserBean) {
        val json = Gson().toJson(userBean)
        mmkv.encode(USER_JSON_KEY, json)
        mmkv.encode(USER_CACHE_VERSION_KEY, USER_CACHE_VERSION_JSON)
    }

    /**
     * Malformed JSON yields null rather than an exception, and getUser then treats it as no user.
     */
    private fun readUserFromJson(): UserBean? {
        val json = mmkv.decodeString(USER_JSON_KEY) ?: return null
        return runCatching { Gson().fromJson(json, UserBean::class.java) }.getOrNull()
    }

    private fun isValidLocalUser(user: UserBean): Boolean {
        // A user without userInfo is invalid.
        val info = user.userInfo ?: return false
        // A missing memberVip is accepted; otherwise only 0..2 is valid.
        val memberVip = info.memberVip
        return memberVip == null || memberVip in 0..2
    }

    /**
     * The in-memory current user wins; otherwise it returns the token login last wrote to SPUtils,
     * which may be empty after logout, or null if reading SPUtils throws.
     */
    val loginToken: String? get() {
        val current = UserManager.getCurrentUser()?.accessToken
        if (current != null) {
            return current
        }

        return runCatching { SPUtils.getInstance().getString("loginToken") }.getOrNull()
    }

    fun setGuid(guid:Boolean){
        mmkv.encode("isGuid", guid)
    }

    /**
     * Defaults to true until setGuid stores a value.
     */
    fun isGuid() = mmkv.decodeBool("isGuid",true)

    fun setPrivacyPolicyAgree(isAgree: Boolean) { mmkv.encode("privacy_policy_agree", isAgree) }

    fun privacyPolicyAgree() = mmkv.decodeBool("privacy_policy_agree",false)

    /**
     * Returns true only on the first call ever, because the same call clears the flag.
     */
    fun addRoleTipShow():Boolean{
        val isFirst = mmkv.decodeBool("addRoleTipShow",true)
        mmkv.encode("addRoleTipShow",false)
        return isFirst
    }

    /**
     * Checks and marks at once: the first call on a given day records now and returns false, and
     * later calls that day return true.
     */
    fun homePurchasingTodayShowed(): Boolean {
        val last = mmkv.decodeLong("home_purchasing",0L)
        val now = dateFormat.get()!!.format(System.currentTimeMillis())
        val lastDate = dateFormat.get()!!.format(last)
        return if (now == lastDate) true else {
            homePurchasingTodayShow()
            false
        }
    }

    fun homePurchasingTodayShow() {
        mmkv.encode("home_purchasing",System.currentTimeMillis())
    }

    fun setMainIsStarted(isStarted: Boolean) { mmkv.encode("MainIsStarted", isStarted) }

    fun getMainIsStarted() = mmkv.decodeBool("MainIsStarted", false)

    /**
     * Generated once by hashing the device id plus the current time, so the value differs between
     * installs on the same device; a blank stored value is regenerated and overwritten.
     */
    fun getInstallId(): String {
        var installId = mmkv.decodeString("installId", null)
        if (installId.isNullOrBlank()) {
            val deviceId = Device.getDeviceId(MyApplication.application)
            installId = DeviceUtil.MD5("$deviceId${System.currentTimeMillis()}")
            mmkv.encode("installId", installId)
        }
        return installId
    }


    /**
     * Read-only; the caller must call setHomeVipDiscountShowTime after showing, or this keeps
     * returning true all day.
     */
    fun homeVipDiscountShow(): Boolean {
        val last = mmkv.decodeLong("today_home_discount", 0L)
        val now = dateFormat.get()!!.format(System.currentTimeMillis())
        val lastDate = dateFormat.get()!!.format(last)
        return now != lastDate  // true for first time
    }

    /**
     * Defaults to now; passing another time moves the day that homeVipDiscountShow compares
     * against.
     */
    fun setHomeVipDiscountShowTime(time: Long = System.currentTimeMillis()) {
        mmkv.encode("today_home_discount", time)
    }

    /**
     * Both notification switches default to on until a value is written.
     */
    var notifyActivityOpen: Boolean
        get() = mmkv.decodeBool("notify_activity", true)
        set(open) { mmkv.encode("notify_activity", open) }

    var notifyNewRoleOpen: Boolean
        get() = mmkv.decodeBool("notify_new_role", true)
        set(open) { mmkv.encode("notify_new_role", open) }

    /**
     * -1 means no login type has been saved.
     */
    fun getLastLoginType() = mmkv.decodeInt("last_login_type", -1)

    fun setLastLoginType(type: Int) { mmkv.encode("last_login_type", type) }

    fun setLastLoginPhone(phoneNumber: String) { mmkv.encode("last_login_phone_number", phoneNumber) }

    fun getLastLoginPhone(): String? = mmkv.decodeString("last_login_phone_number")

    /**
     * The first call ever stores a marker and returns false, so the recommendation is skipped
     * once. Each later call records now and returns true only if the value stored before it falls
     * on a different local day.
     */
    fun roleRecommendShow(): Boolean {
        val key = "role_recommend"
        val last = mmkv.decodeLong(key, 0L)
        return if (last == 0L) {
            mmkv.encode(key, 1)
            false
        } else {
            val now = dateFormat.get()!!.format(System.currentTimeMillis())
            val lastDate = dateFormat.get()!!.format(last)
            mmkv.encode(key, System.currentTimeMillis())
            now != lastDate
        }
    }

    fun keyboardGuideShow() = mmkv.decodeBool("keyboard_guide", false)

    fun setKeyboardGuideShow(show: Boolean) { mmkv.encode("keyboard_guide", show) }

    /**
     * Records now during the check, so only the first call of each local day returns true.
     */
    fun newUserDiscountShow() : Boolean {
        val last = mmkv.decodeLong("new_user_discount_dialog", 0L)
        val now = dateFormat.get()!!.format(System.currentTimeMillis())
        val lastDate = dateFormat.get()!!.format(last)
        mmkv.encode("new_user_discount_dialog", System.currentTimeMillis())
        return lastDate != now
    }

    /**
     * Same check-and-record pattern as newUserDiscountShow, under its own key.
     */
    fun homeVipUpdateDiscountShow(): Boolean {
        val last = mmkv.decodeLong("home_vip_update_discount_dialog", 0L)
        val now = dateFormat.get()!!.format(System.currentTimeMillis())
        val lastDate = dateFormat.get()!!.format(last)
        mmkv.encode("home_vip_update_discount_dialog", System.currentTimeMillis())
        return lastDate != now
    }

    /**
     * Read-only; a missing timestamp returns true at once, and setKeyboardAdViewShow records the
     * show.
     */
    fun keyboardAdViewShow() :Boolean{
        val last = mmkv.decodeLong("keyboardAdViewShow", 0L)
        if (last == 0L) {
            return true
        }
        val now = dateFormat.get()!!.format(System.currentTimeMillis())
        val lastDate = dateFormat.get()!!.format(last)
        return now != lastDate
    }

    fun setKeyboardAdViewShow(){
        mmkv.encode("keyboardAdViewShow", System.currentTimeMillis())
    }

    /**
     * Read-only; pair it with setPositionBannerShowTime, and clearPositionBannerShowTime makes it
     * true again.
     */
    fun positionBannerTodayShow(): Boolean {
        val last = mmkv.decodeLong("position_banner_show_time", 0L)
        val now = dateFormat.get()!!.format(System.currentTimeMillis())
        val lastDate = dateFormat.get()!!.format(last)
        return now != lastDate  // true for first time today
    }

    fun setPositionBannerShowTime() {
        mmkv.encode("position_banner_show_time", System.currentTimeMillis())
    }

    /**
     * Always 0, so every detainment key built without an explicit userId is the same single key.
     */
    private fun detainmentUserId() = 0

    private fun detainmentActivityStartTimeKey(userId:Int? = null): String {
        return "detainmentActivityStartTime_${userId?:detainmentUserId()}"
    }


    /**
     * The stored value is an end time, now plus one hour; nothing happens once any value exists,
     * including the 1 written by endDetainment.
     */
    fun tryDetainmentActivityStart() {
        if (detainmentEndTime() == 0L) {
            mmkv.encode(detainmentActivityStartTimeKey(), System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS)
        }
    }

    /**
     * False when nothing is stored, since the default end time is 0.
     */
    fun isDetainmentActive(): Boolean {
        return System.currentTimeMillis() < detainmentEndTime()
    }

    /**
     * Returns 0 when no detainment has been recorded under that key.
     */
    fun detainmentEndTime(userId:Int? = null): Long {
       return mmkv.decodeLong(detainmentActivityStartTimeKey(userId), 0)
    }

    /**
     * Stores 1, an end time that is positive but already past, so isDetainmentEnd becomes true and
     * tryDetainmentActivityStart will not restart it.
     */
    fun endDetainment() { mmkv.encode(detainmentActivityStartTimeKey(), 1) }

    fun resetDetainmentEndTime(endTime: Long) { mmkv.encode(detainmentActivityStartTimeKey(), endTime) }


    /**
     * True only after a detainment was started or ended and its end time has passed; 0 means it
     * never started.
     */
    fun isDetainmentEnd():Boolean {
        return detainmentEndTime() > 0 && !isDetainmentActive()
    }

    fun migrateDetainmentTime() {
        if (detainmentEndTime() == 0L &&  detainmentEndTime(0)!= 0L) {
            mmkv.encode(detainmentActivityStartTimeKey(), detainmentEndTime(0))
            mmkv.encode("detainmentActivityStartTime_0", 0)
        }
    }

    fun saveDetainmentFloatUrl(floatUrl: String) { mmkv.encode("detainmentFloatUrl", floatUrl) }

    fun getDetainmentFloatUrl() = mmkv.decodeString("detainmentFloatUrl")


    /**
     * 保存广告标识符（OAID）
     * 支持多个厂商
     */
    fun saveOaid(oaid: String) {
        // An empty value or the placeholder triggers a vendor lookup; if that lookup also yields
        // nothing usable, nothing is written and any earlier stored OAID stays.
        val cacheOAID = oaid
        val app = MyApplication.application
        val finalOaid =
            if (cacheOAID.isEmpty() || cacheOAID == "0000000000000000") getNativeOaid(app) else cacheOAID
        if (finalOaid.isNullOrEmpty() || finalOaid == "0000000000000000") return
        mmkv.encode("oaid", finalOaid)
    }

    /**
     * 从Native获取OAID
     */
    private fun getNativeOaid(context: Context): String {
        // Vendor SDKs are tried in the order Xiaomi, Huawei, Honor; an exception or an empty id
        // from one falls through to the next check.
        if (isXiaomiDevice()) {
            try {
                if (IdentifierManager.isSupported()) {
                    val oaid = IdentifierManager.getOAID(context)
                    if (!oaid.isNullOrEmpty()) return oaid
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (isHuaweiDevice()) {
            try {
                val adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val id = adIdInfo?.id
                if (!id.isNullOrEmpty()) return id
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }

        if (isHonorDevice()) {
            try {
                val adIdInfo = HonorAdvertisingIdClient.getAdvertisingIdInfo(context)
                val id2 = adIdInfo?.id
                if (!id2.isNullOrEmpty()) return id2
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // OAID为空默认赋值
        return "0000000000000000"
    }

    /**
     * 判断是否为小米设备
     */
    private fun isXiaomiDevice(): Boolean {
        // Lowercasing with Locale.ROOT keeps the match independent of the device language, and
        // Redmi branding also counts as Xiaomi.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        return manufacturer.contains("xiaomi") || manufacturer.contains("redmi") ||
                brand.contains("xiaomi") || brand.contains("redmi")
    }

    /**
     * 判断是否为华为设备
     */
    private fun isHuaweiDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Only the manufacturer is checked, while the Xiaomi and Honor tests also check the brand.
        return manufacturer.contains("huawei")
    }

    /**
     * 判断是否为荣耀设备
     */
    private fun isHonorDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        return manufacturer.contains("honor") || brand.contains("honor")
    }

    /**
     * 获取保存的OAID
     */
    fun getOaid(): String {
        // Empty string when saveOaid has never stored a value.
        return mmkv.decodeString("oaid") ?: ""
    }


    //app是否首次启动

    fun isFirstStart(): Boolean {
        return mmkv.decodeBool("firstStart", true)
    }

    fun firstStart() { mmkv.encode("firstStart", false) }

    /**
     * These one-way flags start true and are cleared by their matching Done method.
     */
    fun shouldSyncUserToVisitor() = mmkv.decodeBool("syncUserToVisitor", true)

    fun userSyncToVisitorDone() { mmkv.encode("syncUserToVisitor", false) }

    fun shouldRefreshImeVisitorAfterSync() = mmkv.decodeBool("refreshImeVisitorAfterSync", true)

    fun refreshImeVisitorAfterSyncDone() { mmkv.encode("refreshImeVisitorAfterSync", false) }


    fun isFirstShowRecommend(): Boolean {
        return mmkv.decodeBool("firstShowRecommend", true)
    }

    fun firstShowRecommend() { mmkv.encode("firstShowRecommend", false) }


    fun saveSuperWordingCache(superWordingCache: List<ToneBean>) { mmkv.encode("SuperWordingCache", Gson().toJson(superWordingCache)) }

    /**
     * A missing key reads as an empty JSON array, and malformed JSON gives an empty list instead
     * of throwing.
     */
    fun getSuperWordingCache(): List<ToneBean> {
        return (mmkv.decodeString("SuperWordingCache", "[]") ?: return emptyList()).runCatching {
            Gson().fromJson<List<ToneBean>>(this, SuperWordingCacheTypeToken().type)
        }.getOrDefault(emptyList())
    }

    fun saveSuperWordingNum(superWordingNum: Int) { mmkv.encode("SuperWordingNum", superWordingNum) }

    fun saveFunctionStatus(functionStatus: List<CnStatus>) { mmkv.encode("functionStatus", Gson().toJson(functionStatus)) }

    fun saveSuperSwitch(superWordingType: Int) { mmkv.encode("superSwitch", superWordingType) }

    /**
     * superSwitch defaults to 1; 2 selects single output and 3 selects V3, while any other value
     * leaves both checks false.
     */
    fun superWordingSingleOutput(): Boolean {
        return mmkv.decodeInt("superSwitch", 1) == 2
    }

    fun superWordingV3(): Boolean {
        return mmkv.decodeInt("superSwitch", 1) == 3
    }

    /**
     * Defaults to true when no statuses are stored, the JSON is malformed, the current channel has
     * no entry, or its vipRetention is null; only an explicit value for ChannelHelper.channelCode
     * decides otherwise.
     */
    fun vipRetentionAvailable(): Boolean {
        val json = mmkv.decodeString("functionStatus") ?: return true
        val statuses = runCatching {
            Gson().fromJson<List<CnStatus>>(json, VipRetentionAvailableTypeToken().type)
        }.getOrDefault(emptyList())
        return statuses.firstOrNull { it.channel == ChannelHelper.channelCode }?.vipRetention ?: true
    }

    /**
     * JvmName avoids a JVM signature clash between this property's getter and getSuperWordingNum,
     * which defaults to 5.
     */
    val superWordingNum: Int @JvmName("superWordingNumValue") get() = getSuperWordingNum()

    fun getSuperWordingNum(): Int {
        return mmkv.decodeInt("SuperWordingNum", 5)
    }

    fun saveSuperWordingRelation(superWordingRelation: RelationBean?) {
        if (superWordingRelation == null) {
            val oldRelation = mmkv.decodeString("SuperWordingRelation")
        }
        mmkv.encode("SuperWordingRelation", Gson().toJson(superWordingRelation))
    }

    /**
     * Returns null for a missing key or bad JSON; a saved null relation is stored as the JSON text
     * null, which Gson reads back as null.
     */
    fun lastSuperWordingRelation(): RelationBean? {
        val json = mmkv.decodeString("SuperWordingRelation") ?: return null
        return runCatching { Gson().fromJson(json, RelationBean::class.java) }.getOrNull()
    }

    /**
     * Reports true only on the first call, because the same call clears the flag.
     */
    fun firstOpenSuperWording(): Boolean {
        val value = mmkv.decodeBool("firstOpenSuperWording", true)
        mmkv.encode("firstOpenSuperWording", false)
        return value
    }


    fun needShowHomeGuide() = mmkv.decodeBool("needShowHomeGuide", true)

    fun showHomeGuide() { mmkv.encode("needShowHomeGuide", false) }


    fun saveMyKeyBoardSuperWordingRole(superWordingRole: List<ToneBean>) { mmkv.encode("MyKeyBoardSuperWordingRole", Gson().toJson(superWordingRole)) }

    fun getMyKeyboardSuperWordingRole(): List<ToneBean> {
        return (mmkv.decodeString("MyKeyBoardSuperWordingRole", "[]") ?: return emptyList()).runCatching {
            Gson().fromJson<List<ToneBean>>(this, MyKeyboardSuperWordingRoleTypeToken().type)
        }.getOrDefault(emptyList())
    }

    fun saveSuperWordingDefaultPreset(superWordingRole: List<SuperWordingPresetBean>) { mmkv.encode("SuperWordingDefaultPreset", Gson().toJson(superWordingRole)) }

    /**
     * Uses the same empty-list fallback as getSuperWordingCache.
     */
    val superWordingDefaultPreset: List<SuperWordingPresetBean> get() {
        return (mmkv.decodeString("SuperWordingDefaultPreset", "[]") ?: return emptyList()).runCatching {
            Gson().fromJson<List<SuperWordingPresetBean>>(this, SuperWordingDefaultPresetTypeToken().type)
        }.getOrDefault(emptyList())
    }

    /**
     * JvmName renames this getter so it does not clash with isFirstUse() on the JVM.
     */
    val isFirstUse: Boolean @JvmName("isFirstUseValue") get() = isFirstUse()

    fun isFirstUse(): Boolean {
        return mmkv.decodeBool("isFirstUse", true)
    }

    fun firstUsed() {
        mmkv.encode("isFirstUse", false)
    }

    fun saveSuperWordingTextCacheBean(superWordingTextCacheBean: SuperWordingTextCacheBean) { mmkv.encode("SuperWordingTextCache", Gson().toJson(superWordingTextCacheBean)) }

    fun clearSuperWordingTextCacheBean() { mmkv.remove("SuperWordingTextCache") }

    /**
     * Entries older than 3 * 60 * 1000 = 180000 ms are reported as null but left in storage; for
     * example, an entry saved at t and read at t + 200000 gives null.
     * clearSuperWordingTextCacheBean is what removes it.
     */
    fun getSuperWordingTextCache(): SuperWordingTextCacheBean? {
        val cacheBean = (mmkv.decodeString("SuperWordingTextCache") ?: return null).runCatching {
            GsonUtils.fromJson(this, SuperWordingTextCacheBean::class.java)
        }.getOrNull() ?: return null

        return if ((System.currentTimeMillis() - cacheBean.time) > 3 * 60 * 1000) null else cacheBean
    }

    /**
     * 0 when no active report has been saved yet.
     */
    fun getLastReportActive() = mmkv.decodeLong("lastReportActiveTime", 0L)

    fun saveLastReportActive() { mmkv.encode("lastReportActiveTime", System.currentTimeMillis()) }


    fun saveAINeedLogin(aiNeedLogin: Boolean) {
        mmkv.encode("aiNeedLogin", aiNeedLogin)
    }

    fun aiNeedLogin(): Boolean {
        return mmkv.decodeBool("aiNeedLogin", false)
    }

    fun needShowScreenShotTips() = mmkv.decodeBool("screen_shot_tips_shown", true)

    fun saveNeedShowScreenShotTips() { mmkv.encode("screen_shot_tips_shown", false) }

    var isGuideSwitchShown: Boolean
        get() = mmkv.decodeBool("GUIDE_SWITCH_SHOWN_KEY", false)
        set(shown) { mmkv.encode("GUIDE_SWITCH_SHOWN_KEY", shown) }
    fun isGuideScreenshotShown(): Boolean = mmkv.decodeBool("GUIDE_SCREENSHOT_SHOWN_KEY", false)
    fun setGuideScreenshotShown(shown: Boolean) { mmkv.encode("GUIDE_SCREENSHOT_SHOWN_KEY", shown) }

    fun saveLastAnalyzedScreenshotId(id: Long) { mmkv.encode("last_analyzed_screenshot_id", id) }
    /**
     * -1 means no screenshot id has been saved.
     */
    fun getLastAnalyzedScreenshotId(): Long = mmkv.decodeLong("last_analyzed_screenshot_id", -1L)
    fun saveLastShownScreenshotBubbleId(id: Long) { mmkv.encode("last_shown_screenshot_bubble_id", id) }
    fun getLastShownScreenshotBubbleId(): Long = mmkv.decodeLong("last_shown_screenshot_bubble_id", -1L)

    fun isAlbumFirstOpened(): Boolean = mmkv.decodeBool("is_album_first_opened", true)
    fun setAlbumFirstOpened(opened: Boolean) { mmkv.encode("is_album_first_opened", opened) }

    /**
     * Ids are kept as one JSON array of ints; unreadable JSON counts as an empty list, so the id
     * reads as not shown.
     */
    fun isRecommendRoleShowed(id: Int): Boolean {
        val json = mmkv.decodeString("recommend_role_showed_ids", "[]")
        val list = runCatching { Gson().fromJson<List<Int>>(json, RecommendRoleShowedIdsTypeToken().type) }.getOrDefault(arrayListOf())
        return list.contains(id)
    }

    /**
     * Adds the id only if absent, so duplicates are never written; if the stored JSON is
     * unreadable, the list restarts from this one id and replaces the stored value.
     */
    fun saveRecommendRoleShowedId(id: Int) {
        val json = mmkv.decodeString("recommend_role_showed_ids", "[]")
        val list = runCatching { Gson().fromJson<MutableList<Int>>(json, SaveRecommendRoleShowedIdsTypeToken().type) }.getOrDefault(mutableListOf())
        if (id !in list) {
            list.add(id)
            mmkv.encode("recommend_role_showed_ids", Gson().toJson(list))
        }
    }

    fun clearRoleRecommendShowTime() = mmkv.removeValueForKey("role_recommend")

    fun clearRecommendRoleShowedIds() = mmkv.removeValueForKey("recommend_role_showed_ids")

    fun clearPositionBannerShowTime() = mmkv.removeValueForKey("position_banner_show_time")

    /**
     * Event times and the keyboard count map live in SPUtils, not MMKV; failures are swallowed, so
     * reads fall back to 0 or an empty map.
     */
    fun saveEventLastTime(event: String, time: Long) {
        runCatching {
            SPUtils.getInstance().put("eventLastTime->$event", time)
        }
    }

    fun getEventLastTime(event: String): Long {
        return runCatching {
            SPUtils.getInstance().getLong("eventLastTime->$event", 0)
        }.getOrDefault(0L)
    }

    /**
     * A missing or empty entry makes Gson return null, which becomes a new empty mutable map that
     * the caller can fill and pass to saveKeyboardNumCache.
     */
    fun getKeyboardNumCache(): MutableMap<String, Int> {
        val json = runCatching {
            SPUtils.getInstance().getString("KeyboardNumCache")
        }.getOrNull()
        return runCatching {
            Gson().fromJson<MutableMap<String,Int>?>(json, KeyboardNumCacheTypeToken().type)?: mutableMapOf()
        }.getOrDefault(mutableMapOf())
    }

    fun saveKeyboardNumCache(cache: Map<String, Int>) {
        runCatching {
            SPUtils.getInstance().put("KeyboardNumCache", GsonUtils.toJson(cache))
        }.getOrNull()
    }

    /**
     * In-memory copy set by setKeyboardVibrate; once it is set, keyboardVibrate stops reading the
     * store, so values written later by another process are not seen here.
     */
    private var curKeyboardVibrate: Boolean? = null

    fun keyboardVibrate() = curKeyboardVibrate ?: mmkv.decodeBool("keyboardVibrate", false)

    fun setKeyboardVibrate(open: Boolean) {
        curKeyboardVibrate = open
        mmkv.encode("keyboardVibrate", open)
    }

    /**
     * -1 marks the level as not loaded; the first read caches the stored value, which defaults to
     * 3.
     */
    private var curLevel = -1

    fun getKeyboardVibrateLevel(): Int {
        if (curLevel >= 0) return curLevel
        curLevel = mmkv.decodeInt("keyboardVibrateLevel", 3)
        return curLevel
    }

    fun setKeyboardVibrateLevel(level: Int) {
        curLevel = level
        mmkv.encode("keyboardVibrateLevel", level)
    }

    /**
     * Keys carry the owner id, so each owner has separate flags and id strings.
     */
    fun isChatAnalysisExampleDeleted(ownerId: String): Boolean =
        mmkv.decodeBool("chat_analysis_example_deleted_$ownerId", false)

    fun setChatAnalysisExampleDeleted(ownerId: String, deleted: Boolean) {
        mmkv.encode("chat_analysis_example_deleted_$ownerId", deleted)
    }

    fun chatAnalysisPaywalledIds(ownerId: String): String =
        mmkv.decodeString("chat_analysis_paywalled_ids_$ownerId") ?: ""

    /**
     * A blank id string removes the key, so chatAnalysisPaywalledIds then returns an empty string.
     */
    fun setChatAnalysisPaywalledIds(ownerId: String, ids: String) {
        if (ids.isBlank()) mmkv.removeValueForKey("chat_analysis_paywalled_ids_$ownerId")
        else mmkv.encode("chat_analysis_paywalled_ids_$ownerId", ids)
    }

    /**
     * The key includes the current user's id, or the text null when no user is logged in; -1 means
     * the timer has not started for that key.
     */
    val homePurchasingTimerStartTime get() = mmkv.decodeLong("HomePurchasingTimerStartTime_${UserManager.getCurrentUser()?.userInfo?.id}", -1)

    fun startHomePurchasingTimerStartTime() { mmkv.encode("HomePurchasingTimerStartTime_${UserManager.getCurrentUser()?.userInfo?.id}", System.currentTimeMillis()) }


    fun launchNumber() = mmkv.decodeLong("launchNumber", 0)

    /**
     * Reads, adds one and writes, starting from 0.
     */
    fun launch() { mmkv.encode("launchNumber", launchNumber() + 1) }


    fun saveAppConfig(appConfig: AppConfig) {
        mmkv.encode("AppConfig", Gson().toJson(appConfig))
    }

    /**
     * Null when nothing is saved or the JSON no longer parses into AppConfig.
     */
    fun getAppConfig(): AppConfig? {
        val json = mmkv.decodeString("AppConfig")?: return null
        return runCatching { Gson().fromJson(json, AppConfig::class.java) }.getOrNull()
    }

    fun saveStartupBaseUrl(baseUrl: String) { mmkv.encode("startupBaseUrl", baseUrl) }

    fun getStartupBaseUrl() = mmkv.decodeString("startupBaseUrl")

    fun isPhotoPermissionRequested() = mmkv.decodeBool("photo_permission_requested", false)

    /**
     * One-way: no method here sets the flag back to false.
     */
    fun setPhotoPermissionRequested() { mmkv.encode("photo_permission_requested", true) }

}
