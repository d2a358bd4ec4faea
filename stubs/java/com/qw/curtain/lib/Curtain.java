// Stand-in for Curtain (com.qw.curtain.lib), written for this project: a guide layer. show() covers the window with a
// full-screen dialog (R.style.TransparentDialog) painted in the curtain colour, with holes cut around the views
// given to with/withShape (a rectangle, or the given Shape), and the top view layout over it. Clicks on the listed
// top-view ids go to their listeners; back dismisses it only with setCancelBackPressed(true).
package com.qw.curtain.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Curtain implements IGuide {
    private final Context context;
    private final List<HollowInfo> hollows = new ArrayList<>();
    private final Map<Integer, OnViewInTopClickListener> topClicks = new LinkedHashMap<>();
    private int topViewId;
    private int curtainColor = 0xAA000000;
    private boolean cancelBackPressed = true;
    private CallBack callBack;
    private Dialog dialog;
    private View topView;

    public Curtain(FragmentActivity activity) {
        this.context = activity;
    }

    public Curtain(Fragment fragment) {
        this.context = fragment.requireActivity();
    }

    public Curtain with(View view) {
        return withShape(view, null);
    }

    public Curtain withShape(View view, Shape shape) {
        hollows.add(new HollowInfo(view, shape));
        return this;
    }

    public Curtain setTopView(int layoutId) {
        topViewId = layoutId;
        return this;
    }

    public Curtain setCurtainColor(int color) {
        curtainColor = color;
        return this;
    }

    public Curtain setCancelBackPressed(boolean cancel) {
        cancelBackPressed = cancel;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public Curtain addOnTopViewClickListener(int id, OnViewInTopClickListener listener) {
        topClicks.put(id, listener);
        return this;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        Dialog d = new Dialog(context, R.style.TransparentDialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.addView(new GuideView(context), new FrameLayout.LayoutParams(-1, -1));
        topView = null;
        if (topViewId != 0) {
            topView = LayoutInflater.from(context).inflate(topViewId, root, false);
            root.addView(topView);
            for (Map.Entry<Integer, OnViewInTopClickListener> e : topClicks.entrySet()) {
                View v = topView.findViewById(e.getKey());
                if (v != null) v.setOnClickListener(clicked -> e.getValue().onClick(clicked, this));
            }
        }
        d.setContentView(root);
        Window w = d.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            w.setBackgroundDrawableResource(android.R.color.transparent);
            w.setWindowAnimations(R.style.dialogWindowAnim);
        }
        d.setCancelable(cancelBackPressed);
        d.setCanceledOnTouchOutside(false);
        d.setOnDismissListener(x -> {
            dialog = null;
            if (callBack != null) callBack.onDismiss(this);
        });
        dialog = d;
        d.show();
        if (callBack != null) callBack.onShow(this);
    }

    @Override
    public void dismissGuide() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public View findViewByIdInTopView(int id) {
        return topView == null ? null : topView.findViewById(id);
    }

    public interface CallBack {
        void onShow(IGuide curtain);

        void onDismiss(IGuide curtain);
    }

    public interface OnViewInTopClickListener {
        void onClick(View view, IGuide curtain);
    }

    /** Paints the curtain and clears the holes. */
    private class GuideView extends View {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mine = new int[2];
        private final int[] target = new int[2];

        GuideView(Context context) {
            super(context);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(curtainColor);
            if (curtainColor != Color.TRANSPARENT) {
                getLocationOnScreen(mine);
                for (HollowInfo h : hollows) {
                    if (h.targetView == null || !h.targetView.isShown()) continue;
                    h.targetView.getLocationOnScreen(target);
                    int l = target[0] - mine[0], t = target[1] - mine[1];
                    h.targetBound.set(l, t, l + h.targetView.getWidth(), t + h.targetView.getHeight());
                    if (h.shape != null) h.shape.drawShape(canvas, clear, h);
                    else canvas.drawRect(h.targetBound, clear);
                }
            }
            canvas.restoreToCount(save);
        }
    }
}
