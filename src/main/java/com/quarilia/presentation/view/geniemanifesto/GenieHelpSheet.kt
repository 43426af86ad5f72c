/*
 * Shows a bottom sheet that greets the user, lists glossary items in a horizontal list and turns
 * taps into message keys for a MessageDialogListener. create() sets the listener, name, type and
 * navigator as plain fields on a new instance. onCreate subscribes to two GlossaryViewModel
 * streams; onViewCreated builds the adapter, wires the click targets and asks for the glossary
 * list and, when a template id is stored, a recommendation. Glossary results fill the adapter and
 * enlarge the sheet, while a successful recommendation stores a quantity in profileScore, which
 * onClick reads to choose between two messages for the profile and portfolio actions.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.lms.GetGlossarySearchListRequest
import com.quarilia.gateway.client.model.api.GlossaryItem
import com.quarilia.e.c.d.a.viewmodel.GlossaryViewModel
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.geniemanifesto.adapters.LearnAdapter
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GenieHelpSheet : BottomSheetDialogFragment(), View.OnClickListener {


    /**
     * Set only by create and cleared in onDetach; every onClick branch calls it with ?., so a tap
     * after detach sends nothing.
     */
    private var listener: MessageDialogListener? = null
    private var type: String? = null
    private var name: String = ""
    private val preferences: PreferenceHelper by inject()
    /**
     * Built on first access, which is the observeViewModels call in onCreate.
     */
    val portfolioViewModel: GlossaryViewModel  by lazy {
        getViewModel<GlossaryViewModel>()
    }

    /**
     * Stays 0 until a recommendation succeeds; onClick treats any value above 0 as a filled
     * profile.
     */
    private var profileScore: Int = 0
    /**
     * Null until setupRecyclerView runs in onViewCreated.
     */
    private var financialsAdapter: LearnAdapter? = null
    private var navigator: ActivityNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        observeViewModels()

    }


    /**
     * The fragment itself is the lifecycle owner, so these observers are registered once per
     * instance in onCreate, not once per created view.
     */
    fun observeViewModels() {


        portfolioViewModel.glossaryLiveData.observe(this, Observer {
            // A result without data still enlarges the sheet; only the adapter update is skipped.
            if(it.data != null) {
                financialsAdapter?.setItems(it.data.items)
            }
            expandBottomSheet()
        })
        portfolioViewModel.recommendationLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Only SUCCESS changes the score; ERROR and LOADING keep the previous value.
                    profileScore = it.data?.quantity!!
                }
                ResourceStatus.ERROR -> {
                }
                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        })

    }

    private fun expandBottomSheet() {
        // Looks up the Material bottom sheet container inside this dialog, so it needs the dialog
        // to exist when a glossary result arrives.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Sets the collapsed height to a fixed 1500 pixels, so the sheet opens taller once
        // glossary results arrive.
        behavior.peekHeight = 1500
    }

    private fun loadPortfolioTemplate() {
        // The template id is stored as text; an empty id or one at or below 0 skips the request,
        // e.g. "12" fetches template 12 and "0" fetches nothing.
        if (!TextUtils.isEmpty(preferences.portfolioTemplateId) && preferences.portfolioTemplateId.toInt() > 0) {
            portfolioViewModel.fetchGenieRecommendation(GetPortfolioTemplateRequest(preferences.portfolioTemplateId.toInt()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_genie_help_dialog, container, false)

        // Lets the answer text scroll inside its own bounds.
        rootView.findViewById<TextView>(R.id.text_answer_quest).movementMethod =
            ScrollingMovementMethod.getInstance()

        return rootView
    }


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)
        // All six views send their taps to this fragment's onClick.
        requireView().findViewById<LinearLayout>(ViewIds.layout_search).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_improve_profile).setOnClickListener(this)
        requireView().findViewById<CardView>(ViewIds.card_search).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_all_financial).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_answer_question).setOnClickListener(this)
        requireView().findViewById<CardView>(ViewIds.card_genie_portfolio).setOnClickListener(this)
        // The name comes from create; if it is empty the layout keeps its default title, otherwise
        // surrounding spaces are trimmed before the greeting is built.
        if (!TextUtils.isEmpty(name)) {
            requireView().findViewById<QuariLiaLayout>(ViewIds.layout_genie_title)
                .setTitleText("Hi " + name.trim() + "!\nHow Can I help you?")
        }
        // Asks for the glossary list with empty paging and term fields; the result reaches the
        // adapter through the observer set in onCreate.
        portfolioViewModel.getGlossarySearchListRequest(GetGlossarySearchListRequest().apply {
            this.pageNo = ""
            this.pageSize = ""
            this.term_name = ""
        })
        // The recommendation result only updates profileScore and does not touch the list.
        loadPortfolioTemplate()

    }

    private fun setupRecyclerView(view: View) {
        val layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        financialsAdapter = LearnAdapter()
        view.findViewById<RecyclerView>(R.id.rv_financials).apply {
            setLayoutManager(layoutManager)
            adapter = financialsAdapter

        }
    }

    /**
     * Each branch sends a message key to the listener and then calls onSheetShown with this sheet.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.ll_search_view, R.id.search_view -> {
                listener?.onMessageSelected("genie_search")
                listener?.onSheetShown(this)

            }
            // profileScore above 0 sends "GenieInvestor"; 0 or less sends "empty_profile".
            R.id.ll_improve_profile -> {
                if (profileScore > 0) {
                    listener?.onMessageSelected("GenieInvestor")
                    listener?.onSheetShown(this)
                } else {
                    listener?.onMessageSelected("empty_profile")

                    listener?.onSheetShown(this)
                }
            }
            R.id.tv_all_financial -> {
                listener?.onMessageSelected("AllFinancialTerms")
                listener?.onSheetShown(this)

            }
            // Uses the same score check as the profile branch, choosing "genieRecomPortfolio"
            // instead.
            R.id.ll_view_genie_portfolio -> {
                if (profileScore > 0) {
                    listener?.onMessageSelected("genieRecomPortfolio")
                    listener?.onSheetShown(this)
                } else {
                    listener?.onMessageSelected("empty_profile")

                    listener?.onSheetShown(this)
                }
            }
            // Hands the tap to the search card, whose click listener is this same onClick.
            R.id.text_answer_quest -> {
                requireView().findViewById<CardView>(ViewIds.card_search).performClick()
            }

        }
    }


    companion object {
        /**
         * The values are set directly on the new instance rather than passed as fragment
         * arguments, so they live only on this object.
         */
        fun create(
            listener: MessageDialogListener,
            type: String,
            name: String,
            mNavigator: ActivityNavigator
        ): GenieHelpSheet {

            val sheet = GenieHelpSheet()
            sheet.listener = listener
            sheet.type = type
            sheet.name = name
            sheet.navigator = mNavigator
            return sheet
        }
    }

}
