/*
 * Lets the user fill three keyword slots from presets requested under "characters". selectData
 * always has three nullable entries: tapping a preset clears its slot if it is already chosen,
 * otherwise fills the first empty slot. When every slot is full, a new tap changes nothing.
 * Keywords saved on the activity refill the slots in allData order, and Next hands all three slots
 * to the activity, nulls included.
 */
package com.bradevel.garvevex.fragment.chatrole

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.adapter.ChatRoleKeywordAllListAdapter
import com.bradevel.garvevex.adapter.ChatRoleKeywordSelectListAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentChatRoleKeywordBinding
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.model.event.GuideTurnEvent
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 选择特征
 */
class ChatRoleKeywordFragment : BaseFragment<FragmentChatRoleKeywordBinding>() {

    companion object {

        fun newInstance(): ChatRoleKeywordFragment {
            val args = Bundle()
            val fragment = ChatRoleKeywordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
        CustomChatRoleViewModel::class.java) }

    override fun initView(savedInstanceState: Bundle?) {
        val activity = requireActivity() as AddChatRoleActivity
        // Fixed size of three; null marks an empty slot, and its position is kept so the adapter
        // can use notifyItemChanged.
        val selectData = arrayListOf<PresetBaseBean?>(null,null,null)
        val selectAdapter = ChatRoleKeywordSelectListAdapter(selectData)
        // Tapping a slot empties it without shifting the others.
        selectAdapter.setOnItemClickListener { adapter, view, position ->
            selectData[position]=null
            selectAdapter.notifyItemChanged(position)
        }

        val allData = ArrayList<PresetBaseBean>()
        var adapter = ChatRoleKeywordAllListAdapter(allData)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (selectData.contains(allData[position])){
                val index = selectData.indexOf(allData[position])
                selectData[index]=null
                selectAdapter.notifyItemChanged(index)
            }else for ((index,value) in selectData.withIndex()){
                if (value==null){
                    selectData[index]=allData[position]
                    selectAdapter.notifyItemChanged(index)
                    break
                }
            }

            // Next stays enabled while any slot is filled.
            val hasSelect = selectData.any { it != null }
            binding.btnNext.isEnabled=hasSelect
        }

        binding.rlvAllList.adapter = adapter
        binding.btnNext.setOnClickListener {
            activity.setKeyword(selectData)
            EventBus.getDefault().post(GuideTurnEvent(1))
        }

        binding.rlvSelectList.adapter=selectAdapter

        viewModel.presetBaseData.observe(this){
            allData.clear()
            allData.addAll(it)


            val keyword = activity.getKeyword()
            if (keyword!=null){
                // Slots are filled from index 0 in the order the presets appear in allData, not
                // the order they were saved.
                allData.filter {
                    keyword.contains(it)
                }.forEachIndexed { index, leafPresetBaseBean ->
                    selectData[index]=leafPresetBaseBean
                }
            }

            binding.btnNext.isEnabled=selectData.any { it != null }

            selectAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        // Requested after the observer is attached.
        viewModel.requestPresetBase("characters")

    }

}
