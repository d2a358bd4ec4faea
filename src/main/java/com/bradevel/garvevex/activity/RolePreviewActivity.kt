/*
 * Shows one custom chat role, loaded by id, and lets the user either edit it or add it to the
 * keyboard, depending on the role's status. initView reads the caller's extras and observes
 * viewmodel.customData. onResume requests the detail, and each emission stores the role and
 * rebuilds the whole screen through initInfoUi. Field edits go to the add_chat_role screen with
 * request code 101, and the returned role replaces the current one. The caller gets the role and
 * its pos back through setResult, either on back press or after adding to the keyboard.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.RolePreviewKeywordListAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityRolePreviewBinding
import com.bradevel.garvevex.dialog.CustomRoleSuccessDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.utils.DateUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel

@Route(path = RoutePath.RolePreview)
class RolePreviewActivity : BaseActivity<ActivityRolePreviewBinding>() {


    /**
     * The role being shown, null until the first detail load. Its status chooses the screen mode,
     * and it is replaced by observer emissions and by results for request code 101.
     */
    private var customRoleBean: CustomRoleBean? = null

    /**
     * Created on first access in initView. The factory receives this activity.
     */
    private val viewmodel: CustomChatRoleViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[CustomChatRoleViewModel::class.java]
    }

    /**
     * Taken from the "id" extra, or 0 when absent, and sent to getRoleDetail on every resume.
     */
    private var roleId = 0

    private var rolePreviewKeywordListAdapter: RolePreviewKeywordListAdapter? = null
    /**
     * Rows shown by the keyword adapter, refilled from the role's personalPresets with null
     * entries dropped.
     */
    private val keywordData: ArrayList<PresetBaseBean> = ArrayList()

    /**
     * The caller's index for this role, or -1 when no "pos" extra was passed, in which case back
     * press returns no result.
     */
    private var pos = -1

    /**
     * The observer is registered before onResume starts the first load, so the first emission
     * already rebuilds the UI.
     */
    override fun initView(savedInstanceState: Bundle?) {
        pos = intent.getIntExtra("pos", -1)
        roleId = intent.getIntExtra("id", 0)
        viewmodel.customData.observe(this) {
            customRoleBean = it
            initInfoUi()
        }
        EventHelper.event("lk_customp_steppage",
            "pagename" to 6)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after child screens close, so the role
        // is fetched again and the observer overwrites customRoleBean.
        viewmodel.getRoleDetail(roleId)
    }
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * The result is set before super finishes the activity so that it reaches the caller. For
     * example, with pos 3 the caller receives pos 3 and the current role.
     */
    override fun onBackPressed() {
        if (pos != -1) {
            val intent = Intent()
            intent.putExtra("pos", pos)
            intent.putExtra("role", customRoleBean)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }
    /**
     * Called after every data change. It builds a new adapter each time and sets the listeners
     * again, using the status the role has at that moment.
     */
    private fun initInfoUi() {
        rolePreviewKeywordListAdapter = RolePreviewKeywordListAdapter(
            keywordData, isEdit()
        )
        binding.rlvKeyword.adapter = rolePreviewKeywordListAdapter
        // Non-VIP users see a lock icon on the generate button. Passing null removes the icon for
        // VIP users.
        val btnDrawable  = if(!UserManager.isVip()){
            resources.getDrawable(R.drawable.ic_chat_role_list_tag_lock_white)
        }else{
            null
        }
        binding.btnGenerate.helper.setIconNormalLeft(
            btnDrawable
        )
        if(isEdit()){
            binding.btnGenerate.visibility = View.VISIBLE
            // Each field opens the same editor with its own pos index (0 to 6 across these rows)
            // and request code 101. The edited role comes back in onActivityResult.
            binding.layoutNickname.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",0)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this,101)
            }
            binding.layoutAge.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",2)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this,101)
            }
            binding.layoutGender.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",1)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this, 101)
            }
            binding.layoutJob.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",3)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this,101)
            }
            binding.layoutHobby.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",4)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this, 101)
            }
            binding.layoutKeyword.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",5)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this, 101)
            }
            binding.tvRoleName.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/add_chat_role")
                    .withInt("pos",6)
                    .withParcelable("role", customRoleBean)
                    .withBoolean("isEdit",true)
                    .withBoolean("isSave",true)
                    .navigation(this, 101)
            }
            binding.ivRefresh.setOnClickListener {
                // A missing role sends id 0. On success only the avatar field and image change,
                // with no full rebuild.
                viewmodel.refreshAvatar(customRoleBean?.id?:0){
                    customRoleBean?.avatar = it
                    Glide.with(this)
                        .load(it)
                        .into(
                            binding.ivAvatar
                        )
                }
            }
            // Clicking a keyword's tv_label view deletes that keyword.
            rolePreviewKeywordListAdapter?.addChildClickViewIds(R.id.tv_label)
            rolePreviewKeywordListAdapter?.setOnItemChildClickListener { _,_, position ->
                // saveCustomRole takes the keyword ids from personalPresets before it returns, so the
                // preset is left out for the request and put back until the save succeeds.
                val presets = customRoleBean?.personalPresets
                // removed is null when presets is null, and then the later add is skipped because
                // presets is null too.
                val removed = presets?.removeAt(position)
                viewmodel.saveCustomRole(customRoleBean!!){
                    customRoleBean?.personalPresets?.removeAt(position)
                    keywordData.removeAt(position)
                    rolePreviewKeywordListAdapter?.notifyItemRemoved(position)
                }
                presets?.add(position, removed)
            }
        }else{
            // Outside edit mode, status 2 hides the button. Any other status turns it into the
            // add-to-keyboard action.
            if(isToKeyBoard()){
                binding.btnGenerate.visibility = View.GONE
            }else{
                binding.btnGenerate.visibility = View.VISIBLE
                binding.btnGenerate.text = getString(R.string.add_to_keyboard)
            }
            binding.ivRefresh.visibility = View.GONE
            // Removes the drawables on each field text, so only edit mode keeps whatever the
            // layout set there.
            binding.tvRoleName.setCompoundDrawables(null,null,null,null)
            binding.tvNickname.setCompoundDrawables(null,null,null,null)
            binding.tvGender.setCompoundDrawables(null,null,null,null)
            binding.tvAge.setCompoundDrawables(null,null,null,null)
            binding.tvJob.setCompoundDrawables(null,null,null,null)
            binding.tvHobby.setCompoundDrawables(null,null,null,null)
            binding.tvKeyword.setCompoundDrawables(null,null,null,null)
        }

        // Checks the status again when clicked instead of using the mode chosen when the UI was
        // built. Status 0 starts generation, and anything else adds the role to the keyboard.
        binding.btnGenerate.setOnClickListener {
            val isMake = customRoleBean != null && customRoleBean?.status == 0
            if(isMake){
                EventHelper.event("lk_customp_steppagesc",
                    "isvip" to if (UserManager.isVip()) "VIP" else "普通"
                )
                // Non-VIP users go to the purchase screen with request code 103. If they cancel
                // there, onActivityResult finishes this screen.
                if (!UserManager.isVip()) {
                    // 非VIP用户进入购买页
                    ARouter.getInstance()
                        .build("/app/purchasing")
                        .withInt("payFor",6)
                        .navigation(this,103)
                    EventHelper.event("lk_vip_page",
                        "lastpage" to "其他")
                }else{
                    // The listener exits when there is no role. checkCustomRoleData gates the
                    // navigation to the generating screen, which uses request code 102.
                    viewmodel.checkCustomRoleData(customRoleBean ?: return@setOnClickListener) {
                        ARouter.getInstance()
                            .build("/app/chat_role_generating")
                            .withParcelable("role", customRoleBean)
                            .withBoolean("isGuide", false)
                            .navigation(this, 102)
                    }
                }
            }else{
                // On success the local copy is marked status 2 and handed back to the caller with
                // pos, and then this screen closes.
                viewmodel.addToKeyboard(customRoleBean?.id?:0){
                    val intent = Intent()
                    customRoleBean?.status = 2
                    intent.putExtra("role",customRoleBean)
                    intent.putExtra("pos",pos)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            }
        }

        // With a null role these texts are set to null.
        binding.tvRoleName.text = customRoleBean?.name
        binding.tvNickname.text = customRoleBean?.nickname
        binding.tvJob.text = customRoleBean?.job
        // The age text is the age, a comma, then the zodiac string. For example, a birthday giving
        // age 25 shows "25," followed by the zodiac. It stays unchanged when there is no birthday.
        customRoleBean?.let { role ->
            role.birthday?.let { birthday ->
                binding.tvAge.text = DateUtil.getAgeByDate(birthday).toString() + "," + DateUtil.getZodiacsByDate(birthday,this)
            }

        }
        // Gender 0 shows female. Any other value, including a null role, shows male.
        binding.tvGender.text = getString( if(customRoleBean?.gender ==0 )R.string.female else R.string.male)
        Glide.with(this)
            .load(customRoleBean?.avatar)
            .into(
                binding.ivAvatar
            )
        // Hobby labels are joined with commas, so labels A and B show "A,B".
        binding.tvHobby.text = customRoleBean?.hobbies?.map { it.label }?.joinToString(",")


        // The keyword rows are only replaced when personalPresets is non-null. Otherwise the
        // previous rows stay.
        customRoleBean?.let { customRole ->
            customRole.personalPresets?.let { list ->
                keywordData.clear()
                keywordData.addAll(list.filterNotNull())
                rolePreviewKeywordListAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Edit mode means a loaded role with status 0. isToKeyBoard below checks for status 2 in the
     * same way.
     */
    private fun isEdit(): Boolean {
        return customRoleBean != null && customRoleBean?.status == 0
    }
    private fun isToKeyBoard(): Boolean {
        return customRoleBean != null && customRoleBean?.status == 2
    }


    /**
     * Request 103 cancelled finishes the screen. Request 101 OK replaces the role and rebuilds the
     * UI. Request 102 OK shows a success dialog whose callback marks the local role status 1 and
     * builds an intent holding it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }else{
            if(requestCode == 101 && resultCode == RESULT_OK){
                // This is null when the editor returned no "role" extra. Because onResume follows
                // this callback, getRoleDetail loads again and its emission can overwrite this
                // value.
                customRoleBean = data?.getParcelableExtra<CustomRoleBean>("role")
                initInfoUi()
            }else if(requestCode == 102 && resultCode == RESULT_OK){
                CustomRoleSuccessDialog(this) {
                    val intent = Intent()
                    customRoleBean?.status = 1
                    intent.putExtra("role",customRoleBean)
                }.show()
            }
        }
    }

}
