/*
 * Shows a bottom sheet that cannot be cancelled, holding a corporate-action alert built from a
 * notification payload, with a link to the stock's detail screen. create() sets the listener,
 * preferences, type, name and payload as fields. onViewCreated greets the user when preferences
 * were given, then setupViews fills the header and the HTML message for the corporate-action type
 * and wires the view-stock link. That link opens stock detail through the injected
 * ActivityNavigator and notifies the listener. Dismissing the sheet reports -1 and the payload
 * back to the same listener.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.StockDetailOverlayViewModel
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload
import com.quarilia.presentation.view.geniemanifesto.models.PushMessage
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ManifestoAlertSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private val marketViewModel by lazy {
        getViewModel<StockDetailOverlayViewModel>()
    }
    /**
     * Injected through Koin and used only by the view-stock click handler.
     */
    private val navigator: ActivityNavigator by inject()

    private var listener: ObjectDialogListener? = null
    /**
     * Assigned only in create. onViewCreated skips the greeting when a sheet was built any other way.
     */
    private lateinit var mSP: PreferenceHelper
    private var type = ""
    private var portfolioName: String? = null
    /**
     * Gives setupViews the title and message, gives the click handler the ticker and action type,
     * and is returned to the listener on dismiss.
     */
    private var alertDetails: NotificationPayload? = null
    private var portfolioItem: PushMessage? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_manifesto_coporate_action_alert, container, false)


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isInitialized check keeps a sheet built without create from touching mSP; the
        // greeting reads the user name from preferences when the view is created.
        if (::mSP.isInitialized && mSP.getUserName().toString().isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_genie_label).text =
                "Hello ${mSP.getUserName()}! How Can I help you?"
        }

        setupViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancel and outside-touch turned off, neither the back key nor a tap outside closes
        // the sheet.
        return super.onCreateDialog(savedInstanceState).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Always reports -1 to the listener, with the payload or a new PortfolioNotification when
        // none was set, so the listener gets an object either way.
        listener?.onObjectSelected(-1, alertDetails ?: PortfolioNotification())
        super.onDismiss(dialog)
    }

    private fun setupViews() {
        // Only "GENIE_CORPORATE_ACTION_EVENT" fills the texts; any other type keeps the layout's
        // defaults but still gets the view-stock handler below.
        when (type) {
            "GENIE_CORPORATE_ACTION_EVENT" -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_alert_header).text =
                    alertDetails?.title
                // The message is HTML; from API 24 it is parsed with FROM_HTML_MODE_LEGACY, and
                // older releases use the one-argument form.
                requireView().findViewById<AppCompatTextView>(ViewIds.text_alert_title).text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(alertDetails?.message!!, Html.FROM_HTML_MODE_LEGACY)
                    } else
                        Html.fromHtml(alertDetails?.message!!)
            }

        }

        requireView().findViewById<AppCompatTextView>(ViewIds.text_view_stock).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    // Packs an origin tag, the action type and an AssetItem whose title is the
                    // ticker and whose subtitle is the fixed exchange "BSE".
                    val bundle = Bundle()
                    bundle.putString("From", "alerts_corporate_type")
                    bundle.putString("corp_stock_type", alertDetails?.corporateActionType)
                    val assetItem = AssetItem()
                    assetItem.title = alertDetails?.tickerId
                    assetItem.subtitle = "BSE"
                    bundle.putSerializable("StockDetails", assetItem)
                    navigator.openStockDetail(this@ManifestoAlertSheet.requireActivity(), bundle)
                    // The sheet is not dismissed here; the listener gets onSheetShown with this
                    // sheet after the detail screen is opened.
                    listener?.onSheetShown(this@ManifestoAlertSheet)
                }
            })

    }


    fun initDialog(){
    }


    companion object {
        /**
         * The values are set directly on the new instance rather than passed as fragment
         * arguments, so they live only on this object.
         */
        fun create(
            listener: ObjectDialogListener,
            mSP: PreferenceHelper,
            type: String,
            portfolioName: String,
            alertDetails: NotificationPayload?
        ): ManifestoAlertSheet {

            val sheet = ManifestoAlertSheet()
            sheet.listener = listener
            sheet.mSP = mSP
            sheet.type = type
            sheet.portfolioName = portfolioName
            sheet.alertDetails = alertDetails
            sheet.portfolioItem = sheet.portfolioItem
            return sheet
        }
    }

}
