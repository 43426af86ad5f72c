/*
 * Shows the summary tab for one ticker: key ratios, market-cap category, risk badge, company
 * description, market sentiment and analyst rating bars. initView starts the view-model loads
 * (summary on BSE, analyst rating and psych sentiment), and observers registered once in onCreate
 * bind each result into the layout as it arrives. An exchange switch sends the summary request
 * again for the chosen exchange. capCategory, selectedRating and ratingOffset are fields that the
 * observers write and that the info buttons and the rating-bar drawing read later, so the rating
 * fields must be set before the bars are built.
 */
package com.quarilia.presentation.view.stocks.details.summary

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.stocks.StockIBESDataRequest
import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.stocks.details.AnalystRatingsModel
import com.quarilia.presentation.view.stocks.details.StockAnalystDataModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.StockDetailTab
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Summary tab for one ticker. tickerArgs.title must be non-null: initView asserts it for the
 * analyst request. The ticker is kept in the arguments, so a fragment the system recreates has it.
 */
class StockSummaryFragment() : BaseFragment<StockDetailsViewModel>() {
    /**
     * Secondary constructor for callers; it stores the ticker in the argument bundle under the
     * same key that tickerArgs reads back. The no-arg constructor alone leaves the arguments
     * unset.
     */
    constructor(tickerArgs: AssetItem) : this() { arguments = Bundle().apply { putSerializable("tickerArgs", tickerArgs) } }
    /**
     * Read from the arguments on every access; requireArguments throws if no arguments were set,
     * and the cast fails if the key is missing.
     */
    private val tickerArgs: AssetItem get() = requireArguments().getSerializable("tickerArgs") as AssetItem
    /**
     * Market-cap class set by bindStockSummary: 0 for large, 1 for mid, 2 for small. Info button 2
     * reads it when clicked.
     */
    var capCategory = 0
    /**
     * Value written into the intraday badge text on every seek bar progress change.
     */
    var intradayValue = 0f
    /**
     * Rating value of the ticker; initView sets 10, and a successful analyst response replaces it
     * with tickerRatingValue before the bars are drawn.
     */
    var selectedRating = 0
    /**
     * Pixel offset for the arrow above the matching rating bar, taken from tickerPercentage.
     * Example: 42.7 truncates to 42, which gives a left margin of 52.
     */
    var ratingOffset = 0.0
    // Hue, saturation and lightness used to tint the intraday value badge
    var hsl = floatArrayOf(0.toFloat(), 1f, .5.toFloat())

    /**
     * Observers are registered here once per fragment instance, not once per view. Their callbacks
     * call requireView, so they rely on a view existing whenever a result is delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Hides the market psych section and the viewSep2 separator; used when the sentiment result is
     * missing, has a zero influencer count or fails.
     */
    private fun hideMarketPsych() {
        ViewUtils.makeViewsGone(requireView().findViewById(ViewIds.clMarketPsych))
        ViewUtils.makeViewsGone(requireView().findViewById(ViewIds.viewSep2))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stock_detail_summary
    }

    /**
     * The summary load defaults to BSE, and the exchange-switch observer can send it again for the
     * other exchange. setupSentimentIcons also starts the psych sentiment load, so all three loads
     * begin here.
     */
    override fun initView() {
        selectedRating = 10
        tickerArgs.title?.let { buildSummaryRequest(it, "BSE") }?.let { viewModel.loadStockSummary(it) }
        viewModel.loadAnalystRating(StockIBESDataRequest(tickerArgs.title!!))
        setupIntradaySeekBar()
        setupSentimentIcons()
        setupInfoButtons()
    }

