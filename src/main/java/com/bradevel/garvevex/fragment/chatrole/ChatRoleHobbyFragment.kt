/*
 * Lets the user pick up to three hobbies for the chat role being built in AddChatRoleActivity.
 * Preset hobbies are requested from CustomChatRoleViewModel under "hobby" and shown as chips. Both
 * adapters work from the shared selectData list, so every change to it is followed by notify
 * calls. Hobbies saved earlier on the activity are merged back in when presets arrive, and custom
 * hobbies come back through onActivityResult with request code 3000. Next stores the selection on
 * the activity and posts GuideTurnEvent(1) to move the guide on.
 */
package com.bradevel.garvevex.fragment.chatrole

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.adapter.ChatRoleHobbyAllListAdapter
import com.bradevel.garvevex.adapter.ChatRoleHobbySelectListAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentChatRoleHobbyBinding
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.model.event.GuideTurnEvent
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 选择爱好
 */
class ChatRoleHobbyFragment : BaseFragment<FragmentChatRoleHobbyBinding>() {

    companion object {

        /**
         * Arguments are an empty Bundle, so the fragment takes no parameters.
         */
        fun newInstance(): ChatRoleHobbyFragment {
            val args = Bundle()
            val fragment = ChatRoleHobbyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily on first use in initView, through a factory built from this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
        CustomChatRoleViewModel::class.java) }

    /**
     * ChatRoleHobbySelectListAdapter is given this same list, so any change to it must be followed
     * by a notify call.
     */
    val selectData = ArrayList<PresetBaseBean>()
    val chatRoleHobbySelectListAdapter=ChatRoleHobbySelectListAdapter(selectData)
    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the host is any other activity.
        val activity = requireActivity() as AddChatRoleActivity

        binding.rlvAllList.layoutManager = ChipsLayoutManager.newBuilder(requireContext())
            .setOrientation(ChipsLayoutManager.HORIZONTAL) // 方向
            .setChildGravity(Gravity.CENTER_HORIZONTAL)     //gravity
            .setScrollingEnabled(true)                   //是否可以滑动
            .build()

        // Declared before the select-list listener so that listener can refresh the all-list; it
        // stays null until the assignment below, hence the safe call.
        var adapter: ChatRoleHobbyAllListAdapter? = null
        if (ChannelHelper.isHuawei()){
            // INVISIBLE hides the custom button but keeps its space in the layout.
            binding.btnCustomize.visibility=View.INVISIBLE
        }

        binding.tvHint.visibility=if (selectData.size>0)View.GONE else View.VISIBLE
        // Tapping a selected chip removes it by position, then redraws the all-list, which also
        // receives selectData.
        chatRoleHobbySelectListAdapter.setOnItemClickListener { _, _, position ->
            selectData.removeAt(position)
            chatRoleHobbySelectListAdapter.notifyItemRemoved(position)
            adapter?.notifyDataSetChanged()
            binding.tvHint.postDelayed({binding.tvHint.visibility=if (selectData.size>0)View.GONE else View.VISIBLE},300)
        }
        binding.rlvSelectList.adapter=chatRoleHobbySelectListAdapter
        val allData = ArrayList<PresetBaseBean>()
        // The callback receives the tapped preset and whether it is being selected or deselected.
        adapter = ChatRoleHobbyAllListAdapter(allData,selectData, { data, isSelect ->
            run {
                if (isSelect) {
                    // Limit of three: with three chosen, a fourth tap shows the toast and leaves
                    // run before the add and the Next update.
                    if (selectData.size>=3){
                        ToastUtil.show(this.getString(R.string.choose_up_to_3))
                        return@run
                    }

                    selectData.add(data)
                    binding.tvHint.visibility=if (selectData.size>0)View.GONE else View.VISIBLE
                    chatRoleHobbySelectListAdapter.notifyItemInserted(selectData.size - 1)
                } else {
                    // The index is read before removal so notifyItemRemoved gets the old position.
                    val index = selectData.indexOf(data)
                    selectData.remove(data)
                    binding.tvHint.postDelayed({binding.tvHint.visibility=if (selectData.size>0)View.GONE else View.VISIBLE},300)
                    chatRoleHobbySelectListAdapter.notifyItemRemoved(index)
                }

                // Next is enabled only while at least one hobby is chosen.
                binding.btnNext.isEnabled=if (selectData.size>0)true else false
            }
        })

        binding.rlvAllList.adapter = adapter

        // Each emission replaces allData, then adds hobbies saved earlier on the activity. Items
        // already in selectData are skipped, so returning to this step adds no duplicates.
        viewModel.presetBaseData.observe(this,{
            allData.clear()
            allData.addAll(it)
            val list = activity.getHobby()?.toMutableList()
            if (list != null) {
                val findAll = allData.filter {
                    list.contains(it) && !selectData.contains(it)
                }
                selectData.addAll(findAll)
                binding.btnNext.isEnabled=selectData.size>0
                binding.tvHint.postDelayed({binding.tvHint.visibility=if (selectData.size>0)View.GONE else View.VISIBLE},100)
                chatRoleHobbySelectListAdapter.notifyDataSetChanged()
            }

            adapter.notifyDataSetChanged()
        })

        // Opens the "/app/custom_hobby" route with request code 3000 unless three hobbies are
        // already chosen.
        binding.btnCustomize.setOnClickListener {
         if (selectData.size>=3){
             ToastUtil.show(this.getString(R.string.choose_up_to_3))
             return@setOnClickListener
         }
            ARouter.getInstance().build(
                "/app/custom_hobby"
            )
                .navigation(this.requireActivity(), 3000)
        }
        // Requested after the observer is registered, so the response is delivered to it.
        viewModel.requestPresetBase("hobby")

        binding.btnNext.setOnClickListener {
            if (selectData.size>3){
                ToastUtil.show(this.getString(R.string.choose_up_to_3))
                return@setOnClickListener
            }
            activity.setHobby(selectData)
            EventBus.getDefault().post(GuideTurnEvent(1))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extras "id" (default 0) and "hobby" become a new bean appended to the selection.
        // Both values are null when data is null.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            val id = data?.getIntExtra("id", 0)
            val name = data?.getStringExtra("hobby")
            selectData.add(PresetBaseBean(label = name, id = id))
            binding.tvHint.visibility=if (selectData.size>0)View.GONE else View.VISIBLE
            binding.btnNext.isEnabled=selectData.size>0
            chatRoleHobbySelectListAdapter.notifyItemInserted(selectData.size - 1)
        }
    }

}
