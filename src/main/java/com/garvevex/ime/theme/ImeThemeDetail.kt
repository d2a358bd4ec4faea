/*
 * Holds one keyboard theme decoded from JSON. Each property is bound by its @SerializedName
 * annotation to a snake_case key, so a Kotlin property can be renamed freely, but editing an
 * annotation string changes which JSON key is read. Colors, corner sizes, frame size and image
 * values are kept as raw strings, and this class does not parse them into colors or dimensions.
 * Only androidKeyCornerSize is nullable and has a default, while id, mode and skinId are integers.
 * The mode value drives the two derived flags at the end. Those flags are computed on each read
 * rather than stored, so they take no part in the data class's equals, hashCode, copy or toString.
 */
package com.garvevex.ime.theme

import com.google.gson.annotations.SerializedName

/**
 * 键盘主题详情，颜色值为字符串类型
 */
data class ImeThemeDetail(
    @SerializedName("android_bg_img") val androidBgImg: String,
    @SerializedName("android_key_26_corner_size") val androidKey26CornerSize: String,
    @SerializedName("android_key_corner_size") val androidKeyCornerSize: String? = null,
    @SerializedName("cand_font_color") val candFontColor: String,
    @SerializedName("cand_selected_bg_color") val candSelectedBgColor: String,
    @SerializedName("cand_selected_font_color") val candSelectedFontColor: String,
    @SerializedName("func_btn_border_color") val funcBtnBorderColor: String,
    @SerializedName("func_btn_press_bg_color") val funcBtnPressBgColor: String,
    @SerializedName("func_btn_press_font_color") val funcBtnPressFontColor: String,
    @SerializedName("func_pen_touch_color") val funcPenTouchColor: String,
    @SerializedName("id") val id: Int,
    @SerializedName("key_26_btn_press_bg_color") val key26BtnPressBgColor: String,
    @SerializedName("key_26_btn_press_font_color") val key26BtnPressFontColor: String,
    @SerializedName("key_9_btn_press_bg_color") val key9BtnPressBgColor: String,
    @SerializedName("key_9_btn_press_font_color") val key9BtnPressFontColor: String,
    @SerializedName("key_bnh_words_bg_color") val keyBnhWordsBgColor: String,
    @SerializedName("key_bnh_words_font_color") val keyBnhWordsFontColor: String,
    @SerializedName("key_btn_bg_color") val keyBtnBgColor: String,
    @SerializedName("key_btn_font_color") val keyBtnFontColor: String,
    @SerializedName("key_chs_btn_font_color") val keyChsBtnFontColor: String,
    @SerializedName("key_chs_copy_bg_color") val keyChsCopyBgColor: String,
    @SerializedName("key_chs_copy_font_color") val keyChsCopyFontColor: String,
    @SerializedName("key_chs_words_bg_color") val keyChsWordsBgColor: String,
    @SerializedName("key_chs_words_font_color") val keyChsWordsFontColor: String,
    @SerializedName("key_clear_del_bg_color") val keyClearDelBgColor: String,
    @SerializedName("key_copy_send_bg_color") val keyCopySendBgColor: String,
    @SerializedName("key_copy_send_font_color") val keyCopySendFontColor: String,
    @SerializedName("key_del_icon_color") val keyDelIconColor: String,
    @SerializedName("key_frame_color_size") val keyFrameColorSize: String,
    @SerializedName("key_little_char_color") val keyLittleCharColor: String,
    @SerializedName("key_page_title_color") val keyPageTitleColor: String,
    @SerializedName("logo_frame_color") val logoFrameColor: String,
    @SerializedName("long_btn_press_bg_color") val longBtnPressBgColor: String,
    @SerializedName("long_btn_press_font_color") val longBtnPressFontColor: String,
    @SerializedName("long_btn_press_selected_bg_color") val longBtnPressSelectedBgColor: String,
    @SerializedName("long_btn_press_selected_font_color") val longBtnPressSelectedFontColor: String,
    @SerializedName("ls_android_bg_img") val lsAndroidBgImg: String,
    @SerializedName("mode") val mode: Int,
    @SerializedName("nav_bnh_selected_color") val navBnhSelectedColor: String,
    @SerializedName("nav_btn_color") val navBtnColor: String,
    @SerializedName("nav_btn_under_color") val navBtnUnderColor: String,
    @SerializedName("nav_chs_selected_color") val navChsSelectedColor: String,
    @SerializedName("return_btn_border_color") val returnBtnBorderColor: String,
    @SerializedName("return_btn_gray_bg_color") val returnBtnGrayBgColor: String,
    @SerializedName("return_btn_gray_font_color") val returnBtnGrayFontColor: String,
    @SerializedName("return_btn_hl_bg_color") val returnBtnHlBgColor: String,
    @SerializedName("return_btn_hl_font_color") val returnBtnHlFontColor: String,
    @SerializedName("return_btn_press_bg_color") val returnBtnPressBgColor: String,
    @SerializedName("return_btn_press_font_color") val returnBtnPressFontColor: String,
    @SerializedName("return_btn_regular_bg_color") val returnBtnRegularBgColor: String,
    @SerializedName("return_btn_regular_font_color") val returnBtnRegularFontColor: String,
    @SerializedName("skin_id") val skinId: Int,
) {
    // Any mode other than 1 counts as dark. Mode values 0, 2 and -1 all give true here, so an
    // unrecognized mode falls to the dark appearance rather than the light one.
    val isDark: Boolean get() = mode != 1
    // Tests the same condition as isDark in reverse, so exactly one of the two flags is true for
    // any mode. With mode 1 this gives true and isDark gives false, and with mode 0 the result
    // flips.
    val isLight: Boolean get() = mode == 1
}
