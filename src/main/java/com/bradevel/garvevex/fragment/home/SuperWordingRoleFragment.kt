/*
 * Keeps roleData as the one list behind the adapter: the MMKV cache fills it first, each
 * keyboardListData emission replaces it through showRoles, and the add tile is appended only
 * outside edit mode. startEdit strips the tile and turns on dragging and deleting. endEdit
 * restores the tile and posts the remaining roles. Drags are started by hand from the adapter's
 * DragOverListener, because the ItemTouchHelper's own long-press drag is off. A request failure
 * with code 1200 sets a flag, and the next loginData emission then reloads the list.
 */
package com.bradevel.garvevex.fragment.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.adapter.DragOverListener
import com.bradevel.garvevex.adapter.SuperWordingListAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentSuperWordingRoleBinding
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel

/**
 * "超会说" page of My Keyboard: the super-wording roles on the user's keyboard
 * (GET v2/device/my-chs-list, cached in MMKV). Like the reply-helper page, a long press asks the
 * parent to start editing; while editing the roles can be reordered by drag and removed, and
 * ending the edit saves the list (UserViewModel.postMyKeyboardWithSuperWording). Outside edit mode
 * the list ends with the ToneBean(-1) add tile, which opens the super-wording role market.
 */
class SuperWordingRoleFragment : BaseFragment<FragmentSuperWordingRoleBinding>(), IRoleEdit {

