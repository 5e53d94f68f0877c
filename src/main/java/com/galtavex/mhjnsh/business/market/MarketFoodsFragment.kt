/*
 * Lists the food models held in ModelCache.foodModelList as image cards and opens
 * MarketFoodDetailFragment for the tapped one. initView copies the cache into foods before
 * building the adapter on that list. Each bound row stores its position as the view tag, and
 * onViewClick reads that tag back to index foods. The incoming "flag" argument is passed on
 * unchanged to the detail screen.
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
import com.galtavex.mhjnsh.entity.FoodModel
import app.data.ModelCache

class MarketFoodsFragment : BaseFragment<FragmentMarketRecyclerBinding>() {

    private val foods = mutableListOf<FoodModel>()

    /**
     * Defaults to 1 when no flag is passed in.
     */
    private var sourceFlag = 1

    private lateinit var adapter: BaseAdapter<FoodModel>

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (val tag = v.tag) {
            is Int -> {
                // Accepts only positions inside foods. For example, with three foods, tags 0 to 2
                // open a detail screen. With an empty list the range is 0..-1, which matches
                // nothing.
                if (tag in 0..(foods.size - 1)) {
                    startFragment(MarketFoodDetailFragment::class.java.name, {
                        MarketFoodDetailFragment()
                    }, Bundle().apply {
                        putParcelable("keyEntity", foods[tag])
                        putInt("flag", sourceFlag)
                    })
                }
            }
        }
    }

    override fun initView() {
        val binding = getBinding()
        activity?.let {
            val layoutParams: ConstraintLayout.LayoutParams? =
                (binding.appBarLayout.toolBar.layoutParams) as? ConstraintLayout.LayoutParams
            layoutParams?.topMargin =
                AlienScreeUtils.getStatusBarHeight(it)
            binding.appBarLayout.toolBar.layoutParams = layoutParams
        }
        // getInt's default covers a missing key, and the elvis operator covers a missing arguments
        // bundle; both give 1.
        sourceFlag = arguments?.getInt("flag", 1) ?: 1
        binding.appBarLayout.title.text = "江南美食"
        // Loading comes before initAdapter so that setData receives the filled list.
        loadFoods()
        initAdapter()
    }

    private fun initAdapter() {
        val binding = getBinding()
        adapter = BaseAdapter(R.layout.item_food_model_card1)
        adapter.setData(foods)
        adapter.onBind { holder, bean ->
            (holder.findView(R.id.image_view_card) as RadiusImageView?)?.let {
                Glide.with(this@MarketFoodsFragment)
                    .load(bean.content[0].img)
                    .into(it)
            }
            // The position is read back in onViewClick
            holder.itemView.tag = holder.layoutPosition
            holder.itemView.setOnClickListener(this@MarketFoodsFragment)
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
    }

    private fun loadFoods() {
        // Clearing first makes a repeated load replace the list instead of appending to it. A null
        // cache leaves foods empty.
        foods.clear()
        ModelCache.foodModelList?.let {
            foods.addAll(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_market_recycler
}
