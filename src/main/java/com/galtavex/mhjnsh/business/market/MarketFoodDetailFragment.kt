/*
 * Shows one FoodModel passed under "keyEntity": its name in two title views and its content items
 * as a vertical list of images. initView copies the model's content into items before the adapter
 * is built on that list. After that, the bind callback only has to load each item's img with
 * Glide. The close button goes through onViewClick to the base back handling.
 */
package com.galtavex.mhjnsh.business.market

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dreamlin.base.adapter.BaseAdapter
import com.dreamlin.base.ui.BaseFragment
import com.dreamlin.common.AlienScreeUtils
import com.dreamlin.widget.radius.RadiusImageView
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentMarketFoodDetailBinding
import com.galtavex.mhjnsh.entity.FoodModel
import com.galtavex.mhjnsh.entity.MarketItem

class MarketFoodDetailFragment : BaseFragment<FragmentMarketFoodDetailBinding>() {

    private val items = mutableListOf<MarketItem>()

    private lateinit var adapter: BaseAdapter<MarketItem>

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.fab_close -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val binding = getBinding()

        // Uses the status bar height as the toolbar's top margin. Here the toolbar sits in a
        // ConstraintLayout, so the cast targets that type.
        activity?.let {
            val layoutParams: ConstraintLayout.LayoutParams? =
                (binding.appBarLayout.toolBar.layoutParams) as? ConstraintLayout.LayoutParams
            layoutParams?.topMargin =
                AlienScreeUtils.getStatusBarHeight(it)
            binding.appBarLayout.toolBar.layoutParams = layoutParams
            binding.appBarLayout.toolBar.isVisible = true
        }
        binding.fabClose.setOnClickListener(this)
        // With no model in the arguments, items stays empty and both titles keep their layout
        // defaults.
        arguments?.getParcelable<FoodModel>("keyEntity")?.let { foodModel ->
            binding.foodName.text = foodModel.name
            binding.appBarLayout.title.text = foodModel.name
            this.items.addAll(foodModel.content)
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // Each row inflates image_view_card1. convert expects the row root to be a RadiusImageView
        // and does nothing otherwise.
        adapter = BaseAdapter(R.layout.image_view_card1)
        adapter.setData(items)
        adapter.onBind(::convert)
        binding.recycler.adapter = adapter
    }

    private fun convert(holder: BaseAdapter.BaseViewHolder<MarketItem>, item: MarketItem) {
        (holder.itemView as? RadiusImageView)?.let {
            Glide.with(this@MarketFoodDetailFragment)
                .load(item.img)
                .into(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_market_food_detail
}
