// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), written for this project: told when a date wheel changed.
package com.bigkoo.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
