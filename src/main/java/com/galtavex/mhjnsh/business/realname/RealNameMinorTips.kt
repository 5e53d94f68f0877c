package com.galtavex.mhjnsh.business.realname

import android.view.View
import com.dreamlin.base.ui.BaseFragment
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.databinding.FragmentRealNameTipsBinding

/**
 * The tip for a player whom the server marks as a minor: its text and one button that closes it.
 */
class RealNameMinorTips : BaseFragment<FragmentRealNameTipsBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_real_name_tips

    override fun initView() {
        getBinding().tvContent.setText(R.string.real_name_minor_tips)
        getBinding().btnClose.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        onBackPressed()
    }
}
