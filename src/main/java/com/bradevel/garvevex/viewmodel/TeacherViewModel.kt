/*
 * Loads the teacher list from the shared Retrofit API service into observable LiveData and sends a
 * per-id increment request; both calls run through BaseViewModel's launch.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.TeacherDataBean

class TeacherViewModel(view: IView) : BaseViewModel(view) {

    /**
     * Gets its value from launch after getTeacherList runs.
     */
    val teacherData = MutableLiveData<TeacherDataBean>()

    fun getTeacherList() {
        launch({
            RetrofitUtil.apiService.getTeacherList()
        }, teacherData)
    }

    fun tutorIncrement(id:Int){
        // Passes an empty lambda and false to launch, so there is no LiveData to update.
        launch({
            RetrofitUtil.apiService.tutorIncrement(id)
        },{},false)
    }




}
