// Stand-in for the Alibaba number-authentication (one-key login) SDK (com.mobile.auth.gatewayauth), written for this
// project. There is no carrier here; the device's "own number" is derived from its Android id, and the token handed
// out for it is "onekey-" followed by that 11-digit number, which the backend stand-in accepts and maps to the
// number.
//
// getLoginToken(context, timeout) shows the auth page - a dialog over the Activity, setDialogWidth x setDialogHeight
// dp (full screen when unset), with the registered XML layouts filling it (their delegates' onViewCreated is
// called) and over them, centred, the masked number, the login button (R.id.authsdk_login_view) and, unless
// hidden, the switch link (R.id.authsdk_switch_view) - and reports
// code 600001 (page shown) to onTokenSuccess. Pressing login reports 600000 with the token; switch reports
// 700001 and back/cancel 700000 to onTokenFailed; the page stays open after login until quitLoginPage. With a context that is not an Activity there is no page and the
// token (600000) is reported at once. quitLoginPage closes the page without a report. All reports arrive on the
// main thread.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ERROR_USER_CANCEL = "700000";
    public static final String CODE_ERROR_USER_SWITCH = "700001";

    private static PhoneNumberAuthHelper instance;

    private final Context appContext;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private Dialog page;

    private PhoneNumberAuthHelper(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper(context);
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() { return reporter; }

    /** Replaces the token listener (null: later reports go nowhere); a page already shown keeps its own. */
    public void setAuthListener(TokenResultListener l) { listener = l; }

    public void setAuthSDKInfo(String info) { sdkInfo = info; }

    public void setAuthUIConfig(AuthUIConfig config) { uiConfig = config; }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) { xmlConfigs.add(config); }

    public void removeAuthRegisterXmlConfig() { xmlConfigs.clear(); }

    /** Whether tapping anywhere on the privacy line toggles the checkbox; the stand-in page has no checkbox. */
    public void expandAuthPageCheckedScope(boolean expand) { }

    /** Day-light (dark-mode-independent) page colours; the stand-in page always uses light colours. */
    public void setAuthPageUseDayLight(boolean use) { }

    /** Pre-fetches the carrier's number; answers with the (stand-in) carrier name. */
    public void accelerateLoginPage(int timeout, PreLoginResultListener l) {
        if (l == null) return;
        main.post(() -> l.onTokenSuccess("CMCC"));
    }

    /** The stand-in page shows no loading indicator, so there is nothing to hide. */
    public void hideLoginLoading() { }

    public void quitLoginPage() {
        main.post(() -> {
            if (page != null) {
                Dialog d = page;
                page = null;
                d.setOnCancelListener(null);
                if (d.isShowing()) d.dismiss();
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        if (sdkInfo == null) Log.w(TAG, "getLoginToken before setAuthSDKInfo");
        final TokenResultListener l = listener;
        main.post(() -> {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                report(l, true, CODE_SUCCESS, "获取token成功", token());
                return;
            }
            showPage((Activity) context, l);
            report(l, true, CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null);
        });
    }

    private void showPage(Activity activity, TokenResultListener l) {
        if (page != null && page.isShowing()) page.dismiss();
        Dialog dialog = new Dialog(activity);
        FrameLayout pageView = new FrameLayout(activity);
        pageView.setBackgroundColor(Color.WHITE);
        for (AuthRegisterXmlConfig c : xmlConfigs) {
            View v = LayoutInflater.from(activity).inflate(c.getLayoutId(), pageView, false);
            pageView.addView(v);
            if (c.getDelegate() != null) c.getDelegate().onViewCreated(v);
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        pageView.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView number = new TextView(activity);
        number.setId(R.id.authsdk_number_view);
        number.setText(masked(phoneNumber()));
        number.setGravity(Gravity.CENTER);
        Object numberColor = config("numberColor");
        number.setTextColor(numberColor instanceof Integer ? (Integer) numberColor : Color.BLACK);
        Object numberSize = config("numberSizeDp");
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, numberSize instanceof Integer ? (Integer) numberSize : 24);
        root.addView(number, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button login = new Button(activity);
        login.setId(R.id.authsdk_login_view);
        Object loginText = config("logBtnText");
        login.setText(loginText instanceof String ? (String) loginText : "本机号码一键登录");
        // As with the real page, it stays open after login until the app calls quitLoginPage.
        login.setOnClickListener(v -> report(l, true, CODE_SUCCESS, "获取token成功", token()));
        root.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!Boolean.TRUE.equals(config("switchAccHidden"))) {
            TextView switchView = new TextView(activity);
            switchView.setId(R.id.authsdk_switch_view);
            Object switchText = config("switchAccText");
            switchView.setText(switchText instanceof String ? (String) switchText : "切换到其他方式");
            switchView.setOnClickListener(v -> report(l, false, CODE_ERROR_USER_SWITCH, "用户切换其他登录方式", null));
            root.addView(switchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(pageView);
        dialog.setOnCancelListener(d -> {
            page = null;
            report(l, false, CODE_ERROR_USER_CANCEL, "用户取消登录", null);
        });
        page = dialog;
        dialog.show();
        dialog.getWindow().setLayout(dp(activity, config("dialogWidth")), dp(activity, config("dialogHeight")));
    }

    /** A page size set in dp, in px; MATCH_PARENT when unset. */
    private static int dp(Context context, Object value) {
        if (!(value instanceof Integer)) return ViewGroup.LayoutParams.MATCH_PARENT;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (Integer) value, context.getResources().getDisplayMetrics());
    }

    private Object config(String key) {
        return uiConfig == null ? null : uiConfig.get(key);
    }

    private void report(TokenResultListener l, boolean success, String code, String msg, String token) {
        if (l == null) return;
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) o.put("token", token);
            o.put("vendorName", "CMCC");
            o.put("requestId", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (reporter.isLoggerEnable()) Log.d(TAG, (success ? "onTokenSuccess " : "onTokenFailed ") + o);
        if (success) l.onTokenSuccess(o.toString());
        else l.onTokenFailed(o.toString());
    }

    private String token() {
        return "onekey-" + phoneNumber();
    }

    /** An 11-digit number starting with 1, derived from the device's Android id. */
    private String phoneNumber() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes(StandardCharsets.UTF_8));
            long n = 0;
            for (int i = 0; i < 8; i++) n = (n << 8) | (hash[i] & 0xff);
            return "1" + String.format(java.util.Locale.ROOT, "%010d", Math.floorMod(n, 10_000_000_000L));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String masked(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }
}
