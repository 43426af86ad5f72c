/*
 * Shows a bottom sheet that asks the user for a second contact to link: a mobile number with an
 * ISD code when linkType is "Email", otherwise an email address. ISD codes are fetched through
 * WelcomeViewModel in onCreate, normalised in observeIsdCodes and bound to the spinner by
 * populateIsdSpinner, and a text watcher shows the spinner only for digit input. Continue
 * validates the field and passes the value to the MessageDialogListener through onMessageSelected
 * followed by onSheetShown. Skip, or detaching without a submit, sends an empty string instead.
 * The sheet must be built through create so that callback and linkType are set before the view is
 * built.
 */
package com.quarilia.presentation.view.onboarding.login.linkAccount

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.mobile.sendOtp.IsdCodesResponse
import com.quarilia.presentation.view.onboarding.welcome.WelcomeViewModel
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkAccountBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set by Continue and Skip; onDetach reads it to decide whether the listener still has to
     * receive the empty-string result.
     */
    private var submitted = false
    /**
     * Set only through create; while it is null every result is silently dropped.
     */
    private var callback: MessageDialogListener? = null
    private val preferenceHelper: PreferenceHelper by inject()
    val welcomeViewModel: WelcomeViewModel by viewModel()
    /**
     * Compared against "Email" in onViewCreated and onClick; any other value selects the
     * email-entry form.
     */
    private var linkType = ""

    /**
     * Backing list for the spinner adapter; it is refilled in place, and onClick indexes it by the
     * spinner's selected position.
     */
    private val isdCodes: ArrayList<String> = ArrayList()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Observing before fetching means this fetch's result is not missed. With the fragment as
        // lifecycle owner, values arrive only once it is started, after onViewCreated, which
        // populateIsdSpinner needs for requireView.
        observeIsdCodes()
        welcomeViewModel.fetchIsdCodes()

        // Changes the host activity's status bar; nothing in this class restores the previous
        // colour.
        val window = requireActivity().window
        window.statusBarColor =
            ContextCompat.getColor(
                requireActivity(),
                android.R.color.white
            )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_link_email_adress, container, false)
    }

    /**
     * Dismissing the sheet without Continue or Skip is reported like Skip: an empty string, then
     * onSheetShown. After a submit the callback is only released.
     */
    override fun onDetach() {
        callback?.run {
            if (submitted) {
                callback = null
            } else {
                onMessageSelected("")
                onSheetShown(this@LinkAccountBottomSheet)
            }
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()

        requireView().findViewById<AppCompatButton>(ViewIds.button_continue).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_skip).setOnClickListener(this)

        // With linkType "Email" the sheet asks for a mobile number with a numeric keyboard and at
        // most 10 characters; otherwise it takes an email of at most 50.
        val isLinkEmailFlow: Boolean = (linkType == "Email")

        if (isLinkEmailFlow) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_do_you_wish).text =
                context?.getString(R.string.text_do_you_wish_link_mobile)

            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).hint =
                context?.getString(R.string.text_enter_mobile_to_link)

            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).inputType =
                InputType.TYPE_CLASS_NUMBER
            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).filters =
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(10)
                )
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_do_you_wish).text =
                context?.getString(R.string.text_do_you_wish)

            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).hint =
                context?.getString(R.string.text_enter_email_to_link)

            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).filters =
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(50)
                )
        }

        requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Shows the spinner only for non-empty, all-digit text: "98" shows it, while "a@b" or
            // an empty field hides it. The emptiness check comes first because
            // TextUtils.isDigitsOnly returns true for an empty string.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (TextUtils.isDigitsOnly(s.toString())) {
                        makeViewsVisible(
                            requireView().findViewById<Spinner>(
                                ViewIds.spinner_isd
                            )
                        )
                    } else {
                        makeViewsGone(
                            requireView().findViewById<Spinner>(
                                ViewIds.spinner_isd
                            )
                        )
                    }
                } else {
                    makeViewsGone(
                        requireView().findViewById<Spinner>(
                            ViewIds.spinner_isd
                        )
                    )
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    override fun onClick(v: View?) {
        // The branches match R.id values while views are looked up through ViewIds, so both must
        // name the same ids for clicks to reach these branches.
        when (v?.id) {
            R.id.button_continue -> {
                submitted = true
                val isLinkEmailFlow: Boolean = (linkType == "Email")
                if (isLinkEmailFlow) {
                    if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).text.toString())) {
                        if (InputValidator.isValidMobileOrLongNumber(
                                requireView().findViewById<AppCompatEditText>(
                                    ViewIds.text_enter_email_to_link
                                ).text.toString()
                            )
                        ) {
                            Logger.logInfo(
                                "@@@@@@@@@ Mobile --> " + requireView().findViewById<AppCompatEditText>(
                                    ViewIds.text_enter_email_to_link
                                ).text
                            )
                            // getOrNull yields null when the codes have not loaded yet or the
                            // spinner has no selection (position -1), and that case is reported as
                            // an invalid number.
                            val isd = isdCodes.getOrNull(requireView().findViewById<Spinner>(ViewIds.spinner_isd).selectedItemPosition)
                            if (isd == null) {
                                showLongToast("Enter valid mobile number")
                                return
                            }
                            // The listener gets the ISD code without its plus sign followed by the
                            // typed digits, e.g. "+91" and "9000000000" give "919000000000".
                            callback?.run {
                                onMessageSelected(
                                    isd
                                        .replace("+", "") +
                                            requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).text
                                )
                            }
                            callback?.onSheetShown(this@LinkAccountBottomSheet)
                        } else {
                            showLongToast("Enter valid mobile number")
                        }
                    } else {
                        showLongToast("Enter mobile number")
                    }
                } else if (!TextUtils.isEmpty(
                        requireView().findViewById<AppCompatEditText>(
                            ViewIds.text_enter_email_to_link
                        ).text.toString()
                    )
                ) {
                    if (InputValidator.isValidEmail(
                            requireView().findViewById<AppCompatEditText>(
                                ViewIds.text_enter_email_to_link
                            ).text.toString()
                        )
                    ) {
                        // The email is passed exactly as typed, without trimming.
                        callback?.run {
                            onMessageSelected(requireView().findViewById<AppCompatEditText>(ViewIds.text_enter_email_to_link).text.toString())
                        }
                        callback?.onSheetShown(this@LinkAccountBottomSheet)
                    } else {
                        showLongToast("Enter valid email id")
                    }
                } else {
                    showLongToast("Enter mobile email id")
                }
            }
            // Skip reports an empty string; setting submitted first keeps onDetach from reporting
            // it a second time.
            R.id.text_skip -> {
                submitted = true
                callback?.run {
                    onMessageSelected("")
                    onSheetShown(this@LinkAccountBottomSheet)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun configureBottomSheet() {
        // The !! assumes the fragment is shown as a dialog, where the dialog already exists by
        // onViewCreated.
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    /**
     * Holds no state, so one shared object serves every sheet; onShow casts to BottomSheetDialog
     * and throws ClassCastException for any other dialog type.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val dialog: BottomSheetDialog = di as BottomSheetDialog
            val bottomSheet: FrameLayout =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val coordinator: CoordinatorLayout = bottomSheet.parent as CoordinatorLayout
            val mode = BottomSheetBehavior.from(bottomSheet)
            // A peek height equal to the full sheet height opens it fully expanded, and with
            // hiding off and outside touches ignored it cannot be dragged away or closed by
            // tapping outside.
            mode.setPeekHeight(bottomSheet.height)
            mode.setHideable(false)
            // Requests a new layout so the changed peek height takes effect.
            coordinator.parent.requestLayout()
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    companion object Factory {
        /**
         * Use this instead of the constructor: callback and linkType are plain fields set on the
         * new instance and must be in place before onViewCreated reads linkType.
         */
        fun create(listener: MessageDialogListener, updateType: String): LinkAccountBottomSheet {
            val linkAccountBottomSheet = LinkAccountBottomSheet()
            Logger.logInfo("@@@@@@@@@ Link - " + linkAccountBottomSheet.linkType)
            linkAccountBottomSheet.callback = listener
            linkAccountBottomSheet.linkType = updateType
            return linkAccountBottomSheet
        }
    }

    private fun observeIsdCodes() {
        welcomeViewModel.getSendOtpResultLiveData().observe(this, object : Observer<ResponseWrapper<IsdCodesResponse>> {
            override fun onChanged(t: ResponseWrapper<IsdCodesResponse>?) {
                t?.let { wrapper ->
                    wrapper.data?.let { response ->
                        response.data?.items?.let { items ->
                            val list: ArrayList<String> = ArrayList()
                            // Null or empty codes are skipped and a missing plus sign is added, so
                            // items "1", "+91", "44" become ["+91", "+1", "+44"]; duplicates are
                            // kept.
                            for (it in items) {
                                if (it.code != null && !TextUtils.isEmpty(it.code)) {
                                    var code: String = it.code!!
                                    code = if (code.startsWith("+")) code else "+$code"
                                    // India's code is kept at the top of the list
                                    if (code.equals("+91")) {
                                        list.add(0, code)
                                    } else {
                                        list.add(code)
                                    }
                                }
                            }
                            // The shared list is refilled in place rather than replaced, so
                            // getIsdCodes and onClick keep seeing the same object.
                            getIsdCodes().clear()
                            getIsdCodes().addAll(list)
                            populateIsdSpinner(getIsdCodes())
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what onClick indexes.
     */
    fun getIsdCodes(): ArrayList<String> {
        return isdCodes;
    }

    fun populateIsdSpinner(isdCodes: ArrayList<String>) {
        // A new adapter is built on each delivery. ArrayAdapter keeps a reference to the given
        // list, so the spinner shows the same entries that onClick indexes.
        val spinnerArrayAdapter =
            ArrayAdapter<String>(requireContext(), R.layout.layout_isd, isdCodes)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_isd)
        requireView().findViewById<Spinner>(ViewIds.spinner_isd)
            .setAdapter(spinnerArrayAdapter)
        // Selects the first entry without animation, which is "+91" whenever that code was
        // received.
        requireView().findViewById<Spinner>(ViewIds.spinner_isd).setSelection(0, false)
        requireView().findViewById<Spinner>(ViewIds.spinner_isd)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                // Selection changes need no handling here, since onClick reads
                // selectedItemPosition at submit time.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            })
    }
}
