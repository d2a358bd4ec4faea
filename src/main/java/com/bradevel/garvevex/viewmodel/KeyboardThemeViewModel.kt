/*
 * Loads pages of keyboard skins into themeListData.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvevex.ime.theme.ImeTheme
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView

class KeyboardThemeViewModel(view: IView) : BaseViewModel(view) {

    val themeListData = MutableLiveData<ArrayList<ImeTheme>>()
    fun getThemeList(page: Int, pageSize: Int) {
        // Runs in viewModelScope, and showLoading is true only for page 1, so page 2 and later
        // load without the loading indicator.
        launch(viewModelScope, {
            RetrofitUtil.apiService.getKeyboardSkins(page, pageSize)
        }, themeListData, showLoading = page == 1)
    }
}
