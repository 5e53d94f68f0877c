package com.galtavex.mhjnsh.business.realname

import android.view.View
import com.dreamlin.base.ui.BaseFragment
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentRealNameTipsBinding

/**
 * The real-name tip: its text and one button that closes it.
 */
class RealNameTips(private val content: String = "") : BaseFragment<FragmentRealNameTipsBinding>() {

    companion object {
        /**
         * Set once the tip has been shown.
         */
        var hasShownToday = false
    }

    override fun getLayoutId(): Int = R.layout.fragment_real_name_tips

    override fun initView() {
        hasShownToday = true
        getBinding().tvContent.text = content
        getBinding().btnClose.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        onBackPressed()
    }
}
