// Stand-in for EasyWindow (com.hjq.window), written for this project: a floating window added to the WindowManager
// (as an overlay when the window type says so). The content view sits in a FrameLayout decor view; show() adds it
// (or updates it when already shown) and starts the draggable; cancel() removes it.
package com.hjq.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hjq.window.draggable.BaseDraggable;

@SuppressWarnings("unchecked")
public class EasyWindow<X extends EasyWindow<?>> {
    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private BaseDraggable draggable;
    private boolean showing;

    public EasyWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.decorView = new FrameLayout(context);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.packageName = context.getPackageName();
    }

    public X setContentView(View view) {
        decorView.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        decorView.addView(view, lp != null ? new FrameLayout.LayoutParams(lp) : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return update();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return update();
    }

    public X setWindowType(int type) {
        params.type = type;
        return update();
    }

    public X setDraggable(BaseDraggable draggable) {
        this.draggable = draggable;
        if (showing && draggable != null) draggable.start(this);
        return (X) this;
    }

    public BaseDraggable getDraggable() {
        return draggable;
    }

    /** Calls listener with this window and the view when the content's view with id is clicked. */
    public <V extends View> X setOnClickListener(int id, OnClickListener<V> listener) {
        V view = decorView.findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view with this id in the window content");
        view.setOnClickListener(v -> listener.onClick(this, (V) v));
        return (X) this;
    }

    public boolean isShowing() {
        return showing;
    }

    public X show() {
        if (decorView.getChildCount() == 0) throw new IllegalStateException("No content view");
        if (showing) {
            update();
        } else {
            windowManager.addView(decorView, params);
            showing = true;
        }
        if (draggable != null) draggable.start(this);
        return (X) this;
    }

    public void cancel() {
        if (!showing) return;
        windowManager.removeViewImmediate(decorView);
        showing = false;
    }

    /** Applies changed window parameters to a shown window. */
    public X update() {
        if (showing) windowManager.updateViewLayout(decorView, params);
        return (X) this;
    }

    public Context getContext() { return context; }

    public ViewGroup getDecorView() { return decorView; }

    public WindowManager getWindowManager() { return windowManager; }

    public WindowManager.LayoutParams getWindowParams() { return params; }

    public interface OnClickListener<V extends View> {
        void onClick(EasyWindow<?> window, V view);
    }
}
