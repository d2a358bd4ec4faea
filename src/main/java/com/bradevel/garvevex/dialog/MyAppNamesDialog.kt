/*
 * Lets the user edit a list of up to five distinct, non-blank names, shown as removable chips, in
 * a dialog that cannot be cancelled. The starting list comes from the arguments bundle written by
 * newInstance and is cleaned of blank and repeated entries. The add button, the keyboard's done
 * action and the enter key all run addCurrentName, and each chip's delete icon runs removeName.
 * Both change the shared names list, notify the adapter, and then call publishResult, which sends
 * a copy of the whole list to the parent fragment manager under RESULT_KEY. A result is therefore
 * published after every change, not when the dialog closes.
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
import com.bradevel.garvevex.databinding.DialogMyAppNameBinding
import com.bradevel.garvevex.utils.ToastUtil

class MyAppNamesDialog : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so binding's !! throws outside that window;
     * onStart reads _binding?.root for that reason.
     */
    private var _binding: DialogMyAppNameBinding? = null
    private val binding get() = _binding!!

    /**
     * Single list the adapter reads; every change to it has to be followed by the matching notify
     * call.
     */
    private val names = arrayListOf<String>()
    private val nameAdapter = NameChipAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMyAppNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        // Clearing first means a repeated onViewCreated on the same instance reloads the arguments
        // instead of appending them a second time.
        names.clear()
        // Blank entries are dropped and repeats collapsed without trimming, so ["A", " ", "A",
        // "B"] becomes ["A", "B"], while " A" and "A" are both kept.
        names.addAll(
            arguments?.getStringArrayList(ARG_NAMES)
                .orEmpty()
                .filter { it.isNotBlank() }
                .distinct()
        )

        binding.rcyMyNames.layoutManager = ChipsLayoutManager.newBuilder(requireContext())
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .setScrollingEnabled(false)
            .build()
        binding.rcyMyNames.itemAnimator = null
        binding.rcyMyNames.adapter = nameAdapter
        binding.rcyMyNames.addItemDecoration(ChipSpaceDecoration())

        binding.closeButton.setOnClickListener { dismiss() }
        binding.addButton.setOnClickListener { addCurrentName() }
        // Returns true, consuming the event, only when it led to an add; a physical enter counts
        // only on ACTION_DOWN, so its key-up does not add twice.
        binding.inputText.setOnEditorActionListener { _, actionId, event ->
            val isEnterKey = event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_DONE || isEnterKey) {
                addCurrentName()
                true
            } else {
                false
            }
        }
        binding.root.applyBottomBarsInsetPadding()
    }

    override fun onStart() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(DIM_AMOUNT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            fitBottomSheetToScreen(_binding?.root)
        }
        super.onStart()
        // Re-apply after the dialog window has been shown
        dialog?.window?.let { it.fitBottomSheetToScreen(_binding?.root) }
    }

    private fun addCurrentName() {
        // The limit is checked before the input is read, so at five names the typed text stays in
        // the field and only the limit message shows.
        if (names.size >= MAX_NAME_COUNT) {
            ToastUtil.show("昵称最多设置5个")
            return
        }

        // Trimmed, so "  Amy " is stored as "Amy"; the duplicate check then compares exactly, case
        // included.
        val name = binding.inputText.text?.toString()?.trim().orEmpty()
        if (name.isBlank()) {
            ToastUtil.show("请输入你的昵称")
            return
        }
        if (name in names) {
            ToastUtil.show("已添加过该昵称")
            return
        }

        names.add(name)
        // After add, lastIndex is the new item's position, e.g. 2 when the list grows to three.
        nameAdapter.notifyItemInserted(names.lastIndex)
        binding.inputText.setText("")
        binding.inputText.error = null
        if (!binding.inputText.hasFocus()) {
            binding.inputText.requestFocus()
        }
        publishResult()
    }

    private fun removeName(position: Int) {
        // Rejects NO_POSITION (-1), which bindingAdapterPosition returns for a holder whose
        // position is not currently known.
        if (position !in names.indices) return
        names.removeAt(position)
        nameAdapter.notifyItemRemoved(position)
        // Rebinds the chips that shifted down, e.g. removing index 1 from four names rebinds
        // positions 1 and 2 (count 3 - 1).
        if (names.isNotEmpty()) {
            nameAdapter.notifyItemRangeChanged(position, names.size - position)
        }
        publishResult()
    }

    private fun publishResult() {
        // The list is copied into the bundle, so later edits to names do not alter a result
        // already sent.
        val bundle = Bundle().apply { putStringArrayList(RESULT_NAMES, ArrayList(names)) }
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundle)
    }

    private fun dp(value: Int): Int {
        // Adding 0.5 before truncating rounds to nearest: 4 dp at density 2.75 gives 11.0 + 0.5,
        // so 11 px; 6 dp gives 16.5 + 0.5, so 17 px.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onDestroyView() {
        binding.rcyMyNames.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private inner class NameChipAdapter : RecyclerView.Adapter<NameChipAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_app_name_chip, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int = names.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(names[position])
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameText: TextView = itemView.findViewById(R.id.tv_name)
            private val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)

            fun bind(name: String) {
                nameText.text = name
                // The position is read when the icon is clicked, not at bind time, so it is still
                // right after earlier chips have been removed.
                deleteView.setOnClickListener { removeName(bindingAdapterPosition) }
            }
        }
    }

    private inner class ChipSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each chip gets space only on its right and bottom edges.
            outRect.set(0, 0, dp(CHIP_SPACE_HORIZONTAL_DP), dp(CHIP_SPACE_VERTICAL_DP))
        }
    }

    companion object {
        const val RESULT_KEY = "my_app_names_result"
        const val RESULT_NAMES = "names"

        private const val MAX_NAME_COUNT = 5
        private const val CHIP_SPACE_HORIZONTAL_DP = 4
        private const val CHIP_SPACE_VERTICAL_DP = 6
        private const val DIM_AMOUNT = 0.38f
        private const val ARG_NAMES = "names"

        fun newInstance(names: List<String>?): MyAppNamesDialog {
            return MyAppNamesDialog().apply {
                arguments = Bundle().apply {
                    // A null list is stored as an empty list, so onViewCreated always finds a list
                    // under ARG_NAMES.
                    putStringArrayList(ARG_NAMES, ArrayList(names.orEmpty()))
                }
            }
        }
    }
}
