package com.dreamlin.base.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galtavex.mhjnsh.R

/**
 * An activity whose layout holds one fragment container (R.id.fragment_container); screens are
 * added on top of each other there.
 */
open class NoBindActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    /**
     * Adds the offered fragment on top of the current one, with the args and a back-stack entry.
     */
    fun navigateFragment(tag: String, offer: () -> Fragment, args: Bundle? = null) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, offer().apply { arguments = args }, tag)
            .addToBackStack(tag)
            .commit()
    }

    // The top screen handles the back key first; only when it does not does the activity.
    override fun onBackPressed() {
        val top = supportFragmentManager.fragments.filterIsInstance<BaseFragment<*>>().lastOrNull()
        if (top?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