    companion object {
        fun newInstance(): SuperWordingRoleFragment {
            val fragment = SuperWordingRoleFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Created on first use and scoped to this fragment (the ViewModelStoreOwner passed in), so it
     * is not the parent's or a sibling page's instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[UserViewModel::class.java]
    }

    /**
     * True only between a startEdit for a formal account and the next endEdit. It decides whether
     * showRoles appends the add tile, whether a drag gesture drags or asks the parent to start
     * editing, and whether refreshData reloads.
     */
    private var editing = false
    /**
     * Set by onRequestFailed on code 1200 and cleared by the loginData observer, which reloads
     * once when it finds the flag set.
     */
    private var isWaitingForGuestLogin = false

    /**
     * Every change made here (delete, showRoles, startEdit, endEdit) is followed by an adapter
     * notify call; drag reordering goes through adapter.swapItems instead.
     */
    private val roleData = ArrayList<ToneBean>()
    private val adapter = SuperWordingListAdapter(roleData)

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.keyboardListData.observe(this) {
            showRoles(it)
            binding.smartRefreshLayout.finishRefresh(true)
        }
        // Only set when none is present, so a layout manager set on the RecyclerView elsewhere is
        // kept.
        if (binding.recyclerView.layoutManager == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        binding.recyclerView.adapter = adapter
        // Only taps on these two child views reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.btn_del)
        adapter.addChildClickViewIds(R.id.layout_add)
        adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.btn_del) {
                // Skips a position that no longer lies inside roleData, so a stale index cannot
                // throw.
                if (i in roleData.indices) {
                    roleData.removeAt(i)
                    adapter.notifyItemRemoved(i)
                }
            } else if (view.id == R.id.layout_add) {
                // A visitor account is sent to the login route instead; a formal account switches
                // MainActivity to the role tab and, if that tab's fragment is a ChatRoleFragment,
                // selects its tab 1.
                if (!UserManager.isFormal()) {
                    ARouter.getInstance().build("/app/huaweiLogin").navigation()
                } else {
                    (requireActivity() as? MainActivity)?.changeTabPosition(MainActivity.TAB_ROLE)
                    ((requireActivity() as? MainActivity)?.getFragment(MainActivity.TAB_ROLE) as? ChatRoleFragment)?.changeTabPosition(1)
                }
            }
        }
        // The helper is attached now but never starts a drag by itself; startDragItem below starts
        // it by hand.
        val itemTouchHelper = enableDrag()
        adapter.dragOverListener = object : DragOverListener {
            override fun startDragItem(holder: RecyclerView.ViewHolder) {
                // Outside edit mode the same gesture asks the parent to start editing, and nothing
                // happens if the parent does not implement IRoleEdit.
                if (editing) {
                    adapter.startDrag(holder)
                    itemTouchHelper.startDrag(holder)
                } else {
                    (parentFragment as? IRoleEdit)?.startEdit()
                }
            }
        }
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.getKeyboardListWithSuperWording()
        }
        // The cached list shows at once; the request below replaces it.
        MMKVUtil.getMyKeyboardSuperWordingRole().takeIf { it.isNotEmpty() }?.let { showRoles(it) }
    }

    /**
     * Rebuilds the rows from list. With three roles it shows four rows outside edit mode, the last
     * being ToneBean(-1); in edit mode it shows the three roles only.
     */
    private fun showRoles(list: List<ToneBean>) {
        roleData.clear()
        roleData.addAll(list)
        if (!editing) {
            roleData.add(ToneBean(-1))
        }
        adapter.notifyDataSetChanged()
    }

    private fun enableDrag(): ItemTouchHelper {
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Vertical moves only; the swipe flags are 0, so onSwiped is never reached.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Moves the item one step at a time. For example, from 1 to 4 it swaps (1,2),
                // (2,3) and (3,4), and each row in between shifts up by one. From 4 to 1 it swaps
                // (4,3), (3,2) and (2,1).
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) adapter.swapItems(i, i + 1)
                } else {
                    for (i in fromPosition downTo toPosition + 1) adapter.swapItems(i, i - 1)
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Runs when the drag gesture ends, so the adapter can return the row to its normal
            // state.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                adapter.endDrag(viewHolder)
            }

            // Long press is left to the adapter's DragOverListener, which decides between dragging
            // and asking for edit mode.
            override fun isLongPressDragEnabled(): Boolean = false
        })
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        return itemTouchHelper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshData()
        // Observed with viewLifecycleOwner. It reloads only after a code-1200 failure has set the
        // flag, and only once per failure.
        viewModel.loginData.observe(viewLifecycleOwner) {
            if (isWaitingForGuestLogin) {
                isWaitingForGuestLogin = false
                refreshData()
            }
        }
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        if (code == 1200) {
            isWaitingForGuestLogin = true
        }
    }

    /**
     * A visitor gets nothing: editing stays false. Refresh is turned off so a pull cannot replace
     * the list mid-edit, and every add tile is removed.
     */
    override fun startEdit() {
        if (!UserManager.isFormal()) {
            return
        }
        binding.smartRefreshLayout.setEnableRefresh(false)
        roleData.removeAll { it.id == -1 }
        adapter.notifyDataSetChanged()
        adapter.startEdit()
        editing = true
    }

    /**
     * The UI reset runs on every call, but the save runs only if the call ended a real edit and
     * the fragment is still attached. roles is taken before the tile is appended, so the add tile
     * is never posted. Any exception thrown by the post call is dropped by runCatching.
     */
    override fun endEdit() {
        binding.smartRefreshLayout.setEnableRefresh(true)
        val roles = roleData.filter { it.id != -1 }
        roleData.clear()
        roleData.addAll(roles)
        roleData.add(ToneBean(-1))
        adapter.notifyDataSetChanged()
        adapter.endEdit()
        val wasEditing = editing
        editing = false
        if (isDetached || !wasEditing) return
        runCatching {
            viewModel.postMyKeyboardWithSuperWording(roles) {
                ToastUtil.showSuccess(getString(R.string.saved_successfully))
            }
        }
    }

    /**
     * Reloads unless the list is being edited, so edits in progress are kept.
     */
    fun refreshData() {
        // Reloads when not editing, or while editing if roleData is empty. roleData.isEmpty() is
        // passed on as the request's argument.
        runCatching {
            if (roleData.isEmpty() || !editing) {
                viewModel.getKeyboardListWithSuperWording(roleData.isEmpty())
            }
        }
    }
}
