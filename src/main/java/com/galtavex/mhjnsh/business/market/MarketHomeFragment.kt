/*
 * Builds a home screen with an image banner, a horizontal list of market items and a vertical list
 * of videos, all filled from ModelCache. loadData fills the videos and marketItems lists, and
 * initHorizontalList and initVerticalList then pass those lists to their adapters, so loading has
 * to come first. Video rows store their position in the view tag, and onViewClick uses it to pick
 * the video to open. Horizontal items open a detail screen chosen by their isNormal flag.
 */
package com.galtavex.mhjnsh.business.market

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dreamlin.base.adapter.BaseAdapter
import com.dreamlin.base.ui.BaseFragment
import com.dreamlin.common.AlienScreeUtils
import com.dreamlin.data_core.interceptor.Common
import com.dreamlin.data_core.share.CoreMMKV
import com.dreamlin.widget.ItemDecoration
import com.dreamlin.widget.radius.RadiusImageView
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentMarketHomeBinding
import com.galtavex.mhjnsh.entity.MarketItem
import com.galtavex.mhjnsh.entity.SimpleVideoBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import app.data.ModelCache
import app.analytics.EventTracker
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class MarketHomeFragment : BaseFragment<FragmentMarketHomeBinding>() {

    /**
     * Created in initVerticalList, which binds each video row and routes its clicks to
     * onViewClick.
     */
    private var videoAdapter: BaseAdapter<SimpleVideoBean>? = null
    /**
     * Created in initHorizontalList; its item clicks are handled inside that method, not by
     * onViewClick.
     */
    private var horizontalAdapter: BaseAdapter<MarketItem>? = null
    /**
     * Guards the loading and list setup in initView.
     */
    private var dataLoaded: Boolean = false

    /**
     * Filled only by loadBanners and handed to the banner adapter.
     */
    private val bannerUrls: MutableList<String> = mutableListOf()
    private val videos: MutableList<SimpleVideoBean> = mutableListOf()
    private val marketItems: MutableList<MarketItem> = mutableListOf()

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        // Only video rows carry an Int tag, so clicks from any other view stop here.
        val index = v.tag as? Int ?: return
        // Keeps the index within videos. For example, with 5 videos only 0 to 4 pass, and with an
        // empty list size - 1 is -1, so every index is rejected.
        if (index < 0 || index > videos.size - 1) return

        val bean = videos[index]
        val className = MarketVideoFragment::class.java.name
        val bundle = Bundle().apply { putParcelable("keyEntity", bean) }
        startFragment(className, offer = { MarketVideoFragment() }, args = bundle)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market_home
    }

    override fun initView() {
        with(getBinding()) {
            EventTracker.eventShow("主页")

            // The title bar's top margin is set to the status bar height so the title sits below
            // it.
            ttb.tvTitle.setText(R.string.app_name)
            activity?.let { ctx ->
                val layoutParams = ttb.clTitle.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.topMargin = AlienScreeUtils.getStatusBarHeight(ctx)
                ttb.clTitle.layoutParams = layoutParams
            }

            // loadData runs before the two list setups so the adapters receive filled lists.
            if (!dataLoaded) {
                loadData()
                // 渠道判断
                if (Common.getHeaders()["channel"] == "huawei") {
                    val isOpen = CoreMMKV.mmkv.decodeBool("openPersonalizedRecommend", true)
                    if (isOpen) {
                        loadBanners()
                    }
                } else {
                    loadBanners()
                }
                initHorizontalList()
                initVerticalList()
            }
        }
    }

    fun loadBanners() {
        // The list is cleared first so that repeated calls replace the entries instead of adding
        // to them.
        bannerUrls.clear()
        bannerUrls.add("https://cdn.example/banner/1.png")
        bannerUrls.add("https://cdn.example/banner/2.png")
        bannerUrls.add("https://cdn.example/banner/3.png")
        bannerUrls.add("https://cdn.example/banner/1.png")
        bannerUrls.add("https://cdn.example/banner/2.png")
        bannerUrls.add("https://cdn.example/banner/3.png")
        // 显示 Banner
        getBinding().banner.visibility = View.VISIBLE
        getBinding().bannerLayout.visibility = View.VISIBLE

        // The fragment is registered as the banner's lifecycle owner before the adapter and the
        // circle indicator are attached.
        getBinding().banner.addBannerLifecycleObserver(this)
            .setAdapter(object : BannerImageAdapter<String>(bannerUrls) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: String,
                    position: Int,
                    size: Int
                ) {
                    // Glide's RoundedCorners takes a radius in pixels, so each page gets 8 px
                    // corners.
                    Glide.with(this@MarketHomeFragment).load(data)
                        .transform(RoundedCorners(8)).into(holder.imageView)
                    // Banner pages tag their URL, not a position, so onViewClick opens no video.
                    holder.itemView.tag = data
                    holder.itemView.setOnClickListener(this@MarketHomeFragment)
                }
            }).setIndicator(CircleIndicator(context))
    }

    fun initHorizontalList() {
        with(getBinding()) {
            horizontalAdapter = BaseAdapter(R.layout.item_market_horizontal)
            horizontalAdapter?.let { adapter ->
                // 设置数据
                adapter.setData(marketItems)
                // 绑定item数据
                adapter.onBind { holder, bean ->
                    with(holder) {
                        // 设置图片
                        (findView(R.id.iv_image) as RadiusImageView?)?.let {
                            Glide.with(this@MarketHomeFragment).load(bean.img).into(it)
                        }
                        // 设置标题
                        setText(R.id.tv_title, bean.name)
                    }
                }
                // 设置点击事件
                adapter.onItemClick { _, _, bean ->
                    if (bean.isNormal){
                        val className = MarketDetailFragment::class.java.name
                        val bundle = Bundle().apply {
                            putParcelable("keyEntity", bean)
                            putInt("flag", 3)
                        }
                        startFragment(
                            className, offer = { MarketDetailFragment() }, args = bundle
                        )
                    }else{
                        // The first food entry whose name equals the item's name is opened. If
                        // nothing matches, or mergeModel is null, the tap does nothing.
                        val mergeModel = ModelCache.mergeModel
                        mergeModel?.food?.find {
                            it.name ==bean.name
                        }?.let { food ->
                            startFragment(MarketFoodDetailFragment::class.java.name,
                                offer = { MarketFoodDetailFragment() },
                                args = Bundle().apply {
                                    putParcelable("keyEntity", food)
                                    putInt("flag", 3)
                                })
                        }
                    }

                }

            }
            // Tells the RecyclerView that its own size does not depend on the adapter contents.
            rvHorizontal.setHasFixedSize(true)
            rvHorizontal.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            rvHorizontal.adapter = horizontalAdapter
        }
    }

    fun initVerticalList() {
        with(getBinding()) {
            videoAdapter = BaseAdapter(R.layout.item_simple_video)
            videoAdapter?.let { adapter ->
                // 设置数据
                adapter.setData(videos)
                // 绑定item数据
                adapter.onBind { holder, bean ->
                    with(holder) {
                        // 设置图片
                        (findView(R.id.iv_image) as RadiusImageView?)?.let {
                            Glide.with(this@MarketHomeFragment).load(bean.thumb).placeholder(R.drawable.shape_common_holder).into(it)
                        }
                        // 设置标题
                        setText(R.id.tv_title, bean.name)
                        // The row's current position is stored so onViewClick can look up the same
                        // index in videos.
                        itemView.tag = layoutPosition
                        itemView.setOnClickListener(this@MarketHomeFragment)
                    }
                }
            }

            // Draws a grey line under each video row.
            rvVideo.addItemDecoration(ItemDecoration().apply {
                lineColor = Color.parseColor("#FF999999")
                drawBottom = true
            })
            rvVideo.layoutManager = LinearLayoutManager(context)
            rvVideo.adapter = videoAdapter
        }
    }

    fun loadData() {
        videos.clear()
        marketItems.clear()
        val mergeModel = ModelCache.mergeModel
        // Normal items are added first and food items after them, so the horizontal list shows all
        // normal items ahead of all food items.
        mergeModel?.let { marketItems.addAll(it.normal) }
        mergeModel?.let { model ->
            marketItems.addAll(model.food.map { item ->
                MarketItem(item.content[0].desc, img = item.img, name = item.name, isNormal = false)
            })
        }
        ModelCache.videoList?.let {
            videos.addAll(it)
        }

        // The videos are shuffled on every load. Row positions, and so the click tags, follow the
        // shuffled order.
        videos.shuffle()
    }
}
