/*
 * A bottom sheet shows the stored user's name, age, mobile or email, and avatar, and offers
 * portfolio setup choices. Tapping the continue button reports index 0 to the listener. Tapping
 * one of the four options reports index 1 to 4. Every tap uses the tag "genie_setup_portfolio" and
 * then passes this sheet to `onSheetShown`. The callback object comes only from `newInstance` and
 * is released in `onDestroy`. User details are read from preferences once the view exists. When
 * the dialog is shown, the shared show listener sizes it to its full height.
 */
package com.quarilia.presentation.view.onboarding.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.hdodenhof.circleimageview.CircleImageView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class PortfolioSetupBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * This is set only by `newInstance` and is not stored in arguments. A sheet recreated by the
     * system has a null listener, so its taps report nothing.
     */
    private var listener: ObjectDialogListener? = null
    private var name: String? = null

    /**
     * Koin resolves the helper lazily, on the first access in `populateUserInfo`.
     */
    private val preferenceHelper: PreferenceHelper by inject()

    companion object PortfolioSetupFactory {
        fun newInstance(
            listener: ObjectDialogListener,
            name: String
        ): PortfolioSetupBottomSheet =
            PortfolioSetupBottomSheet().apply {
                this.listener = listener
                this.name = name
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in `onCreate`, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_portfolio_setup_bottom,
            container, false
        )
    }

    override fun onDestroy() {
        // Clearing the reference stops the sheet holding onto the caller after destruction.
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the show listener now, while the view exists and before the dialog is shown.
        configureDialog()
        // The continue button goes to this class's `onClick`, which reports index 0.
        requireView().findViewById<AppCompatButton>(ViewIds.button_continue).setOnClickListener(this)
        populateUserInfo()
        requireView().findViewById<AppCompatImageView>(ViewIds.image_setup_option_one).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The options differ only in the index they report. The sheet is not dismissed
                // here; what happens next is up to the listener.
                listener?.onObjectSelected(1, "genie_setup_portfolio")
                listener?.onSheetShown(this@PortfolioSetupBottomSheet)
            }

        })
        requireView().findViewById<AppCompatImageView>(ViewIds.image_setup_option_two).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onObjectSelected(2, "genie_setup_portfolio")
                listener?.onSheetShown(this@PortfolioSetupBottomSheet)
            }

        })
        requireView().findViewById<AppCompatImageView>(ViewIds.image_setup_option_three).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onObjectSelected(3, "genie_setup_portfolio")
                listener?.onSheetShown(this@PortfolioSetupBottomSheet)
            }

        })
        requireView().findViewById<AppCompatTextView>(ViewIds.text_setup_option_four).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onObjectSelected(4, "genie_setup_portfolio")
                listener?.onSheetShown(this@PortfolioSetupBottomSheet)
            }

        })
    }

    /**
     * Only the continue button id is handled. Any other view, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_continue -> {
                listener?.onObjectSelected(0, "genie_setup_portfolio")
                listener?.onSheetShown(this)
            }
        }
    }

    /**
     * Alter dialog properties.
     */
    private fun configureDialog() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    private fun populateUserInfo() {

        // Each value falls back to its default when unset. Empty strings skip the matching UI
        // update, so the layout's text stays.
        val userName = preferenceHelper.getUserName("").toString()
        val mobile = preferenceHelper.getMobileNum("").toString()
        val email = preferenceHelper.getUserEmailId("").toString()
        // The default 0 becomes "0" and is treated as no age. For example, a stored 34 shows "34
        // Yrs".
        val age = preferenceHelper.getAge(0).toString()

        if (userName.isNotEmpty()) {
            val textV = requireView().findViewById<AppCompatTextView>(ViewIds.text_user)
            textV.text = userName
        }
        if (age.isNotEmpty() && age != "0") {
            val textV = requireView().findViewById<AppCompatTextView>(ViewIds.text_age)
            textV.text = "$age Yrs"
        }

        // The mobile number takes priority. With neither mobile nor email, both views keep their
        // layout visibility.
        if (mobile.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_email).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile).text = mobile
        } else if (email.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.text_email).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.text_email).text = email

        }
        // A stored image is loaded with the first avatar as its placeholder. Without one, that
        // avatar is loaded directly, so the image view never stays blank.
        if (!TextUtils.isEmpty(preferenceHelper.getUserImage("").toString())) {
            Glide.with(this)
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(preferenceHelper.getUserImage(""))
                .into(requireView().findViewById<CircleImageView>(ViewIds.image_avatar))
        }
        else {
            Glide.with(this).asBitmap().load(R.drawable.ic_avatar_1)
                .into(requireView().findViewById<CircleImageView>(ViewIds.image_avatar))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
