// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), written for this project: a text view whose characters roll to the new text
// (per column, through the character order given with addCharOrder, as the charStrategy decides) over
// animationDuration ms whenever the text is set while the view is attached; the animator listeners hear that
// animation. Attributes: the RollingTextView styleable of the library R class (text, textSize, textColor,
// textStyle, gravity, duration).
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.yy.mobile.rollingtextview.strategy.CarryBitStrategy;
import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder charOrder = new StringBuilder();
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
    private CharSequence text = "";
    private CharSequence previous = "";
    private long animationDuration = 750L;
    private CharOrderStrategy charStrategy = new CarryBitStrategy(Direction.SCROLL_DOWN);
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private List<List<Character>> columns = new ArrayList<>();
    private float progress = 1f;
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        this(context, null);
    }

    /**
     * Text size, color and style can only be set through these attributes. The library also offers
     * textSize, textColor and typeface properties, which this stub does not have.
     */
    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(0xFF000000);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollingTextView);
            paint.setTextSize(a.getDimension(R.styleable.RollingTextView_android_textSize, paint.getTextSize()));
            paint.setColor(a.getColor(R.styleable.RollingTextView_android_textColor, paint.getColor()));
            int style = a.getInt(R.styleable.RollingTextView_android_textStyle, Typeface.NORMAL);
            if (style != Typeface.NORMAL) paint.setTypeface(Typeface.defaultFromStyle(style));
            gravity = a.getInt(R.styleable.RollingTextView_android_gravity, gravity);
            animationDuration = a.getInt(R.styleable.RollingTextView_duration, (int) animationDuration);
            CharSequence t = a.getText(R.styleable.RollingTextView_android_text);
            if (t != null) text = t;
            a.recycle();
        }
        columns = staticColumns(text);
    }

    public CharSequence getText() { return text; }

    public void setText(CharSequence newText) {
        CharSequence target = newText == null ? "" : newText;
        if (animator != null) animator.cancel();
        previous = text;
        text = target;
        if (!isAttachedToWindow() || animationDuration <= 0) {
            columns = staticColumns(text);
            progress = 1f;
            requestLayout();
            invalidate();
            return;
        }
        int n = Math.max(previous.length(), text.length());
        List<List<Character>> cols = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) cols.add(charStrategy.findCharOrder(previous, text, i, charOrder));
        columns = cols;
        progress = 0f;
        requestLayout();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        for (Animator.AnimatorListener l : listeners) animator.addListener(l);
        animator.start();
    }

    public long getAnimationDuration() { return animationDuration; }

    public void setAnimationDuration(long duration) { animationDuration = duration; }

    public CharOrderStrategy getCharStrategy() { return charStrategy; }

    public void setCharStrategy(CharOrderStrategy strategy) { charStrategy = strategy; }

    public void addCharOrder(CharSequence order) { charOrder.append(order); }

    public void addAnimatorListener(Animator.AnimatorListener listener) { listeners.add(listener); }

    private static List<List<Character>> staticColumns(CharSequence s) {
        List<List<Character>> cols = new ArrayList<>();
        for (int i = 0; i < s.length(); i++) {
            List<Character> c = new ArrayList<>();
            c.add(s.charAt(i));
            cols.add(c);
        }
        return cols;
    }

    private float textWidth() {
        float w = 0;
        for (List<Character> c : columns) w += paint.measureText(String.valueOf(c.get(c.size() - 1) == '\0' ? ' ' : c.get(c.size() - 1)));
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(textWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float contentW = textWidth();
        int hg = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x = getPaddingLeft();
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentW;
        if (hg == Gravity.CENTER_HORIZONTAL) x += free / 2; else if (hg == Gravity.RIGHT) x += free;
        float baseline = (getHeight() - lineHeight) / 2f - fm.ascent;
        boolean down = charStrategy.getDirection() == Direction.SCROLL_DOWN;
        canvas.save();
        canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
        for (List<Character> col : columns) {
            float pos = progress * (col.size() - 1);
            int i = (int) Math.floor(pos);
            float frac = pos - i;
            char cur = col.get(Math.min(i, col.size() - 1));
            char next = col.get(Math.min(i + 1, col.size() - 1));
            float shift = frac * lineHeight * (down ? 1 : -1);
            if (cur != '\0') canvas.drawText(String.valueOf(cur), x, baseline + shift, paint);
            if (frac > 0 && next != '\0') canvas.drawText(String.valueOf(next), x, baseline + shift - lineHeight * (down ? 1 : -1), paint);
            char last = col.get(col.size() - 1);
            x += paint.measureText(String.valueOf(last == '\0' ? ' ' : last));
        }
        canvas.restore();
    }
}
