/*
 * Shows an insurance screen whose button sends the user's stored profile to
 * ProductRedirectViewModel twice, once as an add-product request and once as a redirection
 * request. The redirection result arrives through redirectionLiveData, and its observer opens a
 * web view carrying the returned token. The observer is registered in initView, before any tap can
 * send a request.
 */
package com.quarilia.presentation.view.more

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.data.cloud.request.AddProductRequest
import com.quarilia.data.cloud.request.JsonData
import com.quarilia.data.cloud.request.RflRedirectionRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.more.rfl.AuthState
import com.quarilia.presentation.view.more.rfl.ProductRedirectViewModel
import kotlinx.android.synthetic.main.activity_insurance.*

class InsuranceActivity : BaseActivity<ProductRedirectViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_insurance
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        actionBar?.hide()

        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // One tap sends both requests. The web view opens only from the redirection observer, not
        // from the add-product call.
        btn_carry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitAddProduct()
                requestRflRedirection()
            }
        })

        observeRflUrl()
    }

    // Builds the payload from the profile stored in preferenceHelper. JsonData is created first so
    // that every safe call below reaches it.
    private fun submitAddProduct() {
        val request = AddProductRequest()
        request.jsonData = JsonData()
        request.jsonData?.firstName = "${preferenceHelper.getFirstName()}"
        request.jsonData?.email = preferenceHelper.getEmail()
        request.jsonData?.dob = preferenceHelper.getDob()
        request.jsonData?.mintUserId = preferenceHelper.getUserId()
        request.jsonData?.phoneNumber = preferenceHelper.getPhoneNumber()
        request.jsonData?.themeId = "W"

        viewModel.addProduct(request)
    }

    // Sends the same profile fields as submitAddProduct, under snake_case names, with the last and
    // middle names set explicitly.
    private fun requestRflRedirection() {
        val request = RflRedirectionRequest()
        request.first_name = "${preferenceHelper.getFirstName()}"
        request.email = preferenceHelper.getEmail()
        request.dob = preferenceHelper.getDob()
        request.last_name = ""
        request.middle_name = ""
        request.mint_user_id = preferenceHelper.getUserId()
        request.phone_number = preferenceHelper.getPhoneNumber()
        request.theme_id = "W"

        viewModel.redirect(request)
    }

    // Runs for each value the LiveData emits, whatever its status. The token is passed under the
    // "RFLUrl" key and is null when data or authData is missing.
    fun observeRflUrl() {
        viewModel.redirectionLiveData().observe(this, object : Observer<ResponseWrapper<AuthState>> {
            override fun onChanged(t: ResponseWrapper<AuthState>) {
                // Jump to web view now.
                val bundle = Bundle()
                bundle.putString("RFLUrl", t.data?.authData?.token)
                navigator.openWebView(this@InsuranceActivity, bundle)
            }
        })
    }

    // Logs the screen view after the base onResume runs.
    override fun onResume() {
        super.onResume()

        utilsViewModel.logScreenView(
            utilsViewModel.marketsInsurance,
            InsuranceActivity::class.java.simpleName
        )
    }
}
