/*
 * Two-way exchange toggle between BSE and NSE radio buttons: each tap restyles both buttons and
 * tells a registered callback which exchange was picked. The view is the click listener of its own
 * two buttons, and the constructor simulates a BSE tap so BSE starts selected.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quarilia.R
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.utils.ViewUtils2

class NseBseSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View.OnClickListener, ConstraintLayout(context, attrs, defStyleAttr) {

    val rd_bse: RadioButton
    val rd_nse: RadioButton
    val ivIcon: ImageView

    init {
        View.inflate(context, R.layout.market_nested_view_nse_bse, this)
        rd_bse = findViewById(R.id.rd_bse)
        rd_nse = findViewById(R.id.rd_nse)
        ivIcon = findViewById(R.id.ivIconTab)
        rd_bse.setOnClickListener(this)
        rd_nse.setOnClickListener(this)
        // Runs the BSE branch of onClick during construction. marketSwitchListener is still null
        // at this point, so the selection is styled but no callback fires, and a listener added
        // later hears only later taps.
        rd_bse.performClick()
    }

    /**
     * Receives the exchange code, "BSE" or "NSI" exactly as written in onClick, with Unit as the
     * second argument in both cases.
     */
    private var marketSwitchListener: ((String, Any) -> Unit)? = null

    fun setMarketSwitchListener(listener: ((String, Any) -> Unit)?) {
        marketSwitchListener = listener
    }

    /**
     * Styling goes through ViewUtils2 first. Then the picked button's text turns white and the
     * other button's text gets the montserrat_bold color, and only after that does the callback
     * run. Clicks from views other than the two buttons match no branch and do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rd_bse -> {
                ViewUtils2.setOneToManyRadioSelector(rd_bse, arrayOf(rd_nse), QuariLiaApplication.getInstance().getAuthToken())
                rd_bse.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                rd_nse.setTextColor(ContextCompat.getColor(context, R.color.montserrat_bold))
                marketSwitchListener?.invoke("BSE", Unit)
            }
            R.id.rd_nse -> {
                ViewUtils2.setOneToManyRadioSelector(rd_nse, arrayOf(rd_bse), QuariLiaApplication.getInstance().getAuthToken())
                rd_nse.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                rd_bse.setTextColor(ContextCompat.getColor(context, R.color.montserrat_bold))
                marketSwitchListener?.invoke("NSI", Unit)
            }
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setBSELongClickListener(listener: OnLongClickListener?) {
        rd_bse.setOnLongClickListener(listener)
    }

    fun setNSELongClickListener(listener: OnLongClickListener?) {
        rd_nse.setOnLongClickListener(listener)
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }
}
