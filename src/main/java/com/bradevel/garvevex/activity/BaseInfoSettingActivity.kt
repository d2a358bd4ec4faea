/*
 * Declares setters through which pages hand gender, job and birthday to the subclass that stores
 * them.
 */
package com.bradevel.garvevex.activity

import androidx.viewbinding.ViewBinding
import com.bradevel.garvevex.base.BaseActivity

abstract class BaseInfoSettingActivity<T : ViewBinding> : BaseActivity<T>() {

    abstract fun setGender(gender: Int)
    abstract fun setJob(job: String)
    abstract fun setBirthday(birthday: String)
}
