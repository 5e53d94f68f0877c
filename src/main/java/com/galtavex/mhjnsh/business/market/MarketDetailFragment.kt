/*
 * Shows one market entry passed under "keyEntity", with its name as the toolbar title, its image
 * and its HTML description. Tapping the image loads the same URL into a full preview card.
 * Long-pressing the preview opens a bottom popup whose rows save the previewed bitmap through one
 * of two ImageSaver calls. Clicks from the close button, the image and the popup rows all go
 * through onViewClick, which switches on the view id. Back handling unwinds in layers: first the
 * popup, then the preview card, then the base behaviour.
 */
package com.galtavex.mhjnsh.business.market

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dreamlin.base.ui.BaseFragment
import com.dreamlin.common.AlienScreeUtils
import com.dreamlin.common.ClickUtils
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentMarketDetailBinding
import com.galtavex.mhjnsh.entity.MarketItem
import media.ImageSaver
import kotlinx.coroutines.launch

class MarketDetailFragment :
    BaseFragment<FragmentMarketDetailBinding>() {

    private val items = mutableListOf<MarketItem>()

    private var item: MarketItem? = null

    /**
     * Set in initView from the item's img, and stays at its default when no item was passed.
     */
    private var imageUrl: String = ""

    // Save options shown when the image is long-pressed
    private val popupWindow by lazy {
        // Built on first use. The content is inflated without a parent, so the width and height
        // set below size the popup. Its three rows send their clicks to onViewClick.
        PopupWindow().apply {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_image_detail_popup, null, false).also {
                it.findViewById<TextView>(R.id.tv_save)?.setOnClickListener(this@MarketDetailFragment)
                it.findViewById<TextView>(R.id.tv_save_gallery)?.setOnClickListener(this@MarketDetailFragment)
                it.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(this@MarketDetailFragment)
            }
            contentView = view
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun onNavigationClick(view: View) {
        // Drops the tap whenever ClickUtils.fastClick is true.
        if (ClickUtils.fastClick) {
            return
        }
        onBackPressed()
    }

    private fun onImageLongClick(view: View): Boolean {
        // Anchored to the fragment root with Gravity.BOTTOM and zero offsets, so the popup sits
        // along the bottom edge of the window.
        popupWindow.showAtLocation(
            getBinding().root,
            Gravity.BOTTOM,
            0,
            0
        )
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.fab_close -> {
                onBackPressed()
            }
            R.id.media -> {
                Glide.with(this)
                    .load(imageUrl)
                    .into(getBinding().previewImage)
                // Hidden again by onBackPressed, which sets INVISIBLE rather than GONE.
                getBinding().cardPreviewImage.isVisible = true
            }
            R.id.tv_cancel -> {
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }
            R.id.tv_save -> {
                // The save rows read the bitmap from previewImage rather than from the URL. If the
                // preview has not been loaded, or holds a drawable that is not a BitmapDrawable,
                // nothing is saved, but the popup still closes.
                if (getBinding().previewImage.drawable is BitmapDrawable) {
                    val drawable = getBinding().previewImage.drawable as BitmapDrawable
                    val bitmap = drawable.bitmap
                    if (bitmap != null) {
                        // The save is launched in lifecycleScope, so it is tied to the fragment's
                        // lifecycle and is cancelled if that lifecycle ends first.
                        lifecycleScope.launch {
                            ImageSaver.saveBitmap(context, bitmap)
                        }
                    }
                }
                popupWindow.dismiss()
            }
            R.id.tv_save_gallery -> {
                if (getBinding().previewImage.drawable is BitmapDrawable) {
                    val drawable = getBinding().previewImage.drawable as BitmapDrawable
                    val bitmap = drawable.bitmap
                    // Unlike tv_save, this path calls ImageSaver directly on the calling thread
                    // and requires a non-null context.
                    if (bitmap != null && context != null) {
                        ImageSaver.saveBitmapToGallery(context!!, bitmap)
                    }
                }
                popupWindow.dismiss()
            }
        }
    }

    // Closes the popup or the preview first; only then falls back to the default handling
    override fun onBackPressed(): Boolean {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
            // Returning true tells the caller the press was used up, so the screen stays open.
            return true
        }
        if (getBinding().cardPreviewImage.isVisible) {
            // After this, isVisible is false, so the next back press falls through to the base
            // handling.
            getBinding().cardPreviewImage.visibility = View.INVISIBLE
            return true
        }
        return super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val binding = getBinding()

        activity?.let {
            // Uses the status bar height, read from the activity, as the toolbar's top margin so
            // the toolbar sits below the status bar.
            val layoutParams: CollapsingToolbarLayout.LayoutParams? =
                (binding.toolBar.layoutParams) as? CollapsingToolbarLayout.LayoutParams
            layoutParams?.topMargin =
                AlienScreeUtils.getStatusBarHeight(it)
            binding.toolBar.layoutParams = layoutParams
            binding.toolBar.isVisible = true
        }
        binding.toolBar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.toolBar.setNavigationIcon(R.drawable.ic_cusp_arrow_back)
        binding.cardPreviewImage.setOnClickListener(this)
        binding.fabClose.setOnClickListener(this)
        binding.previewImage.setOnLongClickListener { onImageLongClick(it) }
        // MarketFoodsFragment uses the same key for its FoodModel arguments. When the key is
        // absent, item stays null and the block below is skipped, leaving the views unfilled.
        this.item = arguments?.getParcelable("keyEntity")
        item?.apply {
            binding.toolBar.title = name
            // Kept in a field because the media click loads the same URL into the preview
            // card.
            imageUrl = img
            binding.media.tag = imageUrl
            binding.media.setOnClickListener(this@MarketDetailFragment)
            // Flag 0 is HtmlCompat's legacy mode, so block tags such as paragraphs become
            // blank-line breaks in the description.
            binding.desc.text = HtmlCompat.fromHtml(desc, 0)
            Glide.with(this@MarketDetailFragment).load(imageUrl).into(binding.media)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_market_detail
}
