package org.cocos2dx.javascript

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.notification.NotificationHelper
import app.realname.RealNameVerifier
import com.dreamlin.base.ui.NoBindActivity
import com.galtavex.mhjnsh.R
import com.galtavex.mhjnsh.business.market.MarketFoodsFragment
import com.galtavex.mhjnsh.business.market.MarketHomeFragment
import com.galtavex.mhjnsh.business.market.MarketOthersFragment

/**
 * The launcher: the home screen first, a bottom row of three tabs, the resident notification and
 * the real-name status query at start.
 */
class AppActivity : NoBindActivity(R.layout.activity_app) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showTab(MarketHomeFragment())
        }
        mapOf<Int, () -> Fragment>(
            R.id.tab_home to ::MarketHomeFragment,
            R.id.tab_foods to ::MarketFoodsFragment,
            R.id.tab_others to ::MarketOthersFragment
        ).forEach { (id, offer) ->
            findViewById<View>(id).setOnClickListener { showTab(offer()) }
        }
        NotificationHelper.showResidentNotification(this, getString(R.string.app_name), NOTIFICATION_ID)
        RealNameVerifier.queryRealNameStatus(this)
    }

    /**
     * Closes the screens opened on top and puts the tab's screen in the container.
     */
    private fun showTab(fragment: Fragment) {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    private companion object {
        const val NOTIFICATION_ID = 1001
    }
}
