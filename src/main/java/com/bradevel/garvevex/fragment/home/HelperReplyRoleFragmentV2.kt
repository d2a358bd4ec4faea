/*
 * Shows the user's keyboard list of ToneBean items in a three-column grid, with pull-to-refresh,
 * delete, add and drag reordering. The view model's keyboardListData2 fills myKeyboardData, and
 * the adapter holds that same list, so every change to it is followed by an adapter notify call.
 * Outside edit mode a placeholder ToneBean(-1) sits last to show the add button. startEdit removes
 * the placeholder, and endEdit restores it and posts the list. A failure with code 1200 holds back
 * a reload until the next login result arrives.
 */
package com.bradevel.garvevex.fragment.home

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.adapter.DragOverListener
import com.bradevel.garvevex.adapter.MyKeyboardListAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentHelperRoleBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.view.GridSpacingItemDecoration
import com.bradevel.garvevex.viewmodel.UserViewModel

class HelperReplyRoleFragmentV2 : BaseFragment<FragmentHelperRoleBinding>(), IRoleEdit {

    companion object {
        fun newInstance(): HelperReplyRoleFragmentV2 {
            return HelperReplyRoleFragmentV2().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Decides whether the observer appends the placeholder, whether a drag request really drags,
     * and whether refreshData skips reloading.
     */
    private var editing = false
    private var isWaitingForGuestLogin = false
    private val viewModel by lazy {
        ViewModelProvider(
            this, BaseViewModel.BaseViewModelFactory(this)
        )[UserViewModel::class.java]
    }
    private val myKeyboardData = mutableListOf<ToneBean>()

    /**
     * The adapter shares myKeyboardData by reference, so the list is only ever mutated in place,
     * never reassigned.
     */
    private val adapter = MyKeyboardListAdapter(myKeyboardData)

    override fun initView(savedInstanceState: Bundle?) {
        // Replaces the list's contents rather than the list itself, so the adapter keeps seeing
        // the same instance.
        viewModel.keyboardListData2.observe(this) {
            myKeyboardData.clear()
            myKeyboardData.addAll(it)
            if (!editing) {
                // trailing placeholder item that shows the "add" button
                myKeyboardData.add(ToneBean(-1))
            }
            adapter.notifyDataSetChanged()
            binding.smartRefreshLayout.finishRefresh(true)
        }
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3, DisplayUtil.dp2px(requireContext(), 8f), false
            )
        )
        binding.recyclerView.adapter = adapter
        adapter.addChildClickViewIds(R.id.btn_del)
        adapter.addChildClickViewIds(R.id.layout_add)
        adapter.setOnItemChildClickListener { _, v, position ->
            when (v.id) {
                R.id.btn_del -> {
                    // The size counts the placeholder whenever it is present. With 9 entries the
                    // delete is refused, and with 10 one is removed, leaving 9.
                    if (myKeyboardData.size < 10) {
                        ToastUtil.show(getString(R.string.minimum_9))
                        return@setOnItemChildClickListener
                    }
                    EventHelper.event("lk_mykeyboard_scrs")
                    // Deleting only changes the local list. Nothing is sent to the server until
                    // endEdit posts the list.
                    myKeyboardData.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }

                R.id.layout_add -> {
                    // Users who are not formal are sent to the login route instead of the chat
                    // tab.
                    if (!UserManager.isFormal()) {
                        ARouter.getInstance().build("/app/huaweiLogin").navigation()
                    } else {
                        (requireActivity() as? MainActivity)?.changeTabPosition(1)
                        (((requireActivity() as? MainActivity)?.getFragment(1) as? ChatRoleFragment))?.changeTabPosition(
                            0
                        )
                    }
                    EventHelper.event("lk_mykeyboard_bnhadd")
                }
            }
        }
        // Attaches the touch helper to the recycler view. The drag listener below needs the
        // returned helper.
        val itemTouchHelper = enableDrag(adapter)
        adapter.dragOverListener = object : DragOverListener {
            // When not editing, a drag request only asks a parent that implements IRoleEdit to
            // enter edit mode, and nothing moves.
            override fun startDragItem(holder: RecyclerView.ViewHolder) {
                if (editing) {
                    adapter.startDrag(holder)
                    itemTouchHelper.startDrag(holder)
                } else {
                    (parentFragment as? IRoleEdit)?.startEdit()
                }
            }
        }
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.getMyKeyboardList2()
        }
    }

    private fun enableDrag(myAdapter: MyKeyboardListAdapter): ItemTouchHelper {
        val itemDragAndSwipeCallback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
            ) =
                makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
                    0
                )

            // Long-press dragging is off, so drags begin only through startDragItem.
            override fun isLongPressDragEnabled() = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // Moves the item by swapping with each neighbour in turn. For start 1 and end 4 it
            // swaps (1,2), (2,3) and (3,4), so the item lands at 4 and items 2 to 4 shift up by
            // one. Equal positions swap nothing.
            override fun onMove(
                recyclerView: RecyclerView, oldHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
            ): Boolean {
                val start = oldHolder.layoutPosition
                val end = target.layoutPosition
                Log.e(TAG, "onMove: $start , $end")
                when {
                    start < end -> {
                        var i = start
                        while (i < end) {
                            myAdapter.swapItems(i, i + 1)
                            i++
                        }

                    }

                    start > end -> {
                        var i = start
                        while (i > end) {
                            myAdapter.swapItems(i, i - 1)
                            i--
                        }
                    }
                }
                return true
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Tells the adapter the drag has finished, pairing with adapter.startDrag in the
                // drag listener.
                adapter.endDrag(viewHolder)
            }

            override fun canDropOver(
                recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }
        }
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        return itemTouchHelper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshData()
        viewModel.loginData.observe(viewLifecycleOwner) {
            if (isWaitingForGuestLogin) {
                isWaitingForGuestLogin = false
                refreshData()
            }
        }
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // reload once the next login result arrives
        if (code == 1200) {
            isWaitingForGuestLogin = true
        }
    }

    override fun startEdit() {
        binding.smartRefreshLayout.setEnableRefresh(false)
        // Drops the last item, taken to be the placeholder. On an empty list nothing happens.
        myKeyboardData.removeLastOrNull()
        adapter.notifyDataSetChanged()
        adapter.startEdit()
        editing = true
    }

    override fun endEdit() {
        binding.smartRefreshLayout.setEnableRefresh(true)
        myKeyboardData.add(ToneBean(-1))
        adapter.notifyDataSetChanged()
        adapter.endEdit()
        editing = false
        // The view has already been reset at this point, but a detached fragment skips the save.
        if (isDetached) return
        // runCatching swallows any exception from building or posting the list, for example
        // getString on a fragment that is not attached.
        runCatching {
            // subList(0, size) covers every element and is a view backed by myKeyboardData, not a
            // copy.
            val sublist = myKeyboardData.subList(0, myKeyboardData.size)
            viewModel.postMyKeyboard(sublist) {
                ToastUtil.showSuccess(getString(R.string.saved_successfully))
            }
        }
    }

    fun refreshData() {
        runCatching {
            // While editing with data on screen, the reload is skipped so the unsaved order is not
            // overwritten. The call passes along whether the list is empty.
            if (myKeyboardData.isNotEmpty() && editing) return
            viewModel.getMyKeyboardList2(myKeyboardData.isEmpty())
        }
    }
}
