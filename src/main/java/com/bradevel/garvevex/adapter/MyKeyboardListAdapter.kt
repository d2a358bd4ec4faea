/*
 * Binds a list of ToneBean entries into keyboard cells, where an entry with id -1 is drawn as an
 * add cell instead of emoji and label. One shared editing flag, set by startEdit and cleared by
 * endEdit, shows every row's delete button and makes every item wiggle; both methods redraw all
 * rows. Reordering is driven from outside: a long press vibrates and hands the holder to
 * dragOverListener. The caller then uses swapItems to move entries and startDrag/endDrag to raise
 * a card and restore it.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.toColor
import com.bradevel.garvevex.R
import com.bradevel.garvevex.fragment.home.IRoleEdit
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.startWiggleAnimation
import com.bradevel.garvevex.utils.stopWiggleAnimation
import com.bradevel.garvevex.utils.DeviceUtil
import java.util.Collections

class MyKeyboardListAdapter(data: MutableList<ToneBean>) :
    BaseQuickAdapter<ToneBean, BaseViewHolder>(R.layout.item_my_keyboard_list, data),
    IRoleEdit {

    private var editing = false
    var dragOverListener: DragOverListener? = null  //长按拖拽监听

    override fun convert(holder: BaseViewHolder, item: ToneBean) {
        // An id of -1 marks the add placeholder, so the item layout is hidden and the add layout
        // shown; other ids show the emoji and label.
        if (item.id == -1) {
            holder.setGone(R.id.layout_item, true)
                .setVisible(R.id.layout_add, true)
        } else {
            holder.setGone(R.id.layout_add, true)
                .setVisible(R.id.layout_item, true)

            holder.setText(R.id.tv_emoji, item.emoticons)
                .setText(R.id.tv_label, item.label)
        }

        // The long-click is attached only when a listener exists at bind time, so a listener set
        // later reaches only rows bound after it. Returning true consumes the press so no normal
        // click follows.
        if (dragOverListener != null) {
            holder.itemView.setOnLongClickListener {
                DeviceUtil.Vibrate(context, 100);
                dragOverListener?.startDragItem(holder)
                true
            }
        }

        // Delete visibility and wiggle follow the shared flag on every bind, placeholder rows
        // included.
        holder.setVisible(R.id.btn_del, editing)
        if (editing) {
            holder.getView<View>(R.id.layout_item).startWiggleAnimation()
        } else {
            holder.getView<View>(R.id.layout_item).stopWiggleAnimation()
        }
    }

    /**
     * The backing list is changed before notifyItemMoved, so the move animation reads the new
     * order; out-of-range indices throw from Collections.swap.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun startEdit() {
        editing = true
        notifyDataSetChanged()
    }

    override fun endEdit() {
        editing = false
        notifyDataSetChanged()
    }

    /**
     * Holders not created by this adapter type are ignored. The card turns opaque white, gains
     * 10dp elevation and 6% scale, and the delete button's margins become -6dp. None of this is
     * reset in convert, so endDrag must follow to undo it.
     */
    fun startDrag(vh: RecyclerView.ViewHolder) {
        if (vh !is BaseViewHolder) {
            return
        }
        with(vh) {
            getView<CardView>(R.id.content_layout).setCardBackgroundColor(Color.WHITE)
            getView<CardView>(R.id.content_layout).setCardElevation(getDp(10).toFloat())
            // Outline shadow colors exist only from API 28, so older devices keep the default
            // shadow.
            if (Build.VERSION.SDK_INT >= 28) {
                getView<CardView>(R.id.content_layout).outlineAmbientShadowColor = "#36000000".toColor()
                getView<CardView>(R.id.content_layout).outlineSpotShadowColor = "#36000000".toColor()
            }
            getView<View>(R.id.content_layout).scaleX = 1.06F
            getView<View>(R.id.content_layout).scaleY = 1.06F
            val btnDel = getView<View>(R.id.btn_del)
            // The cast assumes the delete button's parent gives it margin layout params;
            // reassigning them requests a new layout.
            val lp = btnDel.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = getDp(-6)
            lp.marginEnd = getDp(-6)
            btnDel.layoutParams = lp
        }
    }

    /**
     * Reverses startDrag: translucent white card, no elevation, scale 1, and delete margins of
     * -4dp top and -2dp end.
     */
    fun endDrag(vh: RecyclerView.ViewHolder) {
        if (vh !is BaseViewHolder) {
            return
        }
        with(vh) {
            getView<CardView>(R.id.content_layout).setCardBackgroundColor("#ccffffff".toColor())
            getView<CardView>(R.id.content_layout).setCardElevation(getDp(0).toFloat())
            getView<View>(R.id.content_layout).scaleX = 1F
            getView<View>(R.id.content_layout).scaleY = 1F
            val btnDel = getView<View>(R.id.btn_del)
            val lp = btnDel.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = getDp(-4)
            lp.marginEnd = getDp(-2)
            btnDel.layoutParams = lp
        }
    }

}
