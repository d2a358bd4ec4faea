// Stand-in for dotsindicator (com.tbuonomo.viewpagerdotsindicator), written for this project: one dot per page of
// the attached ViewPager2; the current page's dot is wider and opaque. A tap on a dot goes to its page.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dot;
    private final float spacing;
    private ViewPager2 pager;
    private int count;
    private int current;
    private float offset;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View: dot size and spacing are fixed at 8dp and the colour at one
     * value, unlike the library's DotsIndicator, which reads dotsSize, dotsSpacing and dotsColor
     * from the layout.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = 8 * density;
        spacing = 8 * density;
        paint.setColor(0xFF6B7CFF);
    }

    public void attachTo(ViewPager2 viewPager) {
        pager = viewPager;
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) throw new IllegalStateException("Set the ViewPager2 adapter before attaching the indicator");
        count = adapter.getItemCount();
        current = viewPager.getCurrentItem();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count = adapter.getItemCount();
                requestLayout();
                invalidate();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0f;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private float dotWidth(int i) {
        float grow = 0f;
        if (i == current) grow = 1f - offset;
        else if (i == current + 1) grow = offset;
        // The widest dot is fixed at three dot widths here, where the library takes the factor
        // from dotsWidthFactor.
        return dot + dot * 2 * grow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = getPaddingLeft() + getPaddingRight() + (count > 0 ? count * dot + (count - 1) * spacing + dot * 2 : 0);
        setMeasuredDimension(resolveSize((int) Math.ceil(w), widthMeasureSpec),
                resolveSize((int) Math.ceil(dot + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float top = (getHeight() - dot) / 2f;
        for (int i = 0; i < count; i++) {
            float w = dotWidth(i);
            paint.setAlpha((int) (255 * (0.3f + 0.7f * (w - dot) / (dot * 2))));
            rect.set(x, top, x + w, top + dot);
            canvas.drawRoundRect(rect, dot / 2, dot / 2, paint);
            x += w + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pager == null || count == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = getPaddingLeft();
            for (int i = 0; i < count; i++) {
                float w = dotWidth(i);
                if (event.getX() >= x - spacing / 2 && event.getX() <= x + w + spacing / 2) {
                    pager.setCurrentItem(i, true);
                    performClick();
                    break;
                }
                x += w + spacing;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
