// Stand-in for the Alibaba number-authentication (one-key login) SDK (com.mobile.auth.gatewayauth), written for this
// project: the look of the auth page. Every value set on the Builder is kept under its setter's name (without
// "set", first letter lower-case); the stand-in page uses the login button text, the switch text and whether the
// switch is hidden, the number colour and size, and the dialog width and height.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the builder's values in a map instead of typed fields, so they can only be read through
 * the package-private get by key. Setting the same key twice keeps the later value.
 */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Gives null for a key that was never set. The helper checks each value with instanceof, so an
     * unset or wrongly typed entry falls back to its default, for example 24 dp for numberSizeDp.
     */
    Object get(String key) {
        return values.get(key);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyColor(int first, int second) {
            values.put("appPrivacyColor", new Object[]{first, second});
            return this;
        }

        public Builder setAppPrivacyOne(String first, String second) {
            values.put("appPrivacyOne", new Object[]{first, second});
            return this;
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            values.put("appPrivacyTwo", new Object[]{first, second});
            return this;
        }

        public Builder setCheckBoxHeight(int value) {
            values.put("checkBoxHeight", value);
            return this;
        }

        public Builder setCheckBoxWidth(int value) {
            values.put("checkBoxWidth", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.put("checkboxHidden", value);
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable value) {
            values.put("checkedImgDrawable", value);
            return this;
        }

        public Builder setDialogAlpha(float value) {
            values.put("dialogAlpha", value);
            return this;
        }

        public Builder setDialogBottom(boolean value) {
            values.put("dialogBottom", value);
            return this;
        }

        public Builder setDialogHeight(int value) {
            values.put("dialogHeight", value);
            return this;
        }

        public Builder setDialogWidth(int value) {
            values.put("dialogWidth", value);
            return this;
        }

        public Builder setHiddenLoading(boolean value) {
            values.put("hiddenLoading", value);
            return this;
        }

        public Builder setLightColor(boolean value) {
            values.put("lightColor", value);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable value) {
            values.put("logBtnBackgroundDrawable", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.put("logBtnHeight", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            values.put("logBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            values.put("logBtnText", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            values.put("logBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int value) {
            values.put("logBtnTextSizeDp", value);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value) {
            values.put("logBtnToastHidden", value);
            return this;
        }

        public Builder setLogBtnTypeface(Typeface value) {
            values.put("logBtnTypeface", value);
            return this;
        }

        public Builder setNavColor(int value) {
            values.put("navColor", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("navHidden", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            values.put("numFieldOffsetY", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.put("numberColor", value);
            return this;
        }

        public Builder setNumberFieldOffsetX(int value) {
            values.put("numberFieldOffsetX", value);
            return this;
        }

        public Builder setNumberSizeDp(int value) {
            values.put("numberSizeDp", value);
            return this;
        }

        public Builder setNumberTypeface(Typeface value) {
            values.put("numberTypeface", value);
            return this;
        }

        public Builder setPageBackgroundDrawable(Drawable value) {
            values.put("pageBackgroundDrawable", value);
            return this;
        }

        public Builder setPrivacyAlertAlignment(int value) {
            values.put("privacyAlertAlignment", value);
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable value) {
            values.put("privacyAlertBtnBackgroundImgDrawable", value);
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int value) {
            values.put("privacyAlertBtnHeigth", value);
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int value) {
            values.put("privacyAlertBtnTextColor", value);
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int value) {
            values.put("privacyAlertBtnTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int value) {
            values.put("privacyAlertBtnWidth", value);
            return this;
        }

        public Builder setPrivacyAlertCloseBtnShow(boolean value) {
            values.put("privacyAlertCloseBtnShow", value);
            return this;
        }

        public Builder setPrivacyAlertContentBaseColor(int value) {
            values.put("privacyAlertContentBaseColor", value);
            return this;
        }

        public Builder setPrivacyAlertContentColor(int value) {
            values.put("privacyAlertContentColor", value);
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            values.put("privacyAlertContentHorizontalMargin", value);
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int value) {
            values.put("privacyAlertContentTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            values.put("privacyAlertContentVerticalMargin", value);
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            values.put("privacyAlertCornerRadiusArray", value);
            return this;
        }

        public Builder setPrivacyAlertHeight(int value) {
            values.put("privacyAlertHeight", value);
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            values.put("privacyAlertIsNeedAutoLogin", value);
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            values.put("privacyAlertIsNeedShow", value);
            return this;
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) {
            values.put("privacyAlertMaskIsNeedShow", value);
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int value) {
            values.put("privacyAlertTitleColor", value);
            return this;
        }

        public Builder setPrivacyAlertTitleContent(String value) {
            values.put("privacyAlertTitleContent", value);
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int value) {
            values.put("privacyAlertTitleTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertTitleTypeface(Typeface value) {
            values.put("privacyAlertTitleTypeface", value);
            return this;
        }

        public Builder setPrivacyAlertWidth(int value) {
            values.put("privacyAlertWidth", value);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int value) {
            values.put("privacyOffsetY_B", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            values.put("privacyState", value);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int value) {
            values.put("privacyTextSizeDp", value);
            return this;
        }

        public Builder setProtocolGravity(int value) {
            values.put("protocolGravity", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            values.put("sloganHidden", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.put("sloganOffsetY", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("sloganTextColor", value);
            return this;
        }

        public Builder setSloganTextSizeDp(int value) {
            values.put("sloganTextSizeDp", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.put("statusBarColor", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.put("switchAccHidden", value);
            return this;
        }

        public Builder setSwitchAccText(String value) {
            values.put("switchAccText", value);
            return this;
        }

        public Builder setSwitchAccTextColor(int value) {
            values.put("switchAccTextColor", value);
            return this;
        }

        public Builder setSwitchAccTextSizeDp(int value) {
            values.put("switchAccTextSizeDp", value);
            return this;
        }

        public Builder setSwitchOffsetY(int value) {
            values.put("switchOffsetY", value);
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable value) {
            values.put("uncheckedImgDrawable", value);
            return this;
        }

        /**
         * Copies the map, so setters called on this builder after create do not change a config
         * already handed out, and one builder can make several configs.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
