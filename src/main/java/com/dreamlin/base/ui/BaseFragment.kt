package com.dreamlin.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

/**
 * Inflates getLayoutId(), builds the binding VB from that view (VB's constructor takes the root)
 * and then calls initView(). Clicks on views that use this fragment as listener reach onViewClick.
 */
abstract class BaseFragment<VB : Any> : Fragment(), View.OnClickListener {

    private var binding: VB? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        @Suppress("UNCHECKED_CAST")
        val bindingClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        binding = bindingClass.getConstructor(View::class.java).newInstance(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun getBinding(): VB = checkNotNull(binding) { "The binding exists only while the view does" }

    override fun onClick(v: View) {
        onViewClick(v)
    }

    open fun onViewClick(v: View) {}

    /**
     * Pops this screen; false when there is nothing to pop.
     */
    open fun onBackPressed(): Boolean = parentFragmentManager.popBackStackImmediate()

    fun startFragment(className: String, offer: () -> Fragment, args: Bundle? = null) {
        (requireActivity() as NoBindActivity).navigateFragment(className, offer, args)
    }
}
