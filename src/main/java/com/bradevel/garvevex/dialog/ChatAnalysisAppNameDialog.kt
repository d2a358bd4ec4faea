/*
 * A dialog fragment that edits a list of up to five names. Names from the arguments seed the list,
 * which is shown as chips in a RecyclerView. The user adds names through the input field and
 * removes them with each chip's delete icon. After every add or remove, the whole list goes back
 * to the parent fragment manager as a fragment result. The adapter reads names directly, so each
 * change to the list must be followed by the matching notify call.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogChatAnalysisAppNameBinding
import com.bradevel.garvevex.utils.ToastUtil

/**
 * 底部浮层：维护 TA 的名称列表（最多 5 个），每次增删后通过 Fragment Result 发布。
 */
class ChatAnalysisAppNameDialog : DialogFragment() {

    companion object {
        /**
         * This value is written as the result's "mode", which tells the receiver which field the
         * bundle carries.
         */
        const val MODE_VALUE = "app_name"
        const val RESULT_VALUE_LIST = "value_list"
        const val NAME_SEPARATOR = "、"

        private const val ARG_CURRENT_NAMES = "current_names"
        /**
         * The placeholder is dropped from incoming names and sent as "value" when the list is
         * empty.
         */
        private const val UNSET_VALUE = "未设置"
        private const val MAX_NAME_COUNT = 5
        private const val DIM_AMOUNT = 0.38f
        private const val CHIP_SPACE_VERTICAL_DP = 6
        private const val CHIP_SPACE_HORIZONTAL_DP = 4

        fun newInstance(currentNames: List<String>): ChatAnalysisAppNameDialog {
            val dialog = ChatAnalysisAppNameDialog()
            dialog.arguments = Bundle().apply {
                // Bundle stores only ArrayList string lists, so the incoming list is copied into
                // one.
                putStringArrayList(ARG_CURRENT_NAMES, ArrayList(currentNames))
            }
            return dialog
        }
    }

    private var _binding: DialogChatAnalysisAppNameBinding? = null
    /**
     * Accessing this outside the span from onCreateView to onDestroyView throws
     * IllegalStateException.
     */
    private val binding: DialogChatAnalysisAppNameBinding
        get() = checkNotNull(_binding)

    private val names = mutableListOf<String>()
    private val nameAdapter = NameChipAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogChatAnalysisAppNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps do not dismiss the dialog; only the close button does.
        isCancelable = false

        // The list is cleared so a recreated view does not duplicate names. Incoming names are
        // trimmed, deduplicated and cleaned. For example, [" A ", UNSET_VALUE, "A", ""] becomes
        // ["A"].
        names.clear()
        arguments?.getStringArrayList(ARG_CURRENT_NAMES)
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() && it != UNSET_VALUE }
            ?.forEach { name ->
                if (name !in names) names.add(name)
            }

        binding.rcyCurrentNames.apply {
            layoutManager = ChipsLayoutManager.newBuilder(requireContext())
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setScrollingEnabled(false)
                .build()
            itemAnimator = null
            adapter = nameAdapter
            addItemDecoration(ChipSpaceDecoration())
        }
        renderNames()

        binding.closeButton.setOnClickListener { dismiss() }
        binding.addButton.setOnClickListener { addCurrentName() }
        // Both the Done action and a hardware Enter key-down add the name, and the event is
        // consumed. Every other action, including Enter key-up, falls through.
        binding.inputText.setOnEditorActionListener { _, actionId, event ->
            val imeGo = actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (imeGo) {
                addCurrentName()
                true
            } else {
                false
            }
        }

        // The window is edge-to-edge, so the root pads itself above the navigation bar or
        // keyboard, whichever is taller.
        binding.root.applyBottomBarsInsetPadding()
    }

    private fun addCurrentName() {
        // The limit is checked before the input, so a full list shows the limit toast even when
        // the field is empty.
        if (names.size >= MAX_NAME_COUNT) {
            ToastUtil.show("名称最多设置${MAX_NAME_COUNT}个")
            return
        }
        val value = binding.inputText.text?.toString().orEmpty().trim()
        when {
            value.isBlank() -> {
                ToastUtil.show("请输入TA的昵称或备注")
                return
            }
            value in names -> {
                ToastUtil.show("名称已存在")
                return
            }
        }
        names.add(value)
        renderNamesVisibility()
        // The new name was appended, so only the last position is inserted. Visibility is updated
        // first so the list is shown when it was empty before.
        nameAdapter.notifyItemInserted(names.size - 1)
        binding.inputText.setText("")
        binding.inputText.error = null
        if (!binding.inputText.hasFocus()) {
            binding.inputText.requestFocus()
        }
        publishNames()
    }

    private fun removeName(position: Int) {
        // A holder whose item is already gone reports position -1, which this check ignores.
        if (position !in names.indices) return
        names.removeAt(position)
        renderNamesVisibility()
        nameAdapter.notifyItemRemoved(position)
        if (names.isNotEmpty()) {
            // The chips after the removed one are rebound because their positions shifted down.
            // For example, removing index 1 of 4 leaves 3 names and rebinds positions 1 and 2.
            nameAdapter.notifyItemRangeChanged(position, names.size - position)
        }
        publishNames()
    }

    private fun renderNamesVisibility() {
        binding.rcyCurrentNames.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun renderNames() {
        nameAdapter.notifyDataSetChanged()
        renderNamesVisibility()
    }

    private fun publishNames() {
        // With an empty list, "value" becomes UNSET_VALUE and the list is empty. Each publish
        // replaces any pending result for the key, so the receiver sees the latest full list.
        val values = ArrayList(names.filter { it.isNotBlank() })
        parentFragmentManager.setFragmentResult(
            "chat_analysis_profile_edit_result",
            Bundle().apply {
                putString("mode", MODE_VALUE)
                putString(
                    "value",
                    values.joinToString(NAME_SEPARATOR).ifBlank { UNSET_VALUE },
                )
                putStringArrayList(RESULT_VALUE_LIST, values)
            },
        )
    }

    private fun dp(value: Int): Int {
        // The +0.5 rounds to the nearest pixel. For example, 6 dp at density 2.75 gives 16.5 + 0.5
        // = 17 px.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onStart() {
        // The window is set up before super.onStart, where DialogFragment shows the dialog. The
        // bottom-sheet layout is applied again after the show so that it holds for the visible
        // window.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(DIM_AMOUNT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            fitBottomSheetToScreen(_binding?.root)
        }
        super.onStart()
        dialog?.window?.fitBottomSheetToScreen(_binding?.root)
    }

    override fun onDestroyView() {
        // The adapter is an inner class that holds the fragment, so it is detached before the
        // binding is released.
        binding.rcyCurrentNames.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private inner class NameChipAdapter : RecyclerView.Adapter<NameChipAdapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameText: TextView = itemView.findViewById(R.id.tv_name)
            private val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)

            fun bind(name: String) {
                nameText.text = name
                deleteView.setOnClickListener {
                    // The position is read when the chip is clicked, not when it is bound, so a
                    // shifted chip removes its current item.
                    removeName(bindingAdapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_app_name_chip, parent, false)
            return Holder(view)
        }

        override fun getItemCount() = names.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(names[position])
        }
    }

    private inner class ChipSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Each chip gets space only on its right and bottom, giving a 4 dp gap between chips
            // and 6 dp between rows.
            outRect.set(
                0,
                0,
                dp(CHIP_SPACE_HORIZONTAL_DP),
                dp(CHIP_SPACE_VERTICAL_DP),
            )
        }
    }
}
