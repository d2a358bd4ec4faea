package com.garvevex.ime.bean;

import android.graphics.drawable.Drawable;

/**
 * One key of the keyboard: what it shows (label, name, icon) and the code it sends.
 * Kept in Java so Kotlin keys can implement the getters as functions (StateImeKey) and read them as properties.
 */
public interface IImeKey {

    char getLabel();

    String getName();

    int getCode();

    Drawable getIcon();

    boolean isShowIcon();
}
