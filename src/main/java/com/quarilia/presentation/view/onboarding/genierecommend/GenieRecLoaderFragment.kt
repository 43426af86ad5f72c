/*
 * Shows a timed, simulated loading screen. Once the view is set up, a main-thread coroutine steps
 * the progress bar and its percentage label through 30, 60, 80 and 100, then navigates to the
 * genie modes screen. The coroutine's job is kept in a field so onDestroyView can cancel it,
 * because every step reads the view through requireView().
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GenieRecLoaderFragment : BaseFragment<BaseViewModel>() {

    /**
     * Set in initView and cleared in onDestroyView. It is null before the loader starts and after
     * the view is gone.
     */
    private var loaderJob: Job? = null

    override fun initView() {
        // This scope is not tied to the fragment lifecycle, so only the explicit cancel in
        // onDestroyView stops it. Time from start to navigation is 4 × 2000 + 300 = 8300 ms.
        loaderJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            requireView().findViewById<ProgressBar>(ViewIds.progress).progress = 30
            requireView().findViewById<AppCompatTextView>(ViewIds.textProgress).text = "30%"
            delay(2000)
            requireView().findViewById<ProgressBar>(ViewIds.progress).progress = 60
            requireView().findViewById<AppCompatTextView>(ViewIds.textProgress).text = "60%"
            delay(2000)
            requireView().findViewById<ProgressBar>(ViewIds.progress).progress = 80
            requireView().findViewById<AppCompatTextView>(ViewIds.textProgress).text = "80%"
            delay(2000)
            requireView().findViewById<ProgressBar>(ViewIds.progress).progress = 100
            requireView().findViewById<AppCompatTextView>(ViewIds.textProgress).text = "100%"
            // Keeps the 100% state on screen for 300 ms before navigating away.
            delay(300)
            findNavController().navigate(R.id.navigation_genie_recommend_loader_to_navigation_genie_modes)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_genie_rec_loader

    override fun onDestroyView() {
        // This cancel runs before super.onDestroyView. Otherwise a pending step could call
        // requireView() with no view and throw IllegalStateException.
        loaderJob?.cancel()
        loaderJob = null
        super.onDestroyView()
    }
}
