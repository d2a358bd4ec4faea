/*
 * Fetches the keyboard trial questions.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.KeyboardPrepareBean

class KeyboardTryViewModel(view: IView):BaseViewModel(view) {


    fun getKeyboardQuestion(onSuccess: (KeyboardPrepareBean) -> Unit){
        // Passes onSuccess instead of a LiveData, so the loaded KeyboardPrepareBean goes straight
        // to the caller's callback.
        launch({
            RetrofitUtil.apiService.getKeyboardPrepare()
        },onSuccess)
    }
}
