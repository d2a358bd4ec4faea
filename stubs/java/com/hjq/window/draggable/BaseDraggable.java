// Stand-in for EasyWindow (com.hjq.window), written for this project: base of the touch handlers that move a
// floating window. EasyWindow.show() calls start(window), which routes the window's touches to onTouch; subclasses
// move the window with updateLocation and read its size and position through the accessors.
package com.hjq.window.draggable;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hjq.window.EasyWindow;

public abstract class BaseDraggable implements View.OnTouchListener {
    private EasyWindow<?> easyWindow;

    public void start(EasyWindow<?> window) {
        easyWindow = window;
        window.getDecorView().setOnTouchListener(this);
    }

    @Override
    public abstract boolean onTouch(View v, MotionEvent event);

    public EasyWindow<?> getEasyWindow() { return easyWindow; }

    public ViewGroup getDecorView() { return easyWindow == null ? null : easyWindow.getDecorView(); }

    public WindowManager getWindowManager() { return easyWindow == null ? null : easyWindow.getWindowManager(); }

    public WindowManager.LayoutParams getWindowParams() { return easyWindow == null ? null : easyWindow.getWindowParams(); }

    public int getWindowWidth() { View d = getDecorView(); return d == null ? 0 : d.getWidth(); }

    public int getWindowHeight() { View d = getDecorView(); return d == null ? 0 : d.getHeight(); }

    /** Screen size the window moves in. */
    public int getScreenWidth() { View d = getDecorView(); return d == null ? 0 : d.getResources().getDisplayMetrics().widthPixels; }

    public int getScreenHeight() { View d = getDecorView(); return d == null ? 0 : d.getResources().getDisplayMetrics().heightPixels; }

    /** Moves the window so that its top-left corner is at (x, y) on the screen. */
    public void updateLocation(float x, float y) {
        if (easyWindow == null) return;
        WindowManager.LayoutParams p = easyWindow.getWindowParams();
        p.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        p.x = (int) x;
        p.y = (int) y;
        easyWindow.update();
    }
}
