// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), written for this project: a wheel picker. It shows
// itemsVisibleCount items around the current one (the centre item in the centre text colour with the label after it,
// the others in the outer colour, fading towards the edges with alphaGradient), between two divider lines. A drag
// turns the wheel; on release it settles on the nearest item and tells the OnItemSelectedListener (on the main
// thread, after the touch ends); setCurrentItem does not tell it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private String label;
    private boolean centerLabel = true;
    private boolean alphaGradient;
    private int visibleCount = 5;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private int currentItem;
    private float scrollY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(18 * sp);
        centerPaint.setTextSize(18 * sp);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelAdapter getAdapter() { return adapter; }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public int getItemsCount() { return adapter == null ? 0 : adapter.getItemsCount(); }

    public int getCurrentItem() { return currentItem; }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        scrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    public void setLabel(String label) { this.label = label; invalidate(); }

    public void isCenterLabel(boolean centerLabel) { this.centerLabel = centerLabel; invalidate(); }

    public void setDividerColor(int color) { dividerPaint.setColor(color); invalidate(); }

    public void setTextColorOut(int color) { outPaint.setColor(color); invalidate(); }

    public void setTextColorCenter(int color) { centerPaint.setColor(color); invalidate(); }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) { lineSpacingMultiplier = Math.max(1f, multiplier); requestLayout(); }

    public void setTextSize(float sizeSp) {
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        outPaint.setTypeface(typeface);
        centerPaint.setTypeface(typeface);
        invalidate();
    }

    public void setTextXOffset(int offset) { textXOffset = offset; invalidate(); }

    public void setAlphaGradient(boolean alphaGradient) { this.alphaGradient = alphaGradient; invalidate(); }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * Math.min(lineSpacingMultiplier, 3f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * Rows are drawn flat, evenly spaced and at full size, whereas the Android-PickerView
     * WheelView projects them onto a cylinder, so its outer rows shrink and crowd towards the
     * edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f + textXOffset;
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, dividerPaint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, dividerPaint);
        int half = visibleCount / 2 + 1;
        int shift = Math.round(scrollY / ih);
        float rest = scrollY - shift * ih;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + shift + k;
            if (index < 0 || index >= getItemsCount()) continue;
            float y = cy + k * ih - rest;
            boolean center = k == 0 && Math.abs(rest) < ih / 2;
            Paint p = center ? centerPaint : outPaint;
            String text = String.valueOf(adapter.getItem(index));
            if (label != null && (center || !centerLabel)) text = text + label;
            int alpha = 255;
            if (alphaGradient) alpha = (int) (255 * Math.max(0.1f, 1f - Math.abs(y - cy) / (cy + ih)));
            int old = p.getAlpha();
            p.setAlpha(Math.min(old, alpha));
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(text, cx, y - (fm.ascent + fm.descent) / 2, p);
            p.setAlpha(old);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float ih = itemHeight();
                scrollY += lastY - event.getY();
                lastY = event.getY();
                float min = -currentItem * ih, max = (getItemsCount() - 1 - currentItem) * ih;
                scrollY = Math.max(min, Math.min(max, scrollY));
                invalidate();
                return true;
            }
            // On release this stub jumps straight to the target row with no fling and no
            // animation, and reports the selection right away; the library keeps turning after a
            // fling and scrolls smoothly into place before it reports the selection.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int moved = Math.round(scrollY / itemHeight());
                int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + moved));
                if (moved == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the centre moves the wheel by the tapped rows.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + rows));
                    performClick();
                }
                scrollY = 0;
                currentItem = target;
                invalidate();
                final int selected = target;
                if (listener != null) post(() -> listener.onItemSelected(selected));
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
