// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), written for this project: the items of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
