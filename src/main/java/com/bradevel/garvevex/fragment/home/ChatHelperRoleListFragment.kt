/*
 * Shows the roles of one tab in a grid and lets the user add a role to the keyboard. The tab id
 * from the arguments drives the view model request. The observer copies each result into listData,
 * which the adapter shares. The first fill animates its rows in one by one, and later results
 * replace the list at once. Adding first checks login, then VIP status for VIP-only roles, and
 * otherwise redirects to the login or purchase route.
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

class ChatHelperRoleListFragment : BaseFragment<FragmentChatRoleListBinding>() ,IJumpTop{

    /**
     * Created lazily with a factory that receives this fragment, so the instance is built on first
     * use in initView.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
            RoleViewModel::class.java)
    }

    /**
     * Keeps initView from registering a second observer on the same instance.
     */
    private var hasObserve = false

    override fun initView(savedInstanceState: Bundle?) {
        binding.refreshLayout.setEnableLoadMore(false)
        // Only taps on iv_state reach the child click listener below.
        chatRoleListAdapter.addChildClickViewIds(R.id.iv_state)
        chatRoleListAdapter.setOnItemChildClickListener { adapter, _, position ->
            if ((adapter.getItem(position) as? RoleBean)?.addStatus == 2) {
                ChatRoleDialog(requireContext(), true, listData[position], {
                    addToKeyboard(position)
                }).show()
            } else {
                addToKeyboard(position)
            }
        }
        // A tap on a row always opens the dialog. Adding happens only through its confirm
        // callback.
        chatRoleListAdapter.setOnItemClickListener { _, _, position ->
            EventHelper.event("lk_pmarket_djrs")
            ChatRoleDialog(requireContext(), true, listData[position], {
                addToKeyboard(position)
            }).show()
        }
        if (!hasObserve) {
            hasObserve = true
            viewModel.roleListData.observe(this) {
                // A result with null data leaves the current list untouched.
                val fromData = it.data ?: return@observe
                // An empty list means this is the first fill, which gets the animated path.
                val fromEmpty = listData.isEmpty()
                binding.rlvList.itemAnimator = if (fromEmpty) {
                    FlyToBottomRightAnimator()
                } else {
                    null
                }
                // On the first fill the list stays empty until the posted runnables add the rows,
                // so each insert index matches the list size.
                listData.clear()
                if (fromEmpty) {
                    // With 12 roles, rows 0 to 7 are posted at 0, 45, up to 315 ms. Rows 8 to 11
                    // are added together at 615 ms.
                    val size = 8
                    fromData.forEachIndexed { index, roleBean ->
                        if (index < size) {
                            binding.rlvList.postDelayed({
                                listData.add(roleBean)
                                chatRoleListAdapter.notifyItemInserted(index)
                            }, 45 * index.toLong())
                        }
                    }
                    if (fromData.size() > size) {
                        binding.rlvList.postDelayed({
                            // The animator is removed so the bulk rows appear without the fly-in
                            // effect.
                            binding.rlvList.itemAnimator = null
                            listData.addAll(fromData.subList(size, fromData.size))
                            chatRoleListAdapter.notifyDataSetChanged()
                        }, 615)
                    }
                } else {
                    // Later results replace the whole list with no animation.
                    listData.addAll(fromData)
                    chatRoleListAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.rlvList.layoutManager = gridLayoutManager
        binding.rlvList.adapter = chatRoleListAdapter
        setupData()
    }

    private val gridLayoutManager by lazy {
        // Tab position 0 gives one column, and any higher position gives two.
        GridLayoutManager(requireContext(), if (tabPos > 0) 2 else 1)
    }
    /**
     * Relies on the arguments set by newInstance and throws if they are missing.
     */
    private val roleTabBean by lazy { arguments!!.getParcelable<RoleTabBean>(ROLE_TAB_KEY)!! }

    private fun setupData() {
        viewModel.requestRoleList(roleTabBean.id)
    }

    private val listData = arrayListOf<RoleBean>()

    private fun addToKeyboard(position: Int) {
        EventHelper.event("lk_pmarket_tjrc")
        // A user who is not logged in is sent to the login route and nothing is added.
        if (!UserManager.isLogin()) {
            ARouter.getInstance().build("/app/huaweiLogin").navigation()
            return
        }
        val bean = listData[position]
        // Roles with isVip other than 1 are open to all users. VIP-only roles need a VIP user, and
        // other users go to the purchase page with payFor 5.
        if (bean.isVip != 1  || UserManager.isVip()) {
            // On success the role is marked as added (status 2) and every row is redrawn.
            viewModel.addToKeyboard(bean.id!!, 1, {
                bean.addStatus = 2
                chatRoleListAdapter.notifyDataSetChanged()
            }) { errCode, msg ->
                if (errCode.toInt() == 20000) {
                    //标志为已添加
                    bean.addStatus = 2
                    chatRoleListAdapter.notifyItemChanged(position)
                }
                // The server message is shown for every error. Code 20000 is also treated as
                // already added.
                ToastUtil.show(msg)
            }
        } else {
            ARouter.getInstance().build("/app/purchasing")
                .withInt("payFor", 5)
                .navigation(requireContext())
            EventHelper.event("lk_vip_page" , "lastpage" to "其他")
        }
    }

    private val tabPos by lazy { arguments!!.getInt(TAB_POS_KEY) }

    /**
     * The adapter holds the same listData instance, so list changes plus notify calls drive the
     * display.
     */
    private val chatRoleListAdapter by lazy { ChatRoleChildListAdapter(listData, tabPos) }

    companion object {
        private const val ROLE_TAB_KEY = "ROLE_TAB_KEY"
        private const val TAB_POS_KEY = "TAB_POS_KEY"
        /**
         * Stores both values that the lazy roleTabBean and tabPos properties read later.
         */
        fun newInstance(roleTabBean: RoleTabBean, tabPos: Int) : ChatHelperRoleListFragment{
            val fragment = ChatHelperRoleListFragment()
            fragment.arguments = bundleOf(ROLE_TAB_KEY to roleTabBean, TAB_POS_KEY  to tabPos)
            return fragment
        }
    }

    override fun jumpToTop() {
        // Any exception from the scroll is swallowed.
        runCatching {
            binding.rlvList.scrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer went with this lifecycle; a pager that adds this instance again observes anew.
        hasObserve = false
    }
}
