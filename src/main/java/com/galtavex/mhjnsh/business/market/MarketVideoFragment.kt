/*
 * A screen that shows the name of the video passed in its arguments under keyEntity and starts
 * playing it.
 */
package com.galtavex.mhjnsh.business.market

import android.net.Uri
import com.dreamlin.base.ui.BaseFragment
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentMarketVideoBinding
import com.galtavex.mhjnsh.entity.SimpleVideoBean

/**
 * Shows a video's name and plays its url.
 */
class MarketVideoFragment : BaseFragment<FragmentMarketVideoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_market_video

    override fun initView() {
        val binding = getBinding()
        // Without a keyEntity argument, the screen stays empty and nothing plays.
        arguments?.getParcelable<SimpleVideoBean>("keyEntity")?.let { video ->
            binding.tvName.text = video.name
            binding.videoView.setVideoURI(Uri.parse(video.url))
            binding.videoView.start()
        }
    }
}
