// Stand-in for recyclerviewext (com.zl.recyclerviewext), written for this project: a RecyclerView adapter that
// shows items of several types, each type (item class) with its own data-binding layout and bind function
// registered with registerItemLayout. An item takes the first registered layout whose class it is an instance of.
package com.zl.recyclerviewext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseRvMultipleDataBindingAdapter : RecyclerView.Adapter<BaseRvMultipleDataBindingAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private class ItemLayout(
        val context: Context,
        val layoutId: Int,
        val clazz: Class<*>,
        val bind: (ViewDataBinding, Any, Int) -> Unit,
    )

    private val layouts = mutableListOf<ItemLayout>()

    /** The items shown; null until data is first given. */
    var data: MutableList<Any>? = null

    /** Called with the clicked item view, the item and its position (see RecyclerView.itemClickListener). */
    internal var onItemClick: ((View, Any, Int) -> Unit)? = null

    /** Payload used by refreshItem so a changed item is rebound in place (see vertical(payloadRepeat)). */
    internal var changePayload: Any? = null

    /**
     * Registers the layout (a data-binding layout) and bind function for items of [clazz]. Registering the same
     * class again replaces its layout.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, B : ViewDataBinding> registerItemLayout(context: Context, layoutId: Int, clazz: Class<T>, bind: (B, T, Int) -> Unit) {
        val boxed = boxed(clazz)
        layouts.removeAll { it.clazz == boxed }
        layouts.add(ItemLayout(context, layoutId, boxed) { b, item, pos -> bind(b as B, item as T, pos) })
        notifyDataSetChanged()
    }

    fun addData(item: Any) {
        val list = data ?: mutableListOf<Any>().also { data = it }
        list.add(item)
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val item = data!![position]
        val index = layouts.indexOfFirst { it.clazz.isInstance(item) }
        if (index < 0) throw IllegalStateException("No item layout registered for ${item.javaClass.name}")
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val layout = layouts[viewType]
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(layout.context), layout.layoutId, parent, false)
            ?: throw IllegalStateException("Layout ${layout.layoutId} is not a data-binding layout")
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = data!![position]
        layouts[holder.itemViewType].bind(holder.binding, item, position)
        holder.binding.executePendingBindings()
        val click = onItemClick
        if (click != null) {
            holder.itemView.setOnClickListener { v ->
                val pos = holder.bindingAdapterPosition
                val list = data
                if (pos != RecyclerView.NO_POSITION && list != null && pos < list.size) click(v, list[pos], pos)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    private fun boxed(c: Class<*>): Class<*> = when (c) {
        java.lang.Integer.TYPE -> java.lang.Integer::class.java
        java.lang.Long.TYPE -> java.lang.Long::class.java
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
        java.lang.Float.TYPE -> java.lang.Float::class.java
        java.lang.Double.TYPE -> java.lang.Double::class.java
        java.lang.Character.TYPE -> java.lang.Character::class.java
        java.lang.Short.TYPE -> java.lang.Short::class.java
        java.lang.Byte.TYPE -> java.lang.Byte::class.java
        else -> c
    }
}
