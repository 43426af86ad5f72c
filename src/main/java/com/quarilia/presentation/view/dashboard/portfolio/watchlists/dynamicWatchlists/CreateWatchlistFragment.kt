/*
 * A bottom sheet for naming a new watchlist. It removes every space character as the user types.
 * When create is pressed, it sends the type it was built with together with the entered name to
 * the listener. The type and the listener are only set by newInstance, so the sheet must be built
 * through it before create is clicked. Cancel notifies the listener without a result.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.text.showLongToast

class CreateWatchlistFragment: BottomSheetDialogFragment(), View.OnClickListener{

    /**
     * Set true only around the programmatic setText below, so the nested afterTextChanged call
     * that setText triggers skips the stripping.
     */
    var isUpdatingText: Boolean = false

    companion object {
        fun newInstance(type: String, listener: ObjectDialogListener): CreateWatchlistFragment {
            val fragment = CreateWatchlistFragment()
            fragment.listener = listener
            fragment.mType = type
            return fragment
        }
    }

    private lateinit var mType: String
    private var listener: ObjectDialogListener? = null

    /**
     * Theme and status bar colour are applied the same way as the multi-watchlist sheet: setStyle
     * before the dialog exists, and the activity window's status bar turned white.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_new_watchlist_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<AppCompatButton>(ViewIds.buttonCreate)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(ViewIds.textCancel)
            .setOnClickListener(this)


        // Every step below finds the field again through requireView() rather than holding a
        // reference.
        requireView().findViewById<EditText>(ViewIds.editWatchlistName).apply {
            addTextChangedListener(object : TextWatcher {


                override fun beforeTextChanged(arg0: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(arg0: Editable) {


                    // The flag keeps the replacement below from re-entering this callback
                    try {

                        // Trace: typing "my list" reaches here with the flag false and a space
                        // present. The flag is set, and setText("mylist") re-enters this callback,
                        // which skips this block and clears the flag. The outer call then moves
                        // the cursor and clears the flag again.
                        if (!isUpdatingText) {

                            if (requireView().findViewById<EditText>(ViewIds.editWatchlistName).text.toString()
                                    .contains(" ")
                            ) {
                                isUpdatingText = true


                                // Only the ' ' character is removed. Tabs and other whitespace
                                // stay in the text.
                                requireView().findViewById<EditText>(ViewIds.editWatchlistName).setText(
                                    requireView().findViewById<EditText>(ViewIds.editWatchlistName).text.toString()
                                        .replace(" ", "")
                                )
                                // Puts the cursor after the last character of the stripped text,
                                // position 6 for "mylist".
                                requireView().findViewById<EditText>(ViewIds.editWatchlistName).let { it.setSelection(it.text.length) }
                            }
                        }


                        // Runs on every call, including the nested one, so the flag never stays
                        // true after a callback returns.
                        isUpdatingText = false

                    } catch (e: Exception) {
                        AppLogger.logInfo("Input exception " + e.printStackTrace() + " " + e.message)
                        LogUtils.logMessage(e.message)
                    }
                }
            })
        }


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_create -> {

                // Only a zero-length name is rejected. Because spaces are stripped as typed, a
                // name made only of spaces reaches here as empty.
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.editWatchlistName).text.toString())) {
                    // Request id 1 carries a two-element String array, type first and name second,
                    // e.g. type T with "my list" typed gives [T, "mylist"].
                    listener?.onObjectSelected(1, arrayOf(mType,
                        requireView().findViewById<EditText>(ViewIds.editWatchlistName).text.toString()
                    ))
                    listener?.onSheetShown(this)
                } else {
                    showLongToast("Watchlist name should not be empty.")
                }

            }

            // Cancel only hands the sheet back to the listener and passes no name.
            R.id.text_cancel -> {
                listener?.onSheetShown(this)
            }

        }
    }
}
