/*
 * Shows a bottom sheet where the user types a portfolio name, with every space stripped as it is
 * typed. The create button saves the name to preferences, hands it to the MessageDialogListener
 * and dismisses the sheet. The listener arrives only through newInstance and is the only way back
 * to the caller; the close icon and the dismissal both report through its onSheetShown. A shared
 * ignoreTextChange flag keeps the text watcher from handling its own setText.
 */
package com.quarilia.presentation.view.createportfolio

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 *  *Bottom Dialog to create new Portfolio
 */

class CreatePortfolioBottomDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only by newInstance and cleared in onDestroy, so every use goes through a null check and
     * does nothing when no listener is held.
     */
    private var listener: MessageDialogListener? = null
    /**
     * True only while afterTextChanged rewrites the field itself; setText re-enters the watcher
     * synchronously, and this flag makes that nested call skip the space check.
     */
    var ignoreTextChange = false

    /**
     * Preference instance
     */
    val preferenceHelper:PreferenceHelper by inject()
    companion object CreatePortfolioDialogFactory {
        /**
         * @param listener: Implement message dialog listener
         *  @return Send Instance of this fragment*/
        fun newInstance(listener: MessageDialogListener) : CreatePortfolioBottomDialogFragment =
                CreatePortfolioBottomDialogFragment().apply {
                    this.listener = listener
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TipsBottomDialogTheme)
        val window = requireActivity().window
        // Changes the host activity's window rather than the sheet's own window.
        window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View?= inflater.inflate(R.layout.fragment_create_portfolio, container, false)


    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(ViewIds.CREATE_PORTFOLIO).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.BOTTOM_CLOSE).setOnClickListener(this)

        //Text change listener to remove space
        requireView().findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    /**
                    Condition to ignore Text change for update
                     in EditText field due to editText  content set in this method
                     */
                    if (!ignoreTextChange) {
                        // Example: the field holds "my port", so it is rewritten to "myport"; the
                        // nested callback sees the flag and skips, and the outer call then clears
                        // the flag.
                        if (requireView().findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).text.toString().contains(" ")) {
                            ignoreTextChange = true
                            requireView().findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).setText(requireView().
                                findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).text.toString().replace(" ", ""))
                        }
                    }
                    // Reset on every pass, including the nested one, so the next user edit is
                    // checked again.
                    ignoreTextChange = false

                } catch (e: Exception) {
                    Logger.logInfo("Input exception ${e.printStackTrace()} ${e.message}")
                    LogUtils.logMessage(e.message)
                }
            }

            //Dummy methods to override
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_create_portfolio -> {
                // An empty field shows a message and keeps the sheet open; a name of only spaces
                // also lands here, since the watcher has already stripped it to nothing.
                if (!TextUtils.isEmpty(requireView().
                        findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).text.toString())) {
                    // With no listener the name is neither saved nor sent, and the sheet stays
                    // open.
                    listener?.let {
                        preferenceHelper.savePortfolioName(requireView().
                        findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).text.toString())
                        //Notify listener that user has entered the portfolio name
                        // and clicked on create portfolio
                        it.onMessageSelected(requireView().findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME)
                                .text.toString())
                        dismiss()
                    }
                } else {
                    ViewUtils.showMessage(this, "Enter portfolio name")
                }
            }
            // The close icon does not dismiss the sheet here; it only reports the sheet to the
            // listener.
            R.id.bottom_close -> {
                listener?.let{
                    it.onSheetShown(this)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener call and super.onDismiss run only after a one-second delay on the main
        // thread, and the listener is told before super runs.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            listener?.onSheetShown(this@CreatePortfolioBottomDialogFragment)
            super.onDismiss(dialog)
        }
        // Runs at once, before the delayed block above it.
        ViewUtils.hideKeyboardFromView(requireView().findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME))
    }
}
