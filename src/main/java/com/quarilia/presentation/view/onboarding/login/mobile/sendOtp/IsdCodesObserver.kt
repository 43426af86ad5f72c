/*
 * Turns an ISD code response into a list of dial codes, each with a leading "+", and publishes it
 * through a LiveData that screens observe. It is a single shared object, so every fragment that
 * attaches it writes to and reads from the same list.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendOtp

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResponseWrapper

object IsdCodesObserver : Observer<ResponseWrapper<IsdCodesResponse>> {
    /** The codes list, "+91" first, for the screen's ISD label. */
    val codes = MutableLiveData<ArrayList<String>>()

    override fun onChanged(data: ResponseWrapper<IsdCodesResponse>) {
        // If the wrapper, its data or its items is null, the codes value is left unchanged. An
        // empty items list publishes an empty list.
        data.data?.data?.items?.let { items ->
            val countryList = ArrayList<String>()
            for (item in items) {
                val code = item.code
                if (code != null && !TextUtils.isEmpty(code)) {
                    // Code 91 goes to the top of the list, every other code to the end.
                    if (code.removePrefix("+") == "91") {
                        if (code.startsWith("+")) {
                            // If several entries are 91, the last one seen ends up first. For
                            // example, items "91" and "44" give ["+91", "+44"].
                            countryList.add(0, code)
                        } else {
                            countryList.add(0, "+$code")
                        }
                    } else {
                        if (code.startsWith("+")) {
                            countryList.add(code)
                        } else {
                            countryList.add("+$code")
                        }
                    }
                }
            }
            // Setting the value here is allowed because LiveData calls onChanged on the main
            // thread.
            codes.value = countryList
        }
    }
}
