/*
 * A view model that holds three LiveData streams for mutual fund screens. Only the units stream is
 * read through getMFUnitsData, which ChoosePortfolioDialog observes for passbook results.
 */
package com.quarilia.mutualfunds.bottomsheets

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.oro.requests.FolioWiseUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class MfUnitsViewModel(mBuySellUC: MFUnitPassbookUseCase, oroGetPortfolioUC: FolioWiseUseCase,
    saveOroWealthTokenUC: SaveUserTokenUseCase)   : BaseViewModel() {
    /**
     * The results are wrapped in ResponseWrapper, so observers switch on its status, as the dialog
     * does.
     */
    private var unitsResult = MutableLiveData<ResponseWrapper<MfUnitsPassbookModel?>>()
    var mfDetailsResult = MutableLiveData<ResponseWrapper<Any?>>()
    val mfBenchmarksResult = MutableLiveData<ResponseWrapper<Any?>>()
    /**
     * The mutable instance is returned, so callers can post values as well as observe them.
     */
    fun getMFUnitsData() : MutableLiveData<ResponseWrapper<MfUnitsPassbookModel?>> = unitsResult
    init {
        // This logs the class name each time an instance is built.
        Logger.logDebug("vm_debug_tag: ${MfUnitsViewModel::class.java.simpleName}")
    }

}
