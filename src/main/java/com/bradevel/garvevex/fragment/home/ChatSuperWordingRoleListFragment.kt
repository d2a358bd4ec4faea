/*
 * Shows one tab's role presets in a two-column grid and lets the user add a role to the keyboard.
 * The page number is shared by both sides of the paging flow: setupData requests the current page
 * from RoleViewModel, and the observer on superWordingRoleListData appends the result and advances
 * the page. On the first load, the first eight items are inserted one by one with an animation,
 * and the rest follow in bulk. Adding a role first checks login, then VIP status. After a success
 * it marks the item and asks UserViewModel to reload the keyboard list.
 */
package com.bradevel.garvevex.fragment.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.size
import com.garvevex.ime.utils.FlyToBottomRightAnimator
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.ChatRoleChildListAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentChatRoleListBinding
import com.bradevel.garvevex.dialog.ChatRoleDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.model.entity.RoleTabBean
import com.bradevel.garvevex.utils.IJumpTop
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.RoleViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel

class ChatSuperWordingRoleListFragment : BaseFragment<FragmentChatRoleListBinding>(), IJumpTop {

    companion object{
        private const val ROLE_TAB_KEY = "ROLE_TAB_KEY"
        private const val TAB_POS_KEY = "TAB_POS_KEY"

        /**
         * Puts the tab bean and the position into the arguments; roleTabBean later reads only the
         * bean back.
         */
        fun newInstance(roleTabBean: RoleTabBean,tabPos: Int
        ):ChatSuperWordingRoleListFragment{
            return ChatSuperWordingRoleListFragment().apply {
                arguments = bundleOf(
                    ROLE_TAB_KEY to roleTabBean,
                    TAB_POS_KEY to tabPos
                )
            }
        }
    }

    /**
     * Reset in onDestroyView, so a recreated view registers a new observer tied to its own
     * viewLifecycleOwner.
     */
    var hasObserve = false

    private val viewModel: RoleViewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(RoleViewModel::class.java) }

    private val userViewModel: UserViewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(UserViewModel::class.java) }

    private val listData = ArrayList<RoleBean>()
    /**
     * The adapter holds listData itself, so every change to listData here is followed by a notify
     * call.
     */
    private val chatRoleListAdapter = ChatRoleChildListAdapter(listData, -1)
    /**
     * Next page to request; it starts at 1 and the observer increments it after each response.
     */
    private var page = 1

    /**
     * Throws if the fragment was not built through newInstance, because the arguments or the
     * parcelable would be missing.
     */
    private val roleTabBean:RoleTabBean by lazy {
        arguments!!.getParcelable(ROLE_TAB_KEY)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        chatRoleListAdapter.addChildClickViewIds(R.id.iv_state)
        //点击添加到键盘
        chatRoleListAdapter.setOnItemChildClickListener { _, _, position ->
            addToKeyboard(position)
        }

        chatRoleListAdapter.setOnItemClickListener { _, _, position ->
            val roleBean = listData[position]
            ChatRoleDialog(requireContext(),false, roleBean){
                addToKeyboard(position)
            }.show()
            EventHelper.event("lk_pmarket_djrs")
        }

        // Resetting to 1 makes the first response after a view is recreated clear listData before
        // adding.
        page = 1
        // The observer is registered at most once per view, even if initView runs
        // again.
        if (!hasObserve) {
            hasObserve = true
            viewModel.superWordingRoleListData.observe(viewLifecycleOwner, {
                // True only when the list is empty and page 1 is being shown; a reload of page 1
                // over existing data takes the else branch.
                val isFirstTimeLoad = listData.isEmpty() && page == 1

                if (it.hasMore == 1) {
                    binding.refreshLayout.finishLoadMore(true)
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // This must happen before page++ so it still sees the page that was just returned.
                if (page == 1) listData.clear()

                page++

                val rolePresets = it.presets

                binding.rlvList.itemAnimator = if(isFirstTimeLoad) FlyToBottomRightAnimator() else null
                //加载前八个角色
                if(isFirstTimeLoad){
                    // Delays grow with the index, so items land in order: index 0 at 0 ms, index 3
                    // at 135 ms and index 7 at 315 ms.
                    for ((index, roleBean) in rolePresets.withIndex()) {
                        if (index >= 8) break
                        binding.rlvList.postDelayed({
                            listData.add(roleBean)
                            chatRoleListAdapter.notifyItemInserted(index)
                        },index * 45L)
                    }

                    //加载剩下的数据
                    if(rolePresets.size() > 8){
                        // This fires at 615 ms, after the last staggered insert. Clearing the
                        // animator first keeps the bulk items from animating. With 20 presets, 8
                        // are staggered and 12 arrive here.
                        binding.rlvList.postDelayed({
                            binding.rlvList.itemAnimator = null
                            listData.addAll(rolePresets.slice(8 until rolePresets.size))
                            chatRoleListAdapter.notifyDataSetChanged()
                        },615L)
                    }
                }else{
                    listData.addAll(rolePresets)
                    chatRoleListAdapter.notifyDataSetChanged()
                }
            })
        }

        binding.refreshLayout.setOnLoadMoreListener {
            setupData()
        }

        chatRoleListAdapter.setEmptyView(R.layout.chat_role_empty)
        binding.rlvList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rlvList.adapter = chatRoleListAdapter

        setupData()
    }

    /**
     * Sends the current page; the observer moves it forward once the data arrives.
     */
    private fun setupData() {
        viewModel.requestRoleSuperWordingList(roleTabBean.id, page)
    }

    /**
     * 添加到键盘
     */
    private fun addToKeyboard(position: Int) {
        // The event is logged before the login and VIP checks, and each failed check returns
        // without calling the view model.
        EventHelper.event("lk_pmarket_tjrc")

        if(!UserManager.isLogin()){
            ARouter.getInstance().build("/app/huaweiLogin").navigation()
            return
        }

        val roleBean = listData[position]
        if(roleBean.isVip == 1 && !UserManager.isVip()){
            ARouter.getInstance().build("/app/purchasing").withInt("payFor",5).navigation(requireContext())
            EventHelper.event("lk_vip_page", Pair("lastpage", "\u5176\u4ed6"))
            return
        }

        // Throws if the role has no id.
        viewModel.addToKeyboardWithSuperWording(roleBean.id!!, 1,
            { //成功
                // Changes the bean in place, and notifyItemChanged redraws only that cell.
                roleBean.addStatus = 2
                chatRoleListAdapter.notifyItemChanged(position)

                userViewModel.getKeyboardListWithSuperWording(false)
            },
            { code, message ->
                if (code == 20000) {
                    roleBean.addStatus = 2
                    chatRoleListAdapter.notifyItemChanged(position)

                    userViewModel.getKeyboardListWithSuperWording(false)
                }
                ToastUtil.show(message)
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasObserve = false
    }

    override fun jumpToTop() {
        // Any Throwable is swallowed, including the case where binding has no view.
        try {
            binding.rlvList.scrollToPosition(0)
        }catch (ignore:Throwable){}
    }
}
