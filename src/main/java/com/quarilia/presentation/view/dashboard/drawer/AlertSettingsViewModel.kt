/*
 * View model for the alert settings drawer that starts use-case calls and publishes their results
 * through LiveData. fetchAlertSettings loads the user's drawer items, builds each one and posts
 * the list to settingsLiveData. deleteSnsToken sends a delete request and posts the converted
 * result to deleteResultLiveData. Each call passes an observer tied to this view model and
 * overrides only onSuccess.
 */
package com.quarilia.presentation.view.dashboard.drawer

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.DeleteSNSTokenRequest
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DrawerItemBuilder
import com.quarilia.domain.usecase.AlertListUseCase
import com.quarilia.domain.usecase.NotificationSettingUseCase
import com.quarilia.domain.usecase.SnsTokenDeleteUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.DashBoardText
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage

class AlertSettingsViewModel(
    private val settingsAlertUseCase: AlertListUseCase,
    setSettingAlertUseCase: NotificationSettingUseCase,
    private val deleteSnsTokenUseCase: SnsTokenDeleteUseCase
) : BaseViewModel() {

    /**
     * Holds the built settings, wrapped as a success, after fetchAlertSettings completes.
     */
    val settingsLiveData = MutableLiveData<ResponseWrapper<List<AlertSetting>>>()
    val stockAlertLiveData = MutableLiveData<ResponseWrapper<StockAlertMessage>>()
    var deleteResultLiveData = MutableLiveData<ResponseWrapper<DashBoardText>>()

    /**
     * Reads deleteResultLiveData again on every access, so it returns whatever object that var
     * holds at the time.
     */
    val deleteResult: MutableLiveData<ResponseWrapper<DashBoardText>>
        get() {
            return deleteResultLiveData
        }

    fun deleteSnsToken(deleteSNSTokenRequest: DeleteSNSTokenRequest) {
        deleteSnsTokenUseCase.execute(object :
            StatefulObserver<DashboardEntity>(this@AlertSettingsViewModel) {
            // Converts the entity with toDashboardModel before posting, so observers get a
            // DashBoardText and not the raw entity.
            override fun onSuccess(any: DashboardEntity) {
                deleteResultLiveData.value = ResponseWrapper.success(any.toDashboardModel())
            }
        }, deleteSNSTokenRequest)
    }

    fun fetchAlertSettings(userId: Int) {
        settingsAlertUseCase.execute(object :
            StatefulObserver<ArrayList<DrawerItemBuilder>>(this@AlertSettingsViewModel) {
            override fun onSuccess(any: ArrayList<DrawerItemBuilder>) {

                // Calls build() on each DrawerItemBuilder in list order, so the settings keep the
                // order the use case returned.
                val collection = any.map { item ->
                    item.build()
                }
                this@AlertSettingsViewModel.settingsLiveData.value =
                    ResponseWrapper.success(collection)
            }
        }, userId)
    }
}
