/*
 * Shows a top sheet listing role tabs as wrapping chips and reports the tapped position to a
 * callback. The static show passes the list, current position and style flag through fragment
 * arguments, while the callback is set directly on the instance. initView then picks one of two
 * adapters by the flag, and both report the tap and then dismiss the sheet.
 */
package com.bradevel.garvevex.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.RoleHomeTabListAdapter
import com.bradevel.garvevex.adapter.SuperWordingRoleHomeTabListAdapter
import com.bradevel.garvevex.databinding.DialogRoleTagBinding
import com.bradevel.garvevex.model.entity.RoleTabBean

class RoleTabDialog : TopSheetDialogFragment<DialogRoleTagBinding>() {

    companion object {
        private const val ROLE_KEY = "ROLE_KEY"
        private const val CUR_POS_KEY = "CUR_POS_KEY"
        private const val SUPER_WORDING_KEY = "SUPER_WORDING_KEY"
        fun show(
            fragmentManager: FragmentManager,
            datas:List<RoleTabBean>,
            curPos:Int,
            superWording:Boolean = false,
            selectListener: ((pos:Int) -> Unit)
        ) {
            val dialog = RoleTabDialog()
            // The list is stored as an array so it fits in the Bundle; datas reads it back and
            // casts each element to RoleTabBean.
            dialog.arguments = bundleOf(
                ROLE_KEY to datas.toTypedArray(),
                CUR_POS_KEY to curPos,
                SUPER_WORDING_KEY to superWording
            )
            dialog.selectListener = selectListener
            // showNow commits the transaction synchronously, so the dialog is attached when show
            // returns.
            dialog.showNow(fragmentManager,"RoleTabDialog")
        }
    }

    private var selectListener:((Int) ->Unit)?= null
    /**
     * Lazy, so the arguments are read only once they exist; missing arguments give an empty list,
     * position 0 and the plain adapter.
     */
    private val datas by lazy {
        arguments?.getParcelableArray(ROLE_KEY)?.map { it as RoleTabBean }?: listOf()
    }
    private val curPos by lazy {
        arguments?.getInt(CUR_POS_KEY, 0)?:0
    }
    private val superWording by lazy {
        arguments?.getBoolean(SUPER_WORDING_KEY, false)?:false
    }

    override fun getContentViewId(inflater: LayoutInflater, container: ViewGroup?): Int = R.layout.dialog_role_tag

    override fun initView() {
        mBinding.tabRecyclerView.apply {
            layoutManager = ChipsLayoutManager.newBuilder(requireContext())
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setChildGravity(Gravity.CENTER_HORIZONTAL)
                .setRowStrategy(6)
                .withLastRow(true)
                .setScrollingEnabled(true)
                .build()
        }

        // Both branches give the adapter a mutable copy of the list and the same callback: notify
        // the listener with the tapped position, then dismiss with state loss allowed, so a tap
        // after the state is saved does not throw.
        if (superWording){
            SuperWordingRoleHomeTabListAdapter(datas.toMutableList()){
                selectListener?.invoke(it)
                dismissAllowingStateLoss()
            }.apply {
                setMargin = true
                currentPos = curPos
                mBinding.tabRecyclerView.adapter = this
            }
        }else {
            RoleHomeTabListAdapter(datas.toMutableList()){
                selectListener?.invoke(it)
                dismissAllowingStateLoss()
            }.apply {
                setMargin = true
                currentPos = curPos
                mBinding.tabRecyclerView.adapter = this
            }
        }
    }

}
