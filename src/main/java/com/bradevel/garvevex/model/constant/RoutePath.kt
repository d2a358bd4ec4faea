/*
 * Gathers the router path strings for the app's screens in one object, so navigation code can
 * refer to constants rather than literals. Every path sits under /app, and the keyboard setup
 * steps are grouped under /app/keyboard/. unnecessaryLoginRouters picks out a subset of these
 * paths.
 */
package com.bradevel.garvevex.model.constant

object RoutePath {
    const val Splash = "/app/splash"
    const val Main = "/app/main"
    const val OldMain = "/app/old_main"
    /**
     * Login and HUAWEI_LOGIN hold the identical string, so either name resolves to the same route,
     * and any comparison against one also matches the other.
     */
    const val Login = "/app/huaweiLogin"
    const val HUAWEI_LOGIN = "/app/huaweiLogin"
    const val PhoneNumberLogin = "/app/phonelogin"
    const val Web = "/app/web"
    const val FullWeb = "/app/fullweb"
    const val NickNameEdit = "/app/nickname_edit" 
    const val Guide = "/app/guide"
    const val Setting = "/app/setting"
    const val NotifySetting = "/app/notify_setting"
    const val Feedback = "/app/feedback"
    const val LogOut = "/app/logout"
    const val MyKeyboard = "/app/my_keyboard"
    const val MessageCenter = "/app/message_center"
    const val MessageDetail = "/app/message_detail"
    const val RefundApplication = "/app/refund_application"
    const val SubscriptionManager = "/app/subscription_manager"
    const val Purchasing = "/app/purchasing"
    const val RefundRejectReason = "/app/refund_reject_reason"
    const val BindPhone = "/app/bind_phone"
    const val NewBindPhone = "/app/new_bind_phone"
    const val UserCenter = "/app/user_center"
    const val HomePurchasing = "/app/home_purchasing"
    const val HomePurchasingDetainment = "/app/home_purchasing_detainment"
    const val HomeThemePackagePay = "/app/home_theme_package_pay"
    const val PrivacyAgreement = "/app/privacy"
    const val KeyboardTheme = "/app/keyboard_theme"
    const val ChatRole = "/app/chat_role"
    const val ChatRoleGenerating = "/app/chat_role_generating"
    const val CustomHobby = "/app/custom_hobby"
    const val RolePreview = "/app/role_preview"
    const val AddChatRole = "/app/add_chat_role"
    const val CustomRoleHistory = "/app/custom_role_history"
    const val CustomRoleHome = "/app/custom_home"
    /**
     * These three share the /app/keyboard/ prefix, unlike the flat keyboard paths such as
     * MyKeyboard, KeyboardTheme and KeyboardBasePreset.
     */
    const val KeyboardEnable = "/app/keyboard/enable"
    const val KeyboardTry = "/app/keyboard/try"
    const val KeyboardSwitch = "/app/keyboard/switch"
    const val IntimacyChange = "/app/keyboard/intimacychange"
    const val RoleEvent = "/app/role_event"
    const val Teacher = "/app/teacher"
    const val KeyboardBasePreset = "/app/keyboard_base_preset"



    /**
     * This is a plain val array rather than a const, so its elements can still be reassigned at
     * runtime. Entries are path strings, so listing HUAWEI_LOGIN also lists the Login path.
     * Screens such as Setting, MessageCenter, Purchasing and OldMain are not included.
     */
    val unnecessaryLoginRouters: Array<String> = arrayOf(
        Splash, Main, Web, Guide,
        HomePurchasing, HomePurchasingDetainment, HomeThemePackagePay,
        PrivacyAgreement, ChatRoleGenerating,
        HUAWEI_LOGIN, HUAWEI_LOGIN, KeyboardEnable, KeyboardTry,KeyboardSwitch,
        UserCenter, ChatRole, CustomRoleHome, PhoneNumberLogin, RoleEvent, FullWeb
    )
}
