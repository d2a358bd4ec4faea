// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: the helper of RTextView,
// REditText and RCheckBox. On top of the background (RBaseHelper) it sets per-state text colours (a
// ColorStateList; states without a colour use the normal one, which defaults to the view's own text colour) and
// per-state compound icons for each side (icon_<state>_<side> attributes, or icon_src_<state> with
// icon_direction; sized by icon_width/icon_height or the drawable's own size).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ruffian.library.widget.R;

public class RTextViewHelper extends RBaseHelper<RTextViewHelper> {
    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private final TextView textView;
    private final Integer[] textColor = new Integer[5];
    private final Drawable[][] icons = new Drawable[5][4];
    private boolean ownIcons;
    private int iconWidth, iconHeight;
    private final int defaultTextColor;

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        this.textView = view;
        this.defaultTextColor = view.getCurrentTextColor();
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        boolean ownText = false;
        try {
            int[] tc = {R.styleable.RTextView_text_color_normal, R.styleable.RTextView_text_color_pressed,
                    R.styleable.RTextView_text_color_unable, R.styleable.RTextView_text_color_checked,
                    R.styleable.RTextView_text_color_selected};
            int[] src = {R.styleable.RTextView_icon_src_normal, R.styleable.RTextView_icon_src_pressed,
                    R.styleable.RTextView_icon_src_unable, R.styleable.RTextView_icon_src_checked,
                    R.styleable.RTextView_icon_src_selected};
            int[][] sides = {
                    {R.styleable.RTextView_icon_normal_left, R.styleable.RTextView_icon_normal_top, R.styleable.RTextView_icon_normal_right, R.styleable.RTextView_icon_normal_bottom},
                    {R.styleable.RTextView_icon_pressed_left, R.styleable.RTextView_icon_pressed_top, R.styleable.RTextView_icon_pressed_right, R.styleable.RTextView_icon_pressed_bottom},
                    {R.styleable.RTextView_icon_unable_left, R.styleable.RTextView_icon_unable_top, R.styleable.RTextView_icon_unable_right, R.styleable.RTextView_icon_unable_bottom},
                    {R.styleable.RTextView_icon_checked_left, R.styleable.RTextView_icon_checked_top, R.styleable.RTextView_icon_checked_right, R.styleable.RTextView_icon_checked_bottom},
                    {R.styleable.RTextView_icon_selected_left, R.styleable.RTextView_icon_selected_top, R.styleable.RTextView_icon_selected_right, R.styleable.RTextView_icon_selected_bottom}};
            int direction = a.getInt(R.styleable.RTextView_icon_direction, 1) - 1;
            if (direction < LEFT || direction > BOTTOM) direction = LEFT;
            for (int s = 0; s < 5; s++) {
                if (a.hasValue(tc[s])) { textColor[s] = a.getColor(tc[s], 0); ownText = true; }
                if (a.hasValue(src[s])) { icons[s][direction] = a.getDrawable(src[s]); ownIcons = true; }
                for (int d = 0; d < 4; d++) {
                    if (a.hasValue(sides[s][d])) { icons[s][d] = a.getDrawable(sides[s][d]); ownIcons = true; }
                }
            }
            iconWidth = a.getDimensionPixelSize(R.styleable.RTextView_icon_width, 0);
            iconHeight = a.getDimensionPixelSize(R.styleable.RTextView_icon_height, 0);
        } finally {
            a.recycle();
        }
        if (ownText) applyTextColor();
        if (ownIcons) applyIcons();
    }

    // ---- text colours ------------------------------------------------------------------------------------

    public int getTextColorNormal() { return textColor[NORMAL] == null ? defaultTextColor : textColor[NORMAL]; }

    /**
     * Only the normal and selected text colours have setters in this stub; the library's
     * RTextViewHelper also has setters for the pressed, unable and checked colours, which here can
     * be given only as XML attributes.
     */
    public RTextViewHelper setTextColorNormal(int color) { textColor[NORMAL] = color; return applyTextColor(); }

    public int getTextColorSelected() { return textColor[SELECTED] == null ? getTextColorNormal() : textColor[SELECTED]; }

    public RTextViewHelper setTextColorSelected(int color) { textColor[SELECTED] = color; return applyTextColor(); }

    private RTextViewHelper applyTextColor() {
        int normal = getTextColorNormal();
        int n = 0;
        int[][] states = new int[5][];
        int[] colors = new int[5];
        for (int s : new int[]{UNABLE, PRESSED, CHECKED, SELECTED}) {
            if (textColor[s] != null) {
                states[n] = STATE_SPECS[s];
                colors[n++] = textColor[s];
            }
        }
        states[n] = STATE_SPECS[NORMAL];
        colors[n++] = normal;
        int[][] st = new int[n][];
        int[] co = new int[n];
        System.arraycopy(states, 0, st, 0, n);
        System.arraycopy(colors, 0, co, 0, n);
        textView.setTextColor(new ColorStateList(st, co));
        return this;
    }

    // ---- icons -------------------------------------------------------------------------------------------

    public RTextViewHelper setIconNormalLeft(Drawable icon) { return setIcon(NORMAL, LEFT, icon); }

    public RTextViewHelper setIconNormalRight(Drawable icon) { return setIcon(NORMAL, RIGHT, icon); }

    public RTextViewHelper setIconPressedRight(Drawable icon) { return setIcon(PRESSED, RIGHT, icon); }

    private RTextViewHelper setIcon(int state, int side, Drawable icon) {
        icons[state][side] = icon;
        ownIcons = true;
        return applyIcons();
    }

    private RTextViewHelper applyIcons() {
        Drawable[] sides = new Drawable[4];
        for (int d = 0; d < 4; d++) {
            Drawable normal = icons[NORMAL][d];
            boolean other = false;
            for (int s = 1; s < 5; s++) other |= icons[s][d] != null;
            if (!other) {
                sides[d] = sized(normal);
                continue;
            }
            StateListDrawable list = new StateListDrawable();
            for (int s : new int[]{UNABLE, PRESSED, CHECKED, SELECTED}) {
                if (icons[s][d] != null) list.addState(STATE_SPECS[s], icons[s][d]);
            }
            if (normal != null) list.addState(STATE_SPECS[NORMAL], normal);
            Drawable any = normal;
            for (int s = 0; any == null && s < 5; s++) any = icons[s][d];
            int w = iconWidth > 0 ? iconWidth : Math.max(any.getIntrinsicWidth(), 0);
            int h = iconHeight > 0 ? iconHeight : Math.max(any.getIntrinsicHeight(), 0);
            list.setBounds(0, 0, w, h);
            sides[d] = list;
        }
        textView.setCompoundDrawables(sides[LEFT], sides[TOP], sides[RIGHT], sides[BOTTOM]);
        return this;
    }

    private Drawable sized(Drawable d) {
        if (d == null) return null;
        if (iconWidth > 0 || iconHeight > 0) {
            d.setBounds(0, 0, iconWidth > 0 ? iconWidth : d.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : d.getIntrinsicHeight());
        } else if (d.getBounds().isEmpty()) {
            d.setBounds(0, 0, Math.max(d.getIntrinsicWidth(), 0), Math.max(d.getIntrinsicHeight(), 0));
        }
        return d;
    }
}
