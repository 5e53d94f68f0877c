/*
 * Each class takes an inflated layout root and looks up all its views in its constructor, so a
 * missing id throws when the binding is built, not later when a view is used. BaseFragment builds
 * these by reflection through a single View constructor, so each class keeps exactly that
 * constructor. Layouts that include another layout bind it as a nested binding rooted at the
 * included view.
 */
package com.galtavex.mhjnsh.databinding

// View bindings written by hand, as no binding compiler runs in this build: one field per view
// that the code uses, named from its id.

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtavex.mhjnsh.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter

class LayoutTitleBarBinding(val root: View) {
    /**
     * The cast requires the title bar's root view to be a ConstraintLayout, or construction
     * throws.
     */
    val clTitle: ConstraintLayout = root as ConstraintLayout
    val tvTitle: TextView = ViewCompat.requireViewById(root, R.id.tv_title)
}

class LayoutAppBarBinding(val root: View) {
    val toolBar: Toolbar = ViewCompat.requireViewById(root, R.id.toolBar)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
}

class FragmentMarketHomeBinding(val root: View) {
    /**
     * The included title bar is found by its include id and bound as its own root, so tv_title is
     * looked up only inside it.
     */
    val ttb = LayoutTitleBarBinding(ViewCompat.requireViewById(root, R.id.ttb))
    val bannerLayout: View = ViewCompat.requireViewById(root, R.id.bannerLayout)
    /**
     * Only the Banner class is checked at run time. Its type arguments are erased.
     */
    val banner: Banner<String, BannerImageAdapter<String>> = ViewCompat.requireViewById(root, R.id.banner)
    val rvHorizontal: RecyclerView = ViewCompat.requireViewById(root, R.id.rvHorizontal)
    val rvVideo: RecyclerView = ViewCompat.requireViewById(root, R.id.rvVideo)
}

class FragmentMarketDetailBinding(val root: View) {
    val toolBar: Toolbar = ViewCompat.requireViewById(root, R.id.toolBar)
    val media: ImageView = ViewCompat.requireViewById(root, R.id.media)
    val desc: TextView = ViewCompat.requireViewById(root, R.id.desc)
    val fabClose: View = ViewCompat.requireViewById(root, R.id.fab_close)
    val cardPreviewImage: View = ViewCompat.requireViewById(root, R.id.card_preview_image)
    val previewImage: ImageView = ViewCompat.requireViewById(root, R.id.preview_image)
}

class FragmentMarketFoodDetailBinding(val root: View) {
    /**
     * Same nested pattern as ttb: the app bar's toolBar and title are looked up inside
     * appBarLayout.
     */
    val appBarLayout = LayoutAppBarBinding(ViewCompat.requireViewById(root, R.id.appBarLayout))
    val foodName: TextView = ViewCompat.requireViewById(root, R.id.food_name)
    val recycler: RecyclerView = ViewCompat.requireViewById(root, R.id.recycler)
    val fabClose: View = ViewCompat.requireViewById(root, R.id.fab_close)
}

class FragmentMarketRecyclerBinding(val root: View) {
    val appBarLayout = LayoutAppBarBinding(ViewCompat.requireViewById(root, R.id.appBarLayout))
    val recycler: RecyclerView = ViewCompat.requireViewById(root, R.id.recycler)
}

class FragmentMarketVideoBinding(val root: View) {
    val tvName: TextView = ViewCompat.requireViewById(root, R.id.tv_name)
    val videoView: VideoView = ViewCompat.requireViewById(root, R.id.video_view)
}

class FragmentRealNameTipsBinding(val root: View) {
    val tvContent: TextView = ViewCompat.requireViewById(root, R.id.tv_content)
    val btnClose: View = ViewCompat.requireViewById(root, R.id.btn_close)
}
