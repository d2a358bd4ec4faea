/*
 * Lists tutors and opens a chosen tutor in a WeChat mini program. `initView` pushes the title bar
 * below the status bar and makes one mutable list that the adapter and the observer share. Each
 * `teacherData` emission refills that list in place. A click reports the tutor's id to the view
 * model and opens a page whose path carries `exTutorId`.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.bradevel.garvevex.adapter.TeacherListAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityTeacherBinding
import com.bradevel.garvevex.model.entity.Tutor
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.viewmodel.TeacherViewModel

@Route(path = RoutePath.Teacher)
class TeacherActivity : BaseActivity<ActivityTeacherBinding>() {
    private val viewModel: TeacherViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))
                .get(TeacherViewModel::class.java)

    }
    override fun initView(savedInstanceState: Bundle?) {
        val params =
                binding.layoutTitle.layoutParams as RelativeLayout.LayoutParams
        // The cast requires the title bar's parent to be a `RelativeLayout`.
        params.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        binding.layoutTitle.layoutParams = params
        // The adapter keeps this same list instance, so the observer's in-place `clear`/`addAll`
        // is what it displays.
        val data = arrayListOf<Tutor>()
        val adapter = TeacherListAdapter(data)
        adapter.setOnItemClickListener { adapter, view, position ->
            data[position].id?.let {
                // The count is only reported when the id is non-null, but the mini program opens
                // either way.
                viewModel.tutorIncrement(it)
            }
            WxSdk.openWxmiApp(this@TeacherActivity, "pages/tutor/index?emotion_tutor_id=${data[position].exTutorId}")
        }

        viewModel.teacherData.observe(this){
            // When `tutors` is null the block is skipped, so the previous list stays on screen.
            it.tutors?.toMutableList()?.also { it1 ->
                data.clear()
                data.addAll(it1)
                adapter.notifyDataSetChanged()
            }
        }
        binding.rlvList.adapter = adapter
        viewModel.getTeacherList()

    }
}
