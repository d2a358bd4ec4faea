// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: the helper behind every R*
// view. It builds the view's background from per-state colours or drawables, border widths/colours and corner
// radii (XML attributes of the RBaseView styleable in stubs/res, or the setters), as a StateListDrawable with the
// states unable (not enabled), pressed, checked, selected and normal; a state without its own values uses the
// normal ones. Setters take effect at once and return the helper, so calls can be chained. A view whose
// attributes set none of these keeps the background it was given.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ruffian.library.widget.R;

@SuppressWarnings("unchecked")
public abstract class RBaseHelper<T extends RBaseHelper<T>> {
    protected static final int NORMAL = 0, PRESSED = 1, UNABLE = 2, CHECKED = 3, SELECTED = 4;
    protected static final int[][] STATE_SPECS = {
            {}, {android.R.attr.state_pressed}, {-android.R.attr.state_enabled},
            {android.R.attr.state_checked}, {android.R.attr.state_selected}};

    protected final Context context;
    protected final View view;

    private final Integer[] backgroundColor = new Integer[5];
    private final Drawable[] backgroundDrawable = new Drawable[5];
    private final Integer[] borderWidth = new Integer[5];
    private final Integer[] borderColor = new Integer[5];
    private float borderDashWidth, borderDashGap;
    private float cornerRadius = -1f;
    private float cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;
    private boolean ownBackground;
    private boolean clipToCorners;

    public RBaseHelper(Context context, View view, AttributeSet attrs) {
        this.context = context;
        this.view = view;
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
        try {
            int[] bg = {R.styleable.RBaseView_background_normal, R.styleable.RBaseView_background_pressed,
                    R.styleable.RBaseView_background_unable, R.styleable.RBaseView_background_checked,
                    R.styleable.RBaseView_background_selected};
            int[] bw = {R.styleable.RBaseView_border_width_normal, R.styleable.RBaseView_border_width_pressed,
                    R.styleable.RBaseView_border_width_unable, R.styleable.RBaseView_border_width_checked,
                    R.styleable.RBaseView_border_width_selected};
            int[] bc = {R.styleable.RBaseView_border_color_normal, R.styleable.RBaseView_border_color_pressed,
                    R.styleable.RBaseView_border_color_unable, R.styleable.RBaseView_border_color_checked,
                    R.styleable.RBaseView_border_color_selected};
            // Per state, this stub reads only single colours, drawables, border widths and border
            // colours; RWidgetHelper also accepts gradient colour arrays and ripple settings,
            // which this stub never reads.
            for (int s = 0; s < 5; s++) {
                if (a.hasValue(bg[s])) {
                    Drawable d = a.getDrawable(bg[s]);
                    if (d instanceof ColorDrawable) backgroundColor[s] = ((ColorDrawable) d).getColor();
                    else backgroundDrawable[s] = d;
                    ownBackground = true;
                }
                if (a.hasValue(bw[s])) { borderWidth[s] = a.getDimensionPixelSize(bw[s], 0); ownBackground = true; }
                if (a.hasValue(bc[s])) { borderColor[s] = a.getColor(bc[s], 0); ownBackground = true; }
            }
            borderDashWidth = a.getDimension(R.styleable.RBaseView_border_dash_width, 0f);
            borderDashGap = a.getDimension(R.styleable.RBaseView_border_dash_gap, 0f);
            if (a.hasValue(R.styleable.RBaseView_corner_radius)) {
                cornerRadius = a.getDimension(R.styleable.RBaseView_corner_radius, 0f);
                ownBackground = true;
            }
            cornerTopLeft = a.getDimension(R.styleable.RBaseView_corner_radius_top_left, 0f);
            cornerTopRight = a.getDimension(R.styleable.RBaseView_corner_radius_top_right, 0f);
            cornerBottomLeft = a.getDimension(R.styleable.RBaseView_corner_radius_bottom_left, 0f);
            cornerBottomRight = a.getDimension(R.styleable.RBaseView_corner_radius_bottom_right, 0f);
            if (cornerTopLeft + cornerTopRight + cornerBottomLeft + cornerBottomRight > 0) ownBackground = true;
        } finally {
            a.recycle();
        }
        if (ownBackground) applyBackground();
    }

    // ---- background colours / drawables ----------------------------------------------------------------------

    public int getBackgroundColorNormal() { return color(backgroundColor[NORMAL]); }

    public T setBackgroundColorNormal(int color) { return setBackgroundColor(NORMAL, color); }

