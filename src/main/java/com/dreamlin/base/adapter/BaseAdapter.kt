/*
 * A RecyclerView adapter that inflates layoutId for every row and leaves filling the row to
 * callbacks. setData swaps the whole list and redraws all rows. onBindViewHolder attaches the
 * click listener and then calls the binder with the holder and its item. Both callbacks are read
 * at bind time. Rows bound before a callback was set only get it when they are bound again.
 */
package com.dreamlin.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * One item layout for every row; onBind fills a row, onItemClick (when set) handles a row's tap.
 */
open class BaseAdapter<T>(@LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>>() {

    private var data: List<T> = emptyList()
    private var binder: ((BaseViewHolder<T>, T) -> Unit)? = null
    private var itemClick: ((View, Int, T) -> Unit)? = null

    fun setData(data: List<T>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun onBind(binder: (BaseViewHolder<T>, T) -> Unit) {
        this.binder = binder
    }

    fun onItemClick(listener: (View, Int, T) -> Unit) {
        itemClick = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = data[position]
        itemClick?.let { listener ->
            holder.itemView.setOnClickListener { listener(it, holder.layoutPosition, item) }
        }
        binder?.invoke(holder, item)
    }

    class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun findView(@IdRes id: Int): View? = itemView.findViewById(id)

        fun setText(@IdRes id: Int, text: CharSequence?) {
            (findView(id) as? TextView)?.text = text
        }
    }
}
