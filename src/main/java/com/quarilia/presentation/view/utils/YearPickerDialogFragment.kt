/*
 * Dialog fragment for choosing a birth year within an age range. onCreateDialog styles an
 * AlertDialog by the theme name and inflates a NumberPicker. It caps the choice at 18 years before
 * the current year and passes the chosen year to the callback on Ok. showDialog relies on the
 * builder that onCreateDialog sets.
 */
package com.quarilia.presentation.view.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quarilia.R
import java.util.Calendar

class YearPickerDialogFragment(
    private val darkTheme: String,
    private val mActivity: Activity,
    private var callback: (Int) -> Unit) : DialogFragment() {

    lateinit var builder: AlertDialog

    @SuppressLint("ResourceAsColor")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Exact matches on DarkTheme and LightTheme pick those styles, and any other string gets
        // the game style.
        when (darkTheme) {
            "DarkTheme" -> builder =
                AlertDialog.Builder(mActivity, R.style.AlertDialogStyleDark).create()
            "LightTheme" -> builder =
                AlertDialog.Builder(mActivity, R.style.AlertDialogStyleLight).create()
            else -> builder = AlertDialog.Builder(mActivity, R.style.AlertDialogStyleGame).create()
        }

        val layoutInflater = mActivity.layoutInflater
        val date = Calendar.getInstance()
        val view = layoutInflater.inflate(R.layout.layout_year, null)
        val np = view.findViewById<View>(R.id.picker_year) as NumberPicker

        // The minimum, maximum and starting years are all set to 18 years before the current year,
        // so the picker opens on its latest year.
        val minYear = date.get(Calendar.YEAR) - 18
        val maxYear = minYear
        val currentYear = minYear

        // The picker's lowest value is 120 years back, so the range spans 102 years.
        np.minValue = date.get(Calendar.YEAR) - 120
        np.maxValue = maxYear
        np.value = currentYear
        // Without wrapping, scrolling stops at the range ends instead of jumping from the oldest
        // year to the newest.
        np.wrapSelectorWheel = false

        builder.setView(view)
        // Ok passes the year shown on the picker to the callback and then closes the dialog.
        builder.setButton(
            AlertDialog.BUTTON_POSITIVE, "Ok"
        ) { dialogInterface, _ ->
            callback(np.value)
            dialogInterface.dismiss()
        }
        // The neutral button cancels through the shared listener, so the callback is not called.
        builder.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", CancelClickListener)
        return builder
    }

    fun getCallback(): (Int) -> Unit {
        return callback
    }

    fun showDialog(){
        // builder is lateinit and is set only in onCreateDialog, so calling this before then
        // throws. When the dialog is already visible it is not shown a second time.
        if (!builder.isShowing)
            builder.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
