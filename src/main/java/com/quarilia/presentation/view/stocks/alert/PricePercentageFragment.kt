/*
 * Lets the user enter an alert price and a percentage, keeping the price field and a seek bar in
 * step and limiting both fields to two decimal places. Dragging the seek bar writes a grouped
 * number into the price field. Typing in the price field stores its text through removeCommas in
 * price and moves the seek bar. The two listeners pass the value back and forth until the seek bar
 * sees no change. A spinner sets priceMoveUp and passes the host activity's current price on. A
 * reset event from the view model clears both fields and their stored strings.
 */
package com.quarilia.presentation.view.stocks.alert

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar

import androidx.lifecycle.Observer

import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

import kotlinx.android.synthetic.main.fragment_price_percentage.*

class PricePercentageFragment :
    BaseFragment<PricePercentageViewModel>(), SeekBar.OnSeekBarChangeListener {
    override fun getLayoutId(): Int = R.layout.fragment_price_percentage
    lateinit var arrayAdapter: ArrayAdapter<String>
    // Price text after NumberFormatUtils.removeCommas, updated by PriceTextWatcher after each edit
    // and cleared on reset.
    var price: String = ""
    // Percentage text as typed, updated after each edit and cleared on reset.
    var percentage: String = ""
    // True for spinner position 0 and false for position 1; it starts true to match the initial
    // selection.
    var priceMoveUp = true

    override fun initView() {
        viewModel.resetEventTag
        // Progress runs from 0 to this maximum in steps of 1, and each progress value is written
        // into the price field as a whole number.
        seek_price.max = 10000000
        seek_price.setOnSeekBarChangeListener(this)
        seek_price.incrementProgressBy(1)
        seek_price.progress = 0

        val data = resources.getStringArray(R.array.array_price_moves)
        arrayAdapter = ArrayAdapter(context!!, R.layout.spinner_white_bg_layout, data)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_white_bg_layout)
        spinner_price_move.adapter = arrayAdapter
        spinner_price_move.setSelection(0, false)
        spinner_price_move.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, postion: Int, arg3: Long) {
                when (postion) {
                    0 -> priceMoveUp = true
                    1 -> priceMoveUp = false
                }
                // Casts the host to StockAlertActivity, so the fragment must be hosted there or
                // this throws ClassCastException.
                onChangeRateSelected((activity as StockAlertActivity).currentPrice)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        edit_price!!.addTextChangedListener(PriceTextWatcher(this))
        // Counts characters typed after the '.' in the percentage field; -1 means no '.' has been
        // seen yet. Both the watcher and the key listener below capture and change it.
        var decimalDigits = -1
        edit_percentage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(arg0: Editable) {
                try {
                    if (arg0.isNotEmpty()) {
                        val input = edit_percentage.text.toString()
                        // A new listener is set on every edit and replaces the previous one.
                        // Deleting steps the counter back and widens the length limit to 6
                        // characters, so the cap set at two decimals stops blocking input.
                        edit_percentage.setOnKeyListener(object : View.OnKeyListener {
                            override fun onKey(Observer: View?, keyCode: Int, event: KeyEvent?): Boolean {
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    decimalDigits--
                                    val editArray = arrayOfNulls<InputFilter>(1)

                                    editArray[0] = InputFilter.LengthFilter(6)
                                    edit_percentage.filters = editArray
                                }
                                // Returning false lets the field still carry out the deletion
                                // itself.
                                return false          // return true iff you handled it.
                            }
                        })
                        // Start counting decimal digits once '.' is typed
                        if (input[arg0.length - 1] == '.') {
                            // Typing '.' sets the count to 0, and the block below raises it to 1
                            // during this same edit.
                            decimalDigits = 0
                        }

                        // counting has started
                        if (decimalDigits >= 0) {

                            // two decimal digits reached: cap the length
                            if (decimalDigits == 2) {
                                val editArray = arrayOfNulls<InputFilter>(1)

                                // Example: after '12.' the counter is 1 and after '12.1' it is 2.
                                // Typing '12.15' finds it at 2 and fixes the limit at the current
                                // length 5, so no third decimal fits.
                                editArray[0] = InputFilter.LengthFilter(arg0.length)
                                edit_percentage.filters = editArray
                            }
                            decimalDigits++
                        }
                    }

                    // Keeps the cursor at the end after each change, including text written by the
                    // seek bar.
                    edit_percentage.setSelection(edit_percentage.text!!.length)
                    percentage = edit_percentage.text.toString()

                } catch (ex: Exception) {
                    // A failure here is only logged, and if it happens before the assignment
                    // above, percentage keeps its previous value.
                    LogUtils.logMessage(ex.message)
                }
            }

        })
        observeResetResult()
    }

    // Watches the price field with its own decimal counter. It is nested rather than inner, so it
    // reaches the fragment only through the reference passed in.
    class PriceTextWatcher(private val fragment: PricePercentageFragment) : TextWatcher {
        /**
         * Counts characters after the '.' the same way as the percentage watcher: -1 until a '.'
         * is typed, then the length is capped at two decimals.
         */
        var decimalDigits = -1
        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

        }

        override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

        }

        override fun afterTextChanged(arg0: Editable) {
            try {
                if (arg0.isNotEmpty()) {
                    val input = fragment.edit_price.text.toString()
                    // A new listener is set on each edit, and as an inner class it shares this
                    // watcher's decimalDigits.
                    fragment.edit_price.setOnKeyListener(PriceKeyListener())
                    // Start counting decimal digits once '.' is typed
                    if (input[arg0.length - 1] == '.') {
                        decimalDigits = 0
                    }

                    // counting has started
                    if (decimalDigits >= 0) {

                        // two decimal digits reached: cap the length
                        if (decimalDigits == 2) {
                            val editArray = arrayOfNulls<InputFilter>(1)

                            // Same trace as the percentage field: typing '500.25' reaches the cap
                            // and fixes the limit at length 6.
                            editArray[0] = InputFilter.LengthFilter(arg0.length)
                            fragment.edit_price.filters = editArray
                        }
                        decimalDigits++
                    }

                }

                fragment.price = NumberFormatUtils.removeCommas(fragment.edit_price.text.toString())
                fragment.edit_price.setSelection(fragment.edit_price.text!!.length)
                // toInt throws on an empty field or on a value with a decimal point, and the catch
                // only logs it, so the seek bar stays where it was.
                val value = fragment.price.toInt() / 1 * 1
                // Setting progress calls onProgressChanged, which rewrites the field and enters
                // this watcher again. On that pass the progress is unchanged, so the seek bar does
                // not notify again and the round trip ends. A typed value above the maximum is
                // clamped, and the field is rewritten with the maximum.
                fragment.seek_price.progress = value

            } catch (ex: Exception) {
                LogUtils.logMessage(ex.message)
            }
        }

        private inner class PriceKeyListener : View.OnKeyListener {
            override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    decimalDigits--
                    val editArray = arrayOfNulls<InputFilter>(1)

                    // Deleting steps the counter back and replaces the two-decimal cap with a
                    // fixed, larger length limit.
                    editArray[0] = InputFilter.LengthFilter((96 + 3 + 1))
                    fragment.edit_price.filters = editArray
                }
                return false          // return true iff you handled it.
            }

        }
    }

    // Starts the view model's event subscription, then clears both fields and their stored strings
    // whenever a reset arrives; error and loading states change nothing.
    private fun observeResetResult() {
        viewModel.subscribeResetEvents()
        viewModel.resetResultLiveData.observe(this@PricePercentageFragment, Observer<ResponseWrapper<String>> {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // This runs the price watcher on empty text, which skips the decimal logic.
                    // Its toInt then fails on the empty string and is only logged, and price is
                    // cleared on the next line anyway.
                    edit_price.setText("")
                    price = ""
                    edit_percentage.setText("")
                    percentage = ""
                }

                ResourceStatus.ERROR -> {

                }

                ResourceStatus.LOADING -> {

                }
                else -> {}
            }
        })
    }

    fun onChangeRateSelected(currentPrice: Double) {
        if (priceMoveUp) {

        } else {

        }
    }

    // Runs both for user drags and for progress set from code, since fromUser is not checked. The
    // price field receives the progress formatted by formatIndianGrouping.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (seekBar) {
            seek_price -> {
                edit_price.setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
