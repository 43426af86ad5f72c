/*
 * Lets the user set a volume-exceed alert with two paired controls, a percentage and a volume,
 * each made of a seek bar from 0 to 100 and an edit text that mirror each other. onCreate requests
 * the stock summary for the host activity's ticker and exchange, and shows the summary's rating in
 * the avg_volume view as whole rupees. Moving a seek bar rewrites its edit text and stores the
 * value as a string, and typing a number moves the seek bar back. A success on the view model's
 * volumeResult zeroes both controls and both stored values.
 */
package com.quarilia.presentation.view.stocks.alert

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

class VolumeExceedFragment : BaseFragment<VolumeExceedViewModel>(),
    SeekBar.OnSeekBarChangeListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_volume_exceed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment itself as lifecycle owner. Each delivery looks up the target
        // view through requireView, so it relies on the view existing when a result arrives.
        viewModel.summaryResult.observe(this@VolumeExceedFragment, Observer {
            it.data?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.avg_volume).text =
                    NumberFormatUtils.formatRupeeWholeFromFloat(it.rating?.toFloat())

            }
        })
        // The host must be a StockAlertActivity, or the cast throws. The request carries that
        // activity's tickerId and exchangeCode.
        viewModel.loadSummary(
            StockSummaryRequest(
                (activity as StockAlertActivity).tickerId,
                (activity as StockAlertActivity).exchangeCode
            )
        )
    }


    override fun initView() {
        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_percentage).apply {
            incrementProgressBy(10)
            max = 100
            setOnSeekBarChangeListener(this@VolumeExceedFragment)
            // Each thumb is drawn as a labelled bitmap: "%" here and "Volume" on the volume bar.
            thumb = createThumbDrawable("%")
        }

        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_volume).apply {
            incrementProgressBy(10)
            max = 100
            setOnSeekBarChangeListener(this@VolumeExceedFragment)
            thumb = createThumbDrawable("Volume")
        }
        requireView().findViewById<AppCompatEditText>(ViewIds.edit_volume).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Parses the typed text as an integer and pushes it into the seek bar, which clamps it
            // to 0..100. Empty or non-numeric text throws, is only logged, and leaves the seek bar
            // unchanged. Example: typing 250 sets progress to 100, and onProgressChanged then
            // rewrites the field to "100". That rewrite fires this watcher again, but setting an
            // unchanged progress raises no callback, so the echo stops after one round.
            override fun afterTextChanged(s: Editable) {
                try {
                    requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_volume).progress =
                        s.toString().toInt()
                    // setText in onProgressChanged moves the cursor to the start, so it is put
                    // back at the end to keep typing natural.
                    requireView().findViewById<AppCompatEditText>(ViewIds.edit_volume)
                        .setSelection(requireView().findViewById<AppCompatEditText>(ViewIds.edit_volume).text!!.length)

                } catch (e: Exception) {
                    LogUtils.logMessage(e.message)
                }
            }
        })

        requireView().findViewById<AppCompatEditText>(ViewIds.edit_percentage).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Uses the same parsing, clamping and echo as the volume field, applied to the
            // percentage pair.
            override fun afterTextChanged(s: Editable) {
                try {
                    requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_percentage).progress =
                        s.toString().toInt()
                    requireView().findViewById<AppCompatEditText>(ViewIds.edit_percentage)
                        .setSelection(requireView().findViewById<AppCompatEditText>(ViewIds.edit_percentage).text!!.length)

                } catch (e: Exception) {
                    LogUtils.logMessage(e.message)
                }
            }
        })
        observeVolumeReset()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Holds the last progress of each seek bar as a decimal string. Both start at "0" and return
     * to "0" on a reset.
     */
    var volumeValue = "0"
    var percentageValue = "0"
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Finds the source by comparing it with each seek bar looked up by id, and a null seekBar
        // throws at the !!. Both the mirrored field and the stored string are updated whatever
        // fromUser is, so programmatic changes such as a reset also reach the fields.
        if (seekBar!! == requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_percentage)) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edit_percentage).setText(progress.toString())
            percentageValue = progress.toString()
        }
        if (seekBar == requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_volume)) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edit_volume).setText(progress.toString())
            volumeValue = progress.toString()
        }
    }

    // Renders the thumb layout with the given label into a bitmap drawable.
    private fun createThumbDrawable(text: String): Drawable {
        val thumbView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_seekbar_thumb, null, false)
        thumbView.findViewById<TextView>(R.id.tvProgress).text = text
        // UNSPECIFIED lets the thumb layout take its natural size, which becomes the bitmap size.
        // A zero measured width or height would make createBitmap throw.
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        val bmp = Bitmap.createBitmap(
            thumbView.measuredWidth,
            thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        // Layout must come after measure and before draw, so the label is placed inside the bitmap
        // bounds.
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight);
        thumbView.draw(canvas)
        return BitmapDrawable(resources, bmp)
    }

    private fun observeVolumeReset() {
        // Starts the view model's event bus subscription before observing the result it publishes.
        viewModel.observeResetEvent()
        viewModel.volumeResult.observe(this@VolumeExceedFragment, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Zeroing progress fires onProgressChanged, which rewrites the edit texts to
                    // "0" when the bar was non-zero. The stored values are also set directly, so
                    // they become "0" even when no callback fires.
                    requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_volume).progress = 0
                    requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_percentage).progress = 0
                    volumeValue= "0"
                    percentageValue = "0"
                }

                else -> {}

            }
        })
    }
}
