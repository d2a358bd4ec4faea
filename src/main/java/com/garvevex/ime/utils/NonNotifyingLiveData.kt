/*
 * Extends MutableLiveData with a shadow value that setValueWithoutNotify can change without
 * telling observers. getValue returns the shadow when it is non-null, and otherwise the LiveData's
 * own value.
 */
package com.garvevex.ime.utils

import androidx.lifecycle.MutableLiveData

class NonNotifyingLiveData<T> : MutableLiveData<T>() {
    private var tempValue: T? = null

    public override fun setValue(value: T?) {
        this.tempValue = value
        super.setValue(value)
    }

    public override fun postValue(value: T?) {
        super.postValue(value)
        // Set right after posting, so getValue reports the posted value before the main thread
        // delivers it.
        this.tempValue = value
    }

    fun setValueWithoutNotify(value: T?) {
        this.tempValue = value
    }

    override fun getValue(): T? {
        return this.tempValue ?: super.getValue()
    }
}
