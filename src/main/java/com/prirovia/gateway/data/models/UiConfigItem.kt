package com.prirovia.gateway.data.models

/**
 * Texts and switches of the gateway screens. Every part has a default, so a partial config from
 * the gateway still yields usable values.
 */
data class UiConfigItem(
    val browserConsent: BrowserConsent? = null,
    val mixpanel: Mixpanel? = null,
    val clickToContinue: ClickToContinue = ClickToContinue(),
    val preBrokerChooser: PreBrokerChooser = PreBrokerChooser(),
    val preConnect: PreConnect = PreConnect(),
    val loginFailed: LoginFailed = LoginFailed(),
    val orderflowWaiting: OrderflowWaiting = OrderflowWaiting(),
    val postConnect: PostConnect = PostConnect(),
    val postImportHoldings: PostImportHoldings = PostImportHoldings()
) {
    data class BrowserConsent(
        val show: Boolean? = null,
        val repeat: Boolean? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val positiveBtnTxt: String? = null,
        val negativeBtnTxt: String? = null
    )

    data class Mixpanel(
        val projectKey: String? = null
    )
}