    /**
     * The seek bar is disabled, so its progress changes only from code. The listener still runs
     * for those changes and moves, recolours and refreshes the badge above the thumb.
     */
    private fun setupIntradaySeekBar() {
        requireView().findViewById<SeekBar>(ViewIds.seekbarIntraday).apply {
          isEnabled = false
          setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
              override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                  // Used only in the debug log; for example, progress 10 gives 35.
                  val pandingVal = 25.0 + 1 * progress
                  requireView().findViewById<AppCompatTextView>(ViewIds.textIntradayValue).setText(
                      NumberFormatUtils.formatRupeesOrZero("$intradayValue"))
                  val thumb: Drawable = requireView().findViewById<SeekBar>(ViewIds.seekbarIntraday).thumb
                  // Centre of the thumb in the seek bar's coordinates. The badge's x is set to
                  // this value, so the badge's left edge follows the thumb centre.
                  val x = thumb.bounds.exactCenterX()
                  Logger.logDebug("Seekbar val - $pandingVal")
                  // A negative centre hides the badge instead of placing it at that position.
                  if (x >= 0) {
                      ViewUtils.makeViewsVisible(requireView().findViewById(ViewIds.textIntradayValue))
                      requireView().findViewById<AppCompatTextView>(ViewIds.textIntradayValue).x = x
                  } else {
                      ViewUtils.makeViewsGone(requireView().findViewById(ViewIds.textIntradayValue))
                  }
                  // Hue moves 1.2 degrees per progress step, with full saturation and half
                  // lightness: progress 0 gives hue 0 (red), 50 gives 60 (yellow) and 100 gives
                  // 120 (green). Only the hue entry of the shared array changes between calls.
                  hsl[0] = progress * 1.2f
                  val color = ColorUtils.HSLToColor(hsl)
                  // The hex form only feeds the debug log below.
                  val hexcolor = Integer.toHexString(color)
                  requireView().findViewById<AppCompatTextView>(ViewIds.textIntradayValue).background.setTint(
                      color)
                  Logger.logDebug("color_pick: ${color} \t hexcolor: ${hexcolor} progress:${progress.toFloat()} \tx-axis: ${x}")
              }

              override fun onStartTrackingTouch(seekBar: SeekBar) {
                  Logger.logDebug("seekbar start...")
              }

              override fun onStopTrackingTouch(seekBar: SeekBar) {
                  Logger.logDebug("seekbar stop...")
              }
          })
      }
    }

    /**
     * Each button opens the tips sheet for the summary tab with its own index from 0 to 4 and its
     * own dismiss listener. Only button 2 uses newInstance and passes capCategory. The value is
     * read at click time, so it reflects the latest bindStockSummary result.
     */
    private fun setupInfoButtons() {
        requireView().findViewById<AppCompatImageView>(ViewIds.infoButton0).setOnClickListener { TipsBottomSheet.newInstanceBasic(ScreenDestination.STOCK_DETAILS.type, StockDetailTab.SUMMARY.name, 0, SummaryInfoDismissListener0()).show(requireActivity().supportFragmentManager, "") }
        requireView().findViewById<AppCompatImageView>(ViewIds.infoButton1).setOnClickListener { TipsBottomSheet.newInstanceBasic(ScreenDestination.STOCK_DETAILS.type, StockDetailTab.SUMMARY.name, 1, SummaryInfoDismissListener1()).show(requireActivity().supportFragmentManager, "") }
        requireView().findViewById<AppCompatImageView>(ViewIds.infoButton2).setOnClickListener { TipsBottomSheet.newInstance(ScreenDestination.STOCK_DETAILS.type, StockDetailTab.SUMMARY.name, 2, capCategory, SummaryInfoDismissListener2()).show(requireActivity().supportFragmentManager, "") }
        requireView().findViewById<AppCompatImageView>(ViewIds.infoButton3).setOnClickListener { TipsBottomSheet.newInstanceBasic(ScreenDestination.STOCK_DETAILS.type, StockDetailTab.SUMMARY.name, 3, SummaryInfoDismissListener3()).show(requireActivity().supportFragmentManager, "") }
        requireView().findViewById<AppCompatImageView>(ViewIds.infoButton4).setOnClickListener { TipsBottomSheet.newInstanceBasic(ScreenDestination.STOCK_DETAILS.type, StockDetailTab.SUMMARY.name, 4, SummaryInfoDismissListener4()).show(requireActivity().supportFragmentManager, "") }
    }

    /**
     * Gives the five sentiment ovals their base colours; the ticker observer later swaps the
     * current level's oval to a highlighted drawable. The psych sentiment load starts only when
     * the ticker has a title, and the psychSentimentData observer binds its result.
     */
    private fun setupSentimentIcons() {
        ViewUtils.setBackgroundColors(requireView().findViewById(ViewIds.imageSentimentsExtremelyNegative), R.color.sentiment_extremely_negative)
        ViewUtils.setBackgroundColors(requireView().findViewById(ViewIds.imageSentimentsModeratelyNegative), R.color.sentiment_moderately_negative)
        ViewUtils.setBackgroundColors(requireView().findViewById(ViewIds.imageSentimentsNeutral), R.color.sentiment_neutral)
        ViewUtils.setBackgroundColors(requireView().findViewById(ViewIds.imageSentimentsModeratelyPositive), R.color.sentiment_moderately_positive)
        ViewUtils.setBackgroundColors(requireView().findViewById(ViewIds.imageSentimentsExtremelyPositive), R.color.sentiment_extremely_positive)
        tickerArgs.title?.let { viewModel.loadPsychSentiment(it) }
    }

    /**
     * Builds one vertical column per rating entry (arrow, coloured bar, rating name) inside
     * llAnalystRating. weightSum equals the list size and each column has weight 1, so the columns
     * share the width equally; five entries give each one a fifth.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addAnalystRatingBars(list: List<StockAnalystDataModel>, rating: Int) {
        requireView().findViewById<LinearLayout>(ViewIds.llAnalystRating).weightSum = list.size.toFloat()
        for (i in list.indices) {


            val layoutRating = LinearLayout(requireContext())
            layoutRating.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f)
            layoutRating.orientation = LinearLayout.VERTICAL
            val textView = TextView(requireContext())
            val textViewRatingName = TextView(requireContext())
            val arrowView = ImageView(requireContext())

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            val textViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            val arrowViewParams = LinearLayout.LayoutParams(25, 30)
            layoutParams.setMargins(5, 0, 1, 0)
            textViewParams.setMargins(1, 0, 1, 0)
            // Only the entry whose ratingValue equals rating gets a visible arrow and sets the
            // indicator text and tint. The other arrows are invisible rather than gone, so every
            // column keeps the same height and the bars line up.
            if (list[i].ratingValue != null && list[i].ratingValue == rating) {
                val max = list[i].maxValue
                val min = list[i].maxValue
                requireView().findViewById<AppCompatTextView>(ViewIds.ratingIndicator).text = list[i].ratingName
                ViewUtils.makeViewsVisible(arrowView)
                // The left margin is ratingOffset in pixels plus 10.
                arrowViewParams.setMargins(ratingOffset.toInt() + 10, 0, 0, 0)
                arrowViewParams.gravity = Gravity.BOTTOM
                requireView().findViewById<AppCompatTextView>(
                    ViewIds.ratingIndicator).background.setColorFilter(Color.parseColor(
                    list[i].colorCode), PorterDuff.Mode.SRC_ATOP)
            } else {
                ViewUtils.makeViewsInvisible(arrowView)
            }
            textViewRatingName.text = list[i].ratingName
            // The first column uses the start-cap drawable and aligns left, the last uses the
            // end-cap drawable and aligns right, and the others are centred. A one-entry list
            // takes the first branch.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.bg_analyst_start)
                layoutParams.gravity = Gravity.START
                textViewRatingName.gravity = Gravity.START
            } else if (i == list.size - 1) {
                textView.setBackgroundResource(R.drawable.bg_analyst_end)
                layoutParams.gravity = Gravity.END
                textViewRatingName.gravity = Gravity.END
            } else {
                textView.setBackgroundResource(R.drawable.bg_analyst)
                textViewRatingName.gravity = Gravity.CENTER
                layoutParams.gravity = Gravity.CENTER

            }
            textView.gravity = Gravity.CENTER_HORIZONTAL
            // The colour of the rating name depends on whether the stored user plan is exactly
            // "Pro".
            if (preferenceHelper.getUserPlan() == "Pro") {
                textViewRatingName.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.colorLightWhite))
            } else {
                textViewRatingName.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.colorGetStartedText))
            }
            // getDimension returns pixels, so both text sizes are applied in px units.
            textViewRatingName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_medium))

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_micro))
            // The arrow and the bar take the entry's colorCode. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse, and that stops the loop before
            // the remaining columns are built.
            arrowView.background = ContextCompat.getDrawable(requireContext(), R.drawable.down_triangle)
            arrowView.background.setColorFilter(Color.parseColor(list[i].colorCode),
                PorterDuff.Mode.SRC_ATOP)
            textView.background.setColorFilter(Color.parseColor(
                list[i].colorCode), PorterDuff.Mode.SRC_ATOP)
            textViewRatingName.setTextAppearance(requireContext(), R.style.regular_textView)
            textView.layoutParams = textViewParams
            textViewRatingName.layoutParams = layoutParams
            arrowView.layoutParams = arrowViewParams
            layoutRating.addView(arrowView)
            layoutRating.addView(textView)
            layoutRating.addView(textViewRatingName)
            requireView().findViewById<LinearLayout>(ViewIds.llAnalystRating).addView(layoutRating)
        }
    }

    /**
     * Callers pass the exchange code as either "BSE" or "NSI".
     */
    private fun buildSummaryRequest(ticker: String, exch: String): StockSummaryRequest {
        return StockSummaryRequest().apply {
            tickerId = ticker
            exchangeType = exch
        }
    }

    /**
     * Fills the summary views from a SentimentItem. Each field updates its view only when it is
     * non-null, so a missing field leaves that view's previous text in place.
     */
    private fun bindStockSummary(stock: SentimentItem) {

        if (stock.rating != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textVol)
                .setText(stock.rating?.toFloat()
                    ?.let { NumberFormatUtils.formatRupeeWholeFromFloat(it) })

        }
        if (stock.description != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textPb)
                .setText(NumberFormatUtils.formatRupeesOrZero(stock.description))
        }
        if (stock.label != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textPe)
                .setText(NumberFormatUtils.formatRupeesOrZero(stock.label))

        }
        // Market cap is shown only when it is positive; textCap gets the same formatted value with
        // the " Crs. Mkt. Cap." suffix.
        val marketcap = stock.score
        if (marketcap != null && marketcap > 0) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textMarketCap)
                .setText(NumberFormatUtils.formatRupeeWholeFromFloat(marketcap.toFloat()))
            requireView().findViewById<AppCompatTextView>(ViewIds.textCap)
                .setText(NumberFormatUtils.formatRupeeWholeFromFloat(marketcap.toFloat())
                    .toString() + " Crs. Mkt. Cap.")
        }
        if (stock.name != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textDivYield)
                .setText(NumberFormatUtils.formatRupeesOrZero(stock.name))
        }
        if (stock.period != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textMedianPb)
                .setText(NumberFormatUtils.formatRupeesOrZero(stock.period))
        }
        if (stock.note != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textMedianPe)
                .setText(NumberFormatUtils.formatRupeesOrZero(stock.note))
        }
        if (stock.tickerId != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textLabelCap)
                .setText(stock.tickerId)
            // Matching ignores case and checks in order: Large, then Small, and anything else
            // counts as mid. A label that contains both Large and Small counts as large, and
            // capCategory follows the icon chosen.
            if (stock.tickerId!!.contains("Large", true)) {
                requireView().findViewById<AppCompatImageView>(ViewIds.imageCapCategory).setImageDrawable(
                    ThemeDateUtils.resolveThemeDrawable(fragmentContext!!,
                        R.attr.icLargeCap))
                capCategory = 0
            } else if (stock.tickerId!!.contains("Small", true)) {
                requireView().findViewById<AppCompatImageView>(ViewIds.imageCapCategory).setImageDrawable(
                    ThemeDateUtils.resolveThemeDrawable(fragmentContext!!,
                        R.attr.icSmallCap))
                capCategory = 2
            } else {
                requireView().findViewById<AppCompatImageView>(ViewIds.imageCapCategory).setImageDrawable(
                    ThemeDateUtils.resolveThemeDrawable(fragmentContext!!,
                        R.attr.icMidCap))
                capCategory = 1
            }
        }
        // Beta and volatility are set only when summary is non-null, and weight is shown only
        // inside this block. Volatility gets a % suffix.
        stock.summary?.let {
            if(stock.weight != null) {
                requireView().findViewById<AppCompatTextView>(ViewIds.textBeta).setText(NumberFormatUtils.formatRupeesOrZero(
                    java.lang.String.valueOf(stock.weight)))
            }
            requireView().findViewById<AppCompatTextView>(ViewIds.textStockVolatility)
                .setText(NumberFormatUtils.formatRupeesOrZero(stock.summary) + "%")
        }

        // The risk text is matched, ignoring case, in this order: High, Moderate, low, Extreme,
        // balanced. Each match sets the badge tint, the text colour and the icon, and shows the
        // risk card; for example, "High risk stock" takes the first branch. An unmatched or null
        // headline hides the card.
        stock.headline?.let {
            requireView().findViewById<AppCompatTextView>(ViewIds.textRiskValue).setText(it)
            if(stock.headline!!.contains("High risk", true)) {
                requireView().findViewById<AppCompatTextView>(ViewIds.imageVolatility).background.setTint(
                    ContextCompat.getColor(requireContext(), R.color.risk_moderately_high))
                requireView().findViewById<AppCompatTextView>(ViewIds.textRiskValue).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.risk_moderately_high))
                requireView().findViewById<AppCompatImageView>(ViewIds.imageRiskIcon).setImageResource(R.drawable.ic_risk_mod_high)
                ViewUtils.makeViewsVisible(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
            } else if(stock.headline!!.contains("Moderate risk", true)) {
                requireView().findViewById<AppCompatTextView>(ViewIds.imageVolatility).background.setTint(
                    ContextCompat.getColor(requireContext(), R.color.risk_moderately_low))
                requireView().findViewById<AppCompatImageView>(ViewIds.imageRiskIcon).setImageResource(R.drawable.ic_risk_mod_low)
                requireView().findViewById<AppCompatTextView>(ViewIds.textRiskValue).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.risk_moderately_low))
                ViewUtils.makeViewsVisible(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
            } else if(stock.headline!!.contains("low risk", true)) {
                requireView().findViewById<AppCompatTextView>(ViewIds.imageVolatility).background.setTint(
                    ContextCompat.getColor(requireContext(), R.color.risk_low_green))
                requireView().findViewById<AppCompatTextView>(ViewIds.textRiskValue).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.risk_low_green))
                requireView().findViewById<AppCompatImageView>(ViewIds.imageRiskIcon).setImageResource(R.drawable.ic_risk_low)
                ViewUtils.makeViewsVisible(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
            } else if(stock.headline!!.contains("Extreme risk", true)) {
                requireView().findViewById<AppCompatTextView>(ViewIds.imageVolatility).background.setTint(
                    ContextCompat.getColor(requireContext(), R.color.risk_high))
                requireView().findViewById<AppCompatTextView>(ViewIds.textRiskValue).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.risk_high))
                requireView().findViewById<AppCompatImageView>(ViewIds.imageRiskIcon).setImageResource(R.drawable.ic_risk_high)
                ViewUtils.makeViewsVisible(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
            } else if(stock.headline!!.contains("balanced risk", true)) {
                requireView().findViewById<AppCompatTextView>(ViewIds.imageVolatility).background.setTint(
                    ContextCompat.getColor(requireContext(), R.color.risk_yellow))
                requireView().findViewById<AppCompatTextView>(ViewIds.textRiskValue).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.risk_yellow))
                requireView().findViewById<AppCompatImageView>(ViewIds.imageRiskIcon).setImageResource(R.drawable.ic_risk_mod)
                ViewUtils.makeViewsVisible(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
            } else {
                ViewUtils.makeViewsGone(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
            }
        } ?: ViewUtils.makeViewsGone(requireView().findViewById<CardView>(ViewIds.llGenieRisk))
        // The description card is shown only when outlook is non-null.
        if(stock.outlook != null) {
            ViewUtils.makeViewsVisible(requireView().findViewById<CardView>(ViewIds.clCompanyDescription))
            requireView().findViewById<AppCompatTextView>(ViewIds.textCompanyDescription).text = stock.outlook
        } else {
            ViewUtils.makeViewsGone(requireView().findViewById<CardView>(ViewIds.clCompanyDescription))
        }
    }

    /**
     * On success, an empty stockAnalysts list hides the rating section. Otherwise selectedRating
     * and ratingOffset are stored before addAnalystRatingBars runs, because it reads ratingOffset
     * from the field. The !! reads throw if the response lacks these values. ERROR hides the
     * section, and any other status leaves it unchanged.
     */
    private fun observeAnalystRating() {
        viewModel.ratingMessages.observe(this) { rating: ResponseWrapper<AnalystRatingsModel> ->
            if (rating.status == ResourceStatus.SUCCESS) {
                val analystResponse = rating.data!!
                if (analystResponse.stockAnalysts!!.isEmpty()) {
                    ViewUtils.makeViewsGone(requireView().findViewById(ViewIds.clAnalystRating))
                } else {
                    ViewUtils.makeViewsVisible(requireView().findViewById(ViewIds.clAnalystRating))
                    Logger.logInfo("Rating " + analystResponse.stockAnalysts)
                    Log.i("Rating ", "" + analystResponse.stockAnalysts)
                    selectedRating = analystResponse.tickerRatingValue!!
                    ratingOffset = analystResponse.tickerPercentage!!
                    setInfluencerCount(analystResponse.meanValue!!)
                    addAnalystRatingBars(analystResponse.stockAnalysts!!, selectedRating)
                    requireView().findViewById<AppCompatTextView>(ViewIds.textRatingValue).setText(
                        "${analystResponse.noOfRecommendations} Analysts")
                }
            } else if (rating.status == ResourceStatus.ERROR) {
                ViewUtils.makeViewsGone(requireView().findViewById(ViewIds.clAnalystRating))
            }
        }
    }

    /**
     * The exchange observer maps "NSE" to a summary request with exchange code "NSI" and maps
     * "BSE" to "BSE"; any other value sends nothing. observeSwitch is called on the view model
     * before switchMessages is observed.
     */
    fun observeViewModel() {
        viewModel.observeSwitch()
        viewModel.switchMessages.observe(this) { resource ->

            if (resource.data == "NSE") {
                tickerArgs.title?.let {
                    buildSummaryRequest(it, "NSI")
                }?.let {
                    viewModel.loadStockSummary(it)
                }
            } else if (resource.data == "BSE" && tickerArgs.title != null) {
                tickerArgs.title?.let { buildSummaryRequest(it, "BSE") }
                    ?.let { viewModel.loadStockSummary(it) }
            }
        }

        // Psych sentiment results that carry data go to bindStockSummary; a null response or null
        // data is ignored.
        viewModel.psychSentimentData.observe(this) { response -> response?.data?.let { bindStockSummary(it) } }
        observeAnalystRating()


        // On success, the slab string is compared with the toString of each SentimentLevel. A
        // match sets the status text and colour and highlights that level's oval. A non-null slab
        // that matches none changes nothing here, and a null slab hides the section.
        viewModel.tickerMessages.observe(this) { result ->
            if (result.status == ResourceStatus.SUCCESS) {
                if (result.data?.marketSentimentSlab == SentimentLevel.NEUTRAL.toString()) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                        .setText(result.data?.marketSentimentSlab)
                    // The colour is applied only while a context is attached.
                    context?.let {
                        requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                            .setTextColor(ContextCompat.getColor(it, R.color.sentiment_neutral))
                    }
                    ViewUtils.setBackgroundDrawableRes(
                        requireView().findViewById(ViewIds.imageSentimentsNeutral),
                        R.drawable.oval_custom_current_sentiment_neutral)
                } else if (result.data?.marketSentimentSlab == SentimentLevel.MODERATELY_NEGATIVE.toString()) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                        .setText(result.data?.marketSentimentSlab)
                    context?.let {
                        requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                            .setTextColor(ContextCompat.getColor(it, R.color.sentiment_moderately_negative))
                    }
                    ViewUtils.setBackgroundDrawableRes(
                        requireView().findViewById<AppCompatImageView>(ViewIds.imageSentimentsModeratelyNegative),
                        R.drawable.oval_custom_current_sentiment_moderately_negative)
                } else if (result.data?.marketSentimentSlab == SentimentLevel.MODERATELY_POSITIVE.toString()) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                        .setText(result.data?.marketSentimentSlab)
                    context?.let {
                        requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                            .setTextColor(ContextCompat.getColor(it, R.color.sentiment_moderately_positive))
                    }
                    ViewUtils.setBackgroundDrawableRes(
                        requireView().findViewById<AppCompatImageView>(ViewIds.imageSentimentsModeratelyPositive),
                        R.drawable.oval_custom_current_sentiment_moderately_positive)
                } else if (result.data?.marketSentimentSlab == SentimentLevel.EXTREMELY_NEGATIVE.toString()) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                        .setText(result.data?.marketSentimentSlab)
                    context?.let {
                        requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                            .setTextColor(
                                ContextCompat.getColor(it, R.color.sentiment_extremely_negative))
                    }
                    ViewUtils.setBackgroundDrawableRes(
                        requireView().findViewById<AppCompatImageView>(ViewIds.imageSentimentsExtremelyNegative),
                        R.drawable.oval_custom_current_sentiment_extremely_negative)
                } else if (result.data?.marketSentimentSlab == SentimentLevel.EXTREMELY_POSITIVE.toString()) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                        .setText(result.data?.marketSentimentSlab)
                    context?.let {
                        requireView().findViewById<AppCompatTextView>(ViewIds.textMarketSentimentStatus)
                            .setTextColor(
                                ContextCompat.getColor(it, R.color.sentiment_extremely_positive))
                    }
                    ViewUtils.setBackgroundDrawableRes(
                        requireView().findViewById<AppCompatImageView>(ViewIds.imageSentimentsExtremelyPositive),
                        R.drawable.oval_custom_current_sentiment_extremely_positive)
                } else if (result.data?.marketSentimentSlab == null) {
                    hideMarketPsych()
                }
                // An influencer count of exactly 0.0 hides the section; otherwise the count is
                // formatted. A null count does not equal 0.0, so it takes the else branch and is
                // shown as 0.0.
                if (result.data != null) {
                    if (result.data!!.influencerCount == 0.0) hideMarketPsych()
                    else
                        requireView().findViewById<AppCompatTextView>(ViewIds.textInfuencerCountValue)
                            .setText(NumberFormatUtils.formatRupeeWholeStrict("${result.data!!.influencerCount?:0.0}"))
                }
                // Null data also hides the section, as does an ERROR status below.
                if (result.data == null) hideMarketPsych()
            } else if (result.status == ResourceStatus.ERROR) {
                hideMarketPsych()
            }
        }
    }

    fun setInfluencerCount(influencerCount: Double) {
    }

    /**
     * Runs after onViewCreated, so requireView succeeds here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SeekBar>(ViewIds.seekbar).progress = -1

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
