// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), written for this project: told the index a WheelView settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
