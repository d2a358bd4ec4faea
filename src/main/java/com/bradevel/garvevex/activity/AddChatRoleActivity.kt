/*
 * Runs a paged wizard that creates or edits one custom chat role. Pages in the ViewPager2 read and
 * write a single shared CustomRoleBean through this activity's accessors. In create mode the bean
 * is seeded from the current user's gender, birthday and job; in edit mode it comes from the
 * "role" extra. Swiping is disabled, so pages change only when GuideTurnEvents arrive, the skip
 * button is tapped, or back is pressed. An event either advances the page or ends the flow by
 * saving and returning or previewing.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.adapter.AddChatRoleViewPagerAdapter
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityAddChatRoleBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.model.event.GuideTurnEvent
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RoutePath.AddChatRole)
class AddChatRoleActivity : BaseInfoSettingActivity<ActivityAddChatRoleBinding>() {
    /**
     * Created on first use with a factory that receives this activity.
     */
    private val viewModel: CustomChatRoleViewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
        CustomChatRoleViewModel::class.java) }
    private var isEdit=false
    private var isSave=false
    /**
     * Assigned in initView; any accessor called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customRoleBean:CustomRoleBean
    override fun setGender(gender: Int) {
        customRoleBean.gender=gender
    }

    fun getGender(): Int? {
        return customRoleBean.gender
    }

    override fun setJob(job: String) {
        customRoleBean.job=job
    }

    fun getJob(): String? {
        return customRoleBean.job
    }

    override fun setBirthday(birthday: String) {
        customRoleBean.birthday=birthday
    }

    fun getBirthday(): String? {
        return customRoleBean.birthday
    }

    var name:String?
    get(){
        return customRoleBean.name
    }
    set(value) {
        customRoleBean.name=value
    }

    var nickname:String?
        get(){
            return customRoleBean.nickname
        }
        set(value) {
            customRoleBean.nickname=value
        }

    fun setHobby(hobbys: List<PresetBaseBean>) {
        customRoleBean.hobbies=hobbys
        // Keeps hobbyIds aligned with hobbies on every set, so the ids sent on save match the
        // chosen items.
        customRoleBean.hobbyIds=hobbys.map { it.id }
    }

    fun getHobby(): List<PresetBaseBean>? {
        return customRoleBean.hobbies
    }

    fun getKeyword(): ArrayList<PresetBaseBean?>? {
        return customRoleBean.personalPresets
    }

    fun setKeyword(keywords: ArrayList<PresetBaseBean?>) {
        customRoleBean.personalPresets=keywords
        // Ids follow the list position by position; a null entry gives a null id, so [A, null]
        // yields [A.id, null].
        customRoleBean.keywordIds=keywords.map { it?.id }
    }
    val pagerAdapter=AddChatRoleViewPagerAdapter(this)
    override fun initView(savedInstanceState: Bundle?) {
        // The starting page comes from the "pos" extra and defaults to the first page.
        val pos=intent.getIntExtra("pos",0)
        isEdit=intent.getBooleanExtra("isEdit",false)
        isSave=intent.getBooleanExtra("isSave",false)
        if(isEdit){
            // Edit mode requires a "role" parcelable extra; without it the !! throws.
            customRoleBean=intent.getParcelableExtra("role")!!
        }else{
            val user=UserManager.getCurrentUser()
            val gender=user?.userInfo?.gander
            val birthday=user?.userInfo?.birthday
            val job=user?.userInfo?.job
            customRoleBean=CustomRoleBean(
                gender = gender,
                birthday = birthday,
                job = job ,
            )
        }
        binding.viewPager.adapter=pagerAdapter
        // Disabling swipe means only the setCurrentItem calls in this class move between pages.
        binding.viewPager.isUserInputEnabled=false
        binding.viewPager.setCurrentItem(pos,false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The skip button appears only while creating and only on pages 3 and 4.
                binding.btnJumpOver.visibility=if(!isEdit&&(position==3||position==4)){
                    View.VISIBLE
                }else{
                    View.GONE
                }
                // Pages 1 and 2 log nothing; 0, 3, 4 and 5 map to 1 through 4, and any later page
                // logs 5.
                val pageName=when(position){
                    0->1
                    1->null
                    2->null
                    3->2
                    4->3
                    5->4
                    else->5
                }
                if(pageName!=null) {
                    EventHelper.event(
                        "lk_customp_steppage",
                        "pagename" to pageName
                    )
                }
            }
        })
        binding.btnJumpOver.setOnClickListener {
            // Skipping moves forward one page without animation; for example, from page 3 it goes
            // to page 4.
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem+1,false)
        }
    }
    override fun onBackPressed() {
        if(!isEdit) {
            // In create mode, back steps one page but lands on 0 for any target below 3, so from
            // page 3 it returns to 0, mirroring the forward jump from 0 to 3.
            if (binding.viewPager.currentItem > 0) {
                var pos = binding.viewPager.currentItem - 1
                if (pos < 3) {
                    pos = 0
                }
                binding.viewPager.setCurrentItem(pos, false)
            } else {
                super.onBackPressed()
            }
        }else{
            super.onBackPressed()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTurnEvent(guideTurnEvent: GuideTurnEvent){
        if(isEdit){
            if (isSave){
                // The ids are rebuilt from the current lists before saving, so they match even if
                // the lists changed without the setters.
                customRoleBean.hobbyIds=customRoleBean.hobbies?.map { it.id }
                customRoleBean.keywordIds=customRoleBean.personalPresets?.map { it?.id }
                // The result is set and the screen closed only inside the save callback, so a save
                // that never calls back leaves the activity open.
                viewModel.saveCustomRole(roleBean = customRoleBean) {
                    val intent=Intent()
                    intent.putExtra("role",customRoleBean)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            }else{
                // Without isSave, the edited bean is handed back to the caller unsaved.
                val intent=Intent()
                intent.putExtra("role",customRoleBean)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }else{
            if(guideTurnEvent.index>0){
                // A positive index jumps from page 0 straight to page 3; on other pages it
                // advances one page with animation. A negative index does nothing.
                if(binding.viewPager.currentItem==0){
                    binding.viewPager.setCurrentItem(3,false)
                }else{
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem+1,true)
                }
            }else if(guideTurnEvent.index==0){
                viewModel.saveCustomRole(roleBean = customRoleBean) {
                    // The Int passed to the save callback is sent to the preview route as "id"
                    // before this screen finishes.
                    ARouter.getInstance().build("/app/role_preview").withInt("id",it).navigation()
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result to the currently visible fragments
        for (f in supportFragmentManager.fragments) {
            // Only visible fragments receive the forwarded result; hidden ones are skipped.
            if (!f.isVisible) continue
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

}