    public int getBackgroundColorPressed() { return color(backgroundColor[PRESSED]); }

    public T setBackgroundColorPressed(int color) { return setBackgroundColor(PRESSED, color); }

    public int getBackgroundColorSelected() { return color(backgroundColor[SELECTED]); }

    public T setBackgroundColorSelected(int color) { return setBackgroundColor(SELECTED, color); }

    /**
     * Here only the normal state has a drawable setter, and only normal, pressed and selected have
     * colour accessors; RWidgetHelper offers these for the unable and checked states as well.
     */
    public T setBackgroundDrawableNormal(Drawable drawable) {
        backgroundDrawable[NORMAL] = drawable;
        if (drawable != null) backgroundColor[NORMAL] = null;
        return applyBackground();
    }

    private T setBackgroundColor(int state, int color) {
        backgroundColor[state] = color;
        backgroundDrawable[state] = null;
        return applyBackground();
    }

    // ---- border ------------------------------------------------------------------------------------------

    public int getBorderWidthNormal() { return borderWidth[NORMAL] == null ? 0 : borderWidth[NORMAL]; }

    public T setBorderWidthNormal(int width) { borderWidth[NORMAL] = width; return applyBackground(); }

    public int getBorderColorNormal() { return color(borderColor[NORMAL]); }

    public T setBorderColorNormal(int color) { borderColor[NORMAL] = color; return applyBackground(); }

    public int getBorderColorSelected() { return color(borderColor[SELECTED]); }

    public T setBorderColorSelected(int color) { borderColor[SELECTED] = color; return applyBackground(); }

    // ---- corners -----------------------------------------------------------------------------------------

    public float getCornerRadius() { return Math.max(cornerRadius, 0f); }

    /** One radius (px) for all four corners. */
    public T setCornerRadius(float radius) {
        cornerRadius = radius;
        return applyBackground();
    }

    /** Used by views that clip their content to the corners (RImageView). */
    protected void setClipToCorners(boolean clip) {
        clipToCorners = clip;
        updateOutline();
    }

    // ---- building -----------------------------------------------------------------------------------------

    private static int color(Integer c) { return c == null ? 0 : c; }

    private boolean stateSet(int s) {
        return backgroundColor[s] != null || backgroundDrawable[s] != null || borderWidth[s] != null || borderColor[s] != null;
    }

    protected float[] radii() {
        if (cornerRadius >= 0) {
            float r = cornerRadius;
            return new float[]{r, r, r, r, r, r, r, r};
        }
        return new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight,
                cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft};
    }

    private Drawable stateDrawable(int s) {
        Drawable own = backgroundDrawable[s] != null ? backgroundDrawable[s]
                : (backgroundColor[s] == null ? backgroundDrawable[NORMAL] : null);
        Integer bw = borderWidth[s] != null ? borderWidth[s] : borderWidth[NORMAL];
        Integer bc = borderColor[s] != null ? borderColor[s] : borderColor[NORMAL];
        if (own != null && (bw == null || bw == 0)) return own.getConstantState() != null ? own.getConstantState().newDrawable().mutate() : own;
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.RECTANGLE);
        g.setCornerRadii(radii());
        Integer bg = backgroundColor[s] != null ? backgroundColor[s] : backgroundColor[NORMAL];
        g.setColor(bg == null ? 0 : bg);
        if (bw != null && bw > 0) g.setStroke(bw, bc == null ? 0 : bc, borderDashWidth, borderDashGap);
        if (own != null) {
            // A drawable background with a border: the border is drawn over the drawable.
            return new android.graphics.drawable.LayerDrawable(new Drawable[]{own, g});
        }
        return g;
    }

    protected T applyBackground() {
        ownBackground = true;
        StateListDrawable list = new StateListDrawable();
        for (int s : new int[]{UNABLE, PRESSED, CHECKED, SELECTED}) {
            if (stateSet(s)) list.addState(STATE_SPECS[s], stateDrawable(s));
        }
        list.addState(STATE_SPECS[NORMAL], stateDrawable(NORMAL));
        view.setBackground(list);
        updateOutline();
        return (T) this;
    }

    private void updateOutline() {
        if (!clipToCorners) return;
        final float[] r = radii();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float radius = r[0];
                if (isCircle()) radius = Math.min(v.getWidth(), v.getHeight()) / 2f;
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    protected boolean isCircle() { return false; }
}
