/*
 * Shows a role event page with a banner header and a list of presets. RoleViewModel loads them for
 * the intent's eventId, and the response also sets the page and button colours. Tapping a row's
 * state view adds that preset to the keyboard, and the "my keyboard" button opens the keyboard tab
 * of MainActivity. Both actions first send logged-out users to the login route.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.RoleEventListAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityRoleEventBinding
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.RoleViewModel
import android.content.Intent

@Route(path = RoutePath.RoleEvent)
class RoleEventActivity : BaseActivity<ActivityRoleEventBinding>() {
    /**
     * The adapter holds this same list; the observer clears and refills it, then notifies the
     * adapter.
     */
    private val listData = ArrayList<RoleBean>()
    private val viewModel: RoleViewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(RoleViewModel::class.java) }
    private val roleEventListAdapter = RoleEventListAdapter(listData)

    override fun initView(savedInstanceState: Bundle?) {
        val ivTopBanner = ImageView(this)
        ivTopBanner.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
        // The header shifts adapter rows by headerLayoutCount, so list index pos is refreshed at
        // adapter row pos + headerLayoutCount; for example, pos 0 with one header refreshes row 1.
        roleEventListAdapter.addHeaderView(ivTopBanner)
        roleEventListAdapter.addChildClickViewIds(R.id.iv_state)
        // The position is used directly as an index into listData in addToKeyboard.
        roleEventListAdapter.setOnItemChildClickListener { _, _, position ->
            addToKeyboard(position)
        }
        binding.btnMyKeyboard.setOnClickListener {
            if (!UserManager.isLogin()) {
                ARouter.getInstance().build("/app/huaweiLogin").navigation()
            } else {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("targetPosition", MainActivity.TAB_KEYBOARD)
                // CLEAR_TOP lets an existing MainActivity in the task come to the front instead of
                // being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }

        viewModel.roleEventData.observe(this) {
            Glide.with(this).load(it.headImgUrl).into(ivTopBanner)
            listData.clear()
            it.presets?.let { it1 -> listData.addAll(it1) }
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            binding.root.setBackgroundColor(Color.parseColor(it.bgColor))
            binding.btnMyKeyboard.helper.setBackgroundColorNormal(Color.parseColor(it.btnColor))
            roleEventListAdapter.notifyDataSetChanged()
        }
        // A missing eventId extra requests event 0.
        viewModel.getRoleEventData(intent.getIntExtra("eventId",0))
        binding.rlvList.adapter = roleEventListAdapter
    }

    private fun addToKeyboard(pos: Int) {
        if(!UserManager.isLogin()){
            ARouter.getInstance().build("/app/huaweiLogin").navigation()
        }else{
            val bean = listData[pos]
            // On success, the preset is marked with addStatus 2 and only its row is redrawn.
            viewModel.addToKeyboard(bean.id!!,3,{
                bean.addStatus = 2
                roleEventListAdapter.notifyItemChanged(pos+roleEventListAdapter.headerLayoutCount)
            }){ code, message ->
                if (code.toInt() == 20000) {
                    bean.addStatus = 2
                    roleEventListAdapter.notifyItemChanged(pos+roleEventListAdapter.headerLayoutCount)
                }
                ToastUtil.show(message)
            }
        }
    }
}
