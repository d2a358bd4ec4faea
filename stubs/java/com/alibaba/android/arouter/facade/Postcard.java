// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: one navigation request - the path,
// the extras put into the target's Intent, Intent flags and the transition - built by ARouter.build(path) and
// started by one of the navigation(...) forms.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags = 0;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private Class<?> destination;
    private Context context;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() { return path; }

    public Bundle getExtras() { return extras; }

    public int getFlags() { return flags; }

    public int getEnterAnim() { return enterAnim; }

    public int getExitAnim() { return exitAnim; }

    /** The activity class the path leads to; known once the route was found. */
    public Class<?> getDestination() { return destination; }

    public Postcard setDestination(Class<?> destination) { this.destination = destination; return this; }

    /** The context the route starts from (the application's when navigation() got none). */
    public Context getContext() { return context; }

    public Postcard setContext(Context context) { this.context = context; return this; }

    public Postcard withString(String key, String value) { extras.putString(key, value); return this; }

    public Postcard withInt(String key, int value) { extras.putInt(key, value); return this; }

    public Postcard withBoolean(String key, boolean value) { extras.putBoolean(key, value); return this; }

    public Postcard withParcelable(String key, Parcelable value) { extras.putParcelable(key, value); return this; }

    public Postcard withSerializable(String key, Serializable value) { extras.putSerializable(key, value); return this; }

    /** Replaces the Intent flags. */
    public Postcard withFlags(int flag) { this.flags = flag; return this; }

    /** Adds Intent flags to those set before. */
    public Postcard addFlags(int flag) { this.flags |= flag; return this; }

    /** Animations applied with overridePendingTransition when the route starts from an Activity. */
    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Object navigation() { return go(null, -1, null); }

    public Object navigation(Context context) { return go(context, -1, null); }

    public Object navigation(Context context, NavigationCallback callback) { return go(context, -1, callback); }

    /** Starts the target with startActivityForResult(intent, requestCode). */
    public void navigation(Activity activity, int requestCode) { navigation(activity, requestCode, null); }

    public void navigation(Activity activity, int requestCode, NavigationCallback callback) {
        go(activity, requestCode, callback);
    }

    private Object go(Context context, int requestCode, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, requestCode, callback);
    }

    @Override
    public String toString() {
        return "Postcard{path='" + path + "', destination=" + destination + ", extras=" + extras + ", flags=" + flags + '}';
    }
}
