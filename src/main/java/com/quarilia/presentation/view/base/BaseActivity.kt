package com.quarilia.presentation.view.base

import android.graphics.drawable.TransitionDrawable
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.dashboard.HowToShortSellSheet
import com.quarilia.presentation.view.dashboard.LearnMoreShortSellSheet
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundBuyViewModel
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import io.reactivex.functions.Consumer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base for activities: injects shared helpers and builds listeners for bottom sheets.
 */
abstract class BaseActivity: AppCompatActivity()  {

    protected val analyticsTracker: AnalyticsTracker by inject()

    protected val preferenceHelper: PreferenceHelper by inject()

    protected val sessionManager: SessionManager by inject()

    /**
     * Koin's viewModel delegate scopes this view model to the activity, so it survives
     * configuration changes.
     */
    protected val mutualFundBuyViewModel: MutualFundBuyViewModel by viewModel()

    // Runs the drawable's transition forward and straight back on every tick
    protected fun flashOnTick(drawable: TransitionDrawable) = Consumer<Long> {
        drawable.startTransition(500)
        drawable.reverseTransition(500)
    }

    // Listener that only closes the sheet
    protected fun dismissListener() = object : BottomSheetActionListener {
        override fun onDismiss(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.f2()
        }

        // Actions are ignored; only dismissal does anything.
        override fun onAction(action: Int, data: Any) {
        }
    }

    // Action 1 opens the first login sheet, which leads on to the second one; action 2 opens the second one directly
    protected fun loginOptionsListener(payload: PortfolioNotification.Payload, source: String) =
        object : BottomSheetActionListener {
            override fun onAction(action: Int, data: Any) {
                // Any action other than 1 or 2 does nothing.
                if (action == 1) {
                    // Dismissing this first sheet does nothing, unlike the second sheet, whose
                    // listener closes it.
                    LearnMoreShortSellSheet.newInstance(object : BottomSheetActionListener {
                        override fun onAction(action: Int, data: Any) {
                            HowToShortSellSheet.newInstance(object : BottomSheetActionListener {
                                override fun onDismiss(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.f2()
                                }

                                override fun onAction(action: Int, data: Any) {
                                }
                            }, payload, source).s2(supportFragmentManager, "login_dialog")
                        }

                        override fun onDismiss(bottmSheet: BottomSheetDialogFragment) {
                        }
                    }, payload, source).s2(supportFragmentManager, "login_dialog")
                } else if (action == 2) {
                    HowToShortSellSheet.newInstance(object : BottomSheetActionListener {
                        override fun onDismiss(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.f2()
                        }

                        override fun onAction(action: Int, data: Any) {
                        }
                    }, payload, source).s2(supportFragmentManager, "login_dialog")
                }
            }

            // Dismissing the sheet this listener is attached to has no effect.
            override fun onDismiss(bottmSheet: BottomSheetDialogFragment) {
            }
        }

}
