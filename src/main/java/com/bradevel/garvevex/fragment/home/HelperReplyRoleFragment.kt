/*
 * Shows the user's keyboard list of ToneBean entries in a grid, lets them delete and reorder
 * entries in an edit mode, and posts the list when editing ends. Data arrives through the view
 * model's keyboardListData, which refills myKeyboardData, the list the adapter reads. Outside edit
 * mode a ToneBean(-1) entry is kept at the tail; startEdit removes the last entry and endEdit
 * re-adds it. Drags start only from the adapter's dragOverListener, and only while editing;
 * otherwise a parent fragment implementing IRoleEdit is asked to start editing. A request failure
 * with code 1200 arms a flag, so the next loginData emission reloads the list.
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

class HelperReplyRoleFragment : BaseFragment<FragmentHelperRoleBinding>(), IRoleEdit {

    companion object {
        fun newInstance(): HelperReplyRoleFragment {
            val args = Bundle()
            val fragment = HelperReplyRoleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built lazily with the base factory, so it is created on first use from initView or
     * onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[UserViewModel::class.java]
    }
    /**
     * True between startEdit and endEdit; decides whether the tail entry is appended and whether a
     * drag gesture starts a drag.
     */
    private var editing = false
    /**
     * Set only by onRequestFailed on code 1200, and cleared by the next loginData emission.
     */
    private var isWaitingForGuestLogin = false

    /**
     * The adapter reads this list, so every change made to it here is followed by a notify call.
     */
    private val myKeyboardData = ArrayList<ToneBean>()
    private val adapter = MyKeyboardListAdapter(myKeyboardData)

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.keyboardListData.observe(this) {
            myKeyboardData.clear()
            myKeyboardData.addAll(it)
            // While editing the tail entry stays out, so a reload matches the list startEdit left
            // behind.
            if (!editing) {
                myKeyboardData.add(ToneBean(-1))
            }
            adapter.notifyDataSetChanged()
            binding.smartRefreshLayout.finishRefresh(true)
        }
        // Three columns with 8dp spacing converted to pixels.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, DisplayUtil.dp2px(requireContext(), 8f), false))
        binding.recyclerView.adapter = adapter
        adapter.addChildClickViewIds(R.id.btn_del)
        adapter.addChildClickViewIds(R.id.layout_add)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.btn_del) {
                // Refuses deletion when 9 or fewer entries remain: at size 9 the toast shows and
                // nothing is removed.
                if (myKeyboardData.size < 10) {
                    ToastUtil.show(getString(R.string.minimum_9))
                    return@setOnItemChildClickListener
                }
                EventHelper.event("lk_mykeyboard_scrs")
                // Only the removed row is notified, so later rows move up without a full rebind.
                myKeyboardData.removeAt(i)
                adapter.notifyItemRemoved(i)
            } else if (view.id == R.id.layout_add) {
                // Guest users are sent to the login route; formal users are switched to the role
                // tab and to that fragment's first inner tab.
                if (!UserManager.isFormal()) {
                    ARouter.getInstance().build("/app/huaweiLogin").navigation()
                } else {
                    (requireActivity() as? MainActivity)?.changeTabPosition(MainActivity.TAB_ROLE)
                    ((requireActivity() as? MainActivity)?.getFragment(MainActivity.TAB_ROLE) as? ChatRoleFragment)?.changeTabPosition(0)
                }
                EventHelper.event("lk_mykeyboard_bnhadd")
            }
        }
        // Created before the listener below, so the listener's closure can start drags on it.
        val itemTouchHelper = enableDrag(adapter)
        adapter.dragOverListener = object : DragOverListener {
            override fun startDragItem(holder: RecyclerView.ViewHolder) {
                // Outside edit mode the gesture only asks a parent fragment that implements
                // IRoleEdit to start editing.
                if (editing) {
                    adapter.startDrag(holder)
                    itemTouchHelper.startDrag(holder)
                } else {
                    (parentFragment as? IRoleEdit)?.startEdit()
                }
            }
        }
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.getMyKeyboardList()
        }
    }

    private fun enableDrag(myAdapter: MyKeyboardListAdapter): ItemTouchHelper {
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Dragging is allowed in all four directions for the grid; swipe flags are 0, so
                // onSwiped is never reached.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                return makeMovementFlags(dragFlags, 0)
            }

            // A jump is applied as a chain of adjacent swaps so every entry in between shifts by
            // one: moving 2 to 5 swaps (2,3), (3,4), (4,5); moving 5 to 2 swaps (5,4), (4,3),
            // (3,2).
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // 获取被拖拽的Item的位置
                val fromPosition = viewHolder.layoutPosition
                // 获取目标Item的位置
                val toPosition = target.layoutPosition

                Log.e(
                    TAG,
                    "onMove: ${fromPosition} , ${toPosition}"
                )

                // 在这里实现拖拽排序的逻辑
                // 例如：交换列表中的数据项，以实现Item位置的交换
                if (fromPosition < toPosition) {
                    // 向下拖动
                    for (i in fromPosition until toPosition) {
                        // 逐个交换相邻位置的数据项
                        myAdapter.swapItems(i, i + 1)
                    }
                } else {
                    // 向上拖动
                    for (i in fromPosition downTo toPosition + 1) {
                        // 逐个交换相邻位置的数据项
                        myAdapter.swapItems(i, i - 1)
                    }
                }

                return true // 返回true表示拖拽成功
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                // Lets the adapter leave its drag state once the item is dropped or the drag is
                // cancelled.
                adapter.endDrag(viewHolder)
            }

            // Long press never starts a drag; drags come only from the startDrag call in
            // dragOverListener.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        return itemTouchHelper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads as soon as the view exists, then watches login results so a reload follows a guest
        // login.
        refreshData()
        viewModel.loginData.observe(viewLifecycleOwner){
            if (isWaitingForGuestLogin){
                isWaitingForGuestLogin = false
                refreshData()
            }
        }
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // Only code 1200 arms the reload; other failures are left to the base handling.
        if (code == 1200){
            isWaitingForGuestLogin = true
        }
    }

    override fun startEdit() {
        // Guest users never enter edit mode.
        if (!UserManager.isFormal()){
            return
        }
        // Pull-to-refresh is off while editing, so a reload cannot replace the local order.
        binding.smartRefreshLayout.setEnableRefresh(false)
        // Drops the tail entry; removeLastOrNull leaves an empty list unchanged instead of
        // throwing.
        myKeyboardData.removeLastOrNull()
        adapter.notifyDataSetChanged()
        adapter.startEdit()
        editing = true
    }

    override fun endEdit() {
        binding.smartRefreshLayout.setEnableRefresh(true)
        // Restores the tail entry before the adapter leaves edit mode.
        myKeyboardData.add(ToneBean(-1))
        adapter.notifyDataSetChanged()
        adapter.endEdit()
        editing = false
        // Once detached nothing is posted; an exception thrown while starting the post is caught
        // by runCatching and dropped.
        if (isDetached) return
        runCatching {
            viewModel.postMyKeyboard(myKeyboardData.subList(0, myKeyboardData.size)) {
                ToastUtil.showSuccess(getString(R.string.saved_successfully))
            }
        }
    }

    fun refreshData(){
        runCatching {
            // Reloads when nothing is shown or when not editing, so an order being edited is not
            // replaced; the empty flag is passed on to getMyKeyboardList.
            if (myKeyboardData.isEmpty() || !editing){
                viewModel.getMyKeyboardList(myKeyboardData.isEmpty())
            }
        }
    }
}
