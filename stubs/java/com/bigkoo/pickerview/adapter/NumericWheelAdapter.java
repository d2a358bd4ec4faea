// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), written for this project: the numbers minValue..maxValue as wheel items.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter<Object> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) return minValue + index;
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Gives 0 when maxValue is below minValue; Android-PickerView returns the negative
        // difference.
        return Math.max(maxValue - minValue + 1, 0);
    }

    @Override
    public int indexOf(Object o) {
        try {
            return (int) o - minValue;
        } catch (ClassCastException e) {
            return -1;
        }
    }
}
