package com.galtavex.mhjnsh.databinding

// View bindings written by hand, as no binding compiler runs in this build: one field per view
// that the code uses, named from its id.

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galtavex.mhjnsh.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter

class LayoutTitleBarBinding(val root: View) {
    val clTitle: ConstraintLayout = root as ConstraintLayout
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
}

class LayoutAppBarBinding(val root: View) {
    val toolBar: Toolbar = root.findViewById(R.id.toolBar)
    val title: TextView = root.findViewById(R.id.title)
}

class FragmentMarketHomeBinding(val root: View) {
    val ttb = LayoutTitleBarBinding(root.findViewById(R.id.ttb))
    val bannerLayout: View = root.findViewById(R.id.bannerLayout)
    val banner: Banner<String, BannerImageAdapter<String>> = root.findViewById(R.id.banner)
    val rvHorizontal: RecyclerView = root.findViewById(R.id.rvHorizontal)
    val rvVideo: RecyclerView = root.findViewById(R.id.rvVideo)
}

class FragmentMarketDetailBinding(val root: View) {
    val toolBar: Toolbar = root.findViewById(R.id.toolBar)
    val media: ImageView = root.findViewById(R.id.media)
    val desc: TextView = root.findViewById(R.id.desc)
    val fabClose: View = root.findViewById(R.id.fab_close)
    val cardPreviewImage: View = root.findViewById(R.id.card_preview_image)
    val previewImage: ImageView = root.findViewById(R.id.preview_image)
}

class FragmentMarketFoodDetailBinding(val root: View) {
    val appBarLayout = LayoutAppBarBinding(root.findViewById(R.id.appBarLayout))
    val foodName: TextView = root.findViewById(R.id.food_name)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)
    val fabClose: View = root.findViewById(R.id.fab_close)
}

class FragmentMarketRecyclerBinding(val root: View) {
    val appBarLayout = LayoutAppBarBinding(root.findViewById(R.id.appBarLayout))
    val recycler: RecyclerView = root.findViewById(R.id.recycler)
}

class FragmentMarketVideoBinding(val root: View) {
    val tvName: TextView = root.findViewById(R.id.tv_name)
    val videoView: VideoView = root.findViewById(R.id.video_view)
}

class FragmentRealNameTipsBinding(val root: View) {
    val tvContent: TextView = root.findViewById(R.id.tv_content)
    val btnClose: View = root.findViewById(R.id.btn_close)
}
