/*
 * Asks for a profile name during onboarding and then moves on to portfolio setup. initView shows
 * the keyboard on the name field and reads the age, image and edit-name arguments once. Each tap
 * on Next saves the trimmed text, builds a fresh bundle that forwards those arguments with an
 * empty From, and navigates only if the InputValidator check on the trimmed name passes; otherwise
 * it shows a toast.
 */
package com.quarilia.presentation.view.onboarding.login.profileName

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.text.ViewUtils

class UserProfileNameFragment : BaseFragment<UserProfileNameViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_name
    }

    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.profileName,
            UserProfileNameFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun initView() {
        val etUserM = requireView().findViewById<AppCompatEditText>(R.id.ed_user_name)
        ViewUtils.showKeyboard(etUserM)

        // requireArguments throws if the fragment was opened without arguments. edit_name may stay
        // null and is forwarded as null, while age and image fall back to an empty string.
        val fromAuth = requireArguments().getString("edit_name")
        val fromAge = requireArguments().getString("user_Age") ?: ""
        val fromImage = requireArguments().getString("user_image") ?: ""
        val fromNav = viewModel.label

        requireView().findViewById<AppCompatButton>(R.id.bt_next).setOnClickListener {

            val inputName = requireView().findViewById<AppCompatEditText>(R.id.ed_user_name)
            // This runs before the check below, so every tap replaces the stored name, even when
            // navigation is refused.
            preferenceHelper.saveUserName(inputName.text.toString().trim())
            val name = inputName.text.toString()
            val edtNme = name.trim()
            val bundle = Bundle()
            bundle.putString("From", "")
            bundle.putString("user_Age", fromAge)
            bundle.putString("edit_name", fromAuth)
            bundle.putString("user_image", fromImage)

            if (InputValidator.hasSpecialCharacters(edtNme)) {
                findNavController().navigate(
                    R.id.action_navigation_user_name_to_navigation_setup_portfolio_fragment1,
                    bundle
                )
            } else {
                ViewUtils.showLongToast(this, "Please enter username")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
