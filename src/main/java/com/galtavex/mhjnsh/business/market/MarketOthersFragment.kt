/*
 * Shows a vertical list of images taken from ModelCache.marketSubList and opens
 * MarketDetailFragment for the tapped item. initView reads the flag argument, fills items with
 * loadItems, and then builds the adapter over that list. Each row stores its position as its tag,
 * and onViewClick uses it to find the item and passes the item and the flag on.
 */
package com.galtavex.mhjnsh.business.market

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dreamlin.base.adapter.BaseAdapter
import com.dreamlin.base.ui.BaseFragment
import com.dreamlin.common.AlienScreeUtils
import com.dreamlin.widget.radius.RadiusImageView
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentMarketRecyclerBinding
import com.galtavex.mhjnsh.entity.MarketItem
import app.data.ModelCache

class MarketOthersFragment : BaseFragment<FragmentMarketRecyclerBinding>() {

    private val items: MutableList<MarketItem> = mutableListOf()
    /**
     * Defaults to 1. initView replaces it with the "flag" argument, and onViewClick forwards it to
     * the detail screen.
     */
    private var flag: Int = 1
    private var adapter: BaseAdapter<MarketItem>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_market_recycler
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        // Clicks from views without an Int tag are ignored.
        val position = v.tag as? Int ?: return
        // Only positions from 0 to items.size - 1 pass, so an empty list rejects every click.
        if (position < 0 || position > items.size - 1) return
        val bean = items[position]
        startFragment(MarketDetailFragment::class.java.name,
            offer = { MarketDetailFragment() },
            args = Bundle().apply {
                putParcelable("keyEntity", bean)
                putInt("flag", flag)
            })

    }

    override fun initView() {
        with(getBinding()) {
            // 设置 Toolbar
            activity?.let { ctx ->
                val layoutParams = appBarLayout.toolBar.layoutParams as? ConstraintLayout.LayoutParams
                // The toolbar's top margin is set to the status bar height.
                layoutParams?.topMargin = AlienScreeUtils.getStatusBarHeight(ctx)
                appBarLayout.toolBar.layoutParams = layoutParams
            }
            // 获取传递过来的 flag
            flag = arguments?.getInt("flag", 1) ?: 1
            // 设置标题
            appBarLayout.title.text = "江南景色"
            // 设置数据
            loadItems()
            // 初始化列表
            initRecycler()

        }
    }

    fun initRecycler() {
        with(getBinding()) {
            adapter = BaseAdapter(R.layout.item_common_image)
            adapter?.let { adapter ->
                // 设置数据
                adapter.setData(items)
                // 绑定item数据
                adapter.onBind { holder, bean ->
                    with(holder) {
                        // 设置图片
                        (findView(R.id.iv_market_image) as RadiusImageView?)?.apply {
                            Glide.with(this@MarketOthersFragment)
                                .load(bean.img).into(this)
                        }
                        // Stores the row position so onViewClick can index items.
                        itemView.tag = layoutPosition
                        itemView.setOnClickListener(this@MarketOthersFragment)
                    }
                }
            }

            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = adapter
        }
    }


    fun loadItems() {
        // Clearing first means each call shows only the current cache contents.
        items.clear()
        // Copies the items in order into one list. A null result leaves it empty.
        ModelCache.marketSubList?.forEach {
            items.add(it)
        }
    }
}
