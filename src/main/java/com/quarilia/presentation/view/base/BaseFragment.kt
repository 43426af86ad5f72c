/*
 * Base screen that builds a view model of the type given as the subclass's type argument, inflates
 * the layout from getLayoutId, then calls initView and starts watching the view model's
 * messageLiveData. LOADING and ERROR states on that LiveData become the host's loader and error
 * snackbar. The host must be a BaseActivity, since loading, snackbars and counters all cast
 * activity to it. The remaining members mostly return the same context, navigator, tracker or
 * preferences under several names.
 */
package com.quarilia.presentation.view.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * Convenience class for base fragment which holds certain functionality for commonly reuseable UI
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment(), BaseView {

    protected val utils by lazy { get<AnalyticsTracker>() }
    protected val preferenceHelper by lazy { get<PreferenceHelper>() }
    protected val navigator: ActivityNavigator by inject()

    val viewModel: VM get() = currentViewModel.value
    // A tab adapter hands its pager the same fragment object again after it was destroyed; that
    // creation takes a new view model from its new store, not the cleared one holding its last answers.
    private var currentViewModel: Lazy<VM> = viewModel(resolveViewModelClass())
    /**
     * Set by onDestroy and checked by the next onCreate of the same instance to decide whether the
     * view model Lazy must be replaced.
     */
    private var destroyed = false
    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Must run after the view exists, because it observes with viewLifecycleOwner; the observer
     * goes away with the view and is added again in the next onViewCreated.
     */
    private fun observeCommonMessages() {
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            Logger.logDebug("show common msg at fragment")

            // OPTIONAL, SUCCESS and FAILED only hide the loader; an ERROR with a null or empty
            // message, as from stopLoading() with no argument, hides the loader and shows nothing.
            when (it.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.ERROR -> {
                    hideLoading()
                    if (!TextUtils.isEmpty(it.message)) it.message?.let { message -> showMessage(message, null) }
                }
                else -> {
                    hideLoading()
                }
            }
        })
    }

    /**
     * Reads the first type argument of the direct superclass, so a subclass declared as
     * BaseFragment<HomeViewModel> yields HomeViewModel::class; the subclass must extend
     * BaseFragment directly with a concrete type, or the casts throw.
     */
    private fun resolveViewModelClass(): KClass<VM> {
        val superClass = javaClass.genericSuperclass
        val vmClass =
            (superClass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        return vmClass.kotlin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swapped before super.onCreate so nothing in this creation reads the old Lazy.
        if (destroyed) currentViewModel = viewModel(resolveViewModelClass())
        destroyed = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    open fun showLoading() {
        (activity as BaseActivity<*>).showLoading()
    }

    open fun showMessage(
        message: String?,
        view: View?
    ) {
        // With no anchor view it calls itself again, using the activity's background view as the
        // anchor.
        if (view != null) {
            (activity as BaseActivity<*>).showErrorSnackbar(message, view)
        } else {
            showMessage(
                message,
                (activity as BaseActivity<*>).getBgView()
            )
        }
    }

    fun getActivityColor(index: Int): Int {
        return (activity as BaseActivity<*>).normalizeCount(index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            getLayoutId(), container, false
        )
    }

    open fun showSnackbar(message: String?, view: View?) {
        (activity as BaseActivity<*>).showSuccessSnackbar(message, view)
    }

    fun hideActivityProgress() {
        (activity as BaseActivity<*>).hideGenieBadge()
    }

    open fun hideLoading() {
        (activity as BaseActivity<*>).hideLoading()
    }

    /**
     * Builds a two-layer progress bar: bg_progressbar_bg as the track, which must be a
     * GradientDrawable or the cast throws, and a clipped left-to-right gradient as the fill.
     */
    fun createProgressDrawable(colorCode: String): LayerDrawable {
        val bg = ContextCompat.getDrawable(requireContext(), R.drawable.bg_progressbar_bg)
        val shape = bg as GradientDrawable

        val shape_jar = GradientDrawable()

        // colorCode must be #RRGGBB: inserting 70 after the hash gives an ARGB value with alpha
        // 0x70, so #FF0000 becomes #70FF0000, about 44% opaque, fading into the full color.
        val colors = intArrayOf(
            Color.parseColor(colorCode.replace("#", "#70")),
            Color.parseColor(colorCode)
        )

        shape_jar.colors = colors
        shape_jar.gradientType = GradientDrawable.LINEAR_GRADIENT
        shape_jar.shape = GradientDrawable.RECTANGLE
        shape_jar.orientation =
            GradientDrawable.Orientation.LEFT_RIGHT
        shape_jar.cornerRadius = (resources.getDimension(R.dimen.padding_10sdp))


        // The clip shows nothing at level 0 and everything at 10000; setting the level on the
        // returned LayerDrawable passes it to this layer, filling from the start edge.
        val clipDrawable = ClipDrawable(
            shape_jar, Gravity.START,
            ClipDrawable.HORIZONTAL
        )
        return LayerDrawable(
            arrayOf<Drawable>(shape, clipDrawable)
        )
    }

    override fun onDetach() {
        super.onDetach()
    }

    open fun getFragmentContext(): Context {
        return requireContext()
    }

    /**
     * JvmName keeps this getter from clashing on the JVM with getFragmentContext, which it calls,
     * as getHostContext also does.
     */
    val fragmentContext: Context
        @JvmName("fragmentContextValue") get() = getFragmentContext()

    fun getHostContext(): Context = getFragmentContext()

    /**
     * The host activity, which must be a BaseActivity.
     */
    val baseActivity: BaseActivity<*>
        get() = activity as BaseActivity<*>

    /**
     * These activity accessors throw IllegalStateException when the fragment is not attached,
     * unlike mContext and hostContext, which return null.
     */
    val activityContext: Context
        @JvmName("activityContextValue") get() = requireActivity()

    fun getActivityContext(): Context = requireActivity()

    val baseContext: Context
        get() = requireActivity()

    @JvmName("navigatorValue")
    fun getNavigator(): ActivityNavigator = navigator

    protected val mainNavigator: ActivityNavigator
        get() = navigator

    fun getScreenTracker(): AnalyticsTracker = utils

    protected val localMetricsTracker: AnalyticsTracker
        get() = utils

    protected val sessionPrefs: PreferenceHelper
        get() = preferenceHelper

    open fun showSnackBar(message: String?, view: View?) = showSnackbar(message, view)

    /**
     * initView runs first; a state it sets on messageLiveData still reaches the observer, since
     * LiveData hands its latest value to an observer once it becomes active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeCommonMessages()
    }

    fun dismissDialog() {
        (activity as BaseActivity<*>).refreshGenieCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    open fun clearViewCache() {
        viewCache?.clear()
    }


    // Shell members the screens call

    @JvmName("preferenceHelperValue")
    fun getPreferenceHelper(): PreferenceHelper = preferenceHelper

    @JvmName("viewModelValue")
    fun getViewModel(): VM = viewModel

    fun getFragmentNavigator(): ActivityNavigator = navigator

    protected val analyticsTracker: AnalyticsTracker
        get() = utils

    /**
     * The context the fragment is attached to, null before attach and after detach.
     */
    val mContext: Context?
        get() = context

    val hostContext: Context?
        @JvmName("hostContextValue") get() = context

    /**
     * The soft keyboard resizes the screen instead of covering its lower part.
     */
    fun resizeComponents() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
