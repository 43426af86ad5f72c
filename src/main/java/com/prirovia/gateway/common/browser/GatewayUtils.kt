package com.prirovia.gateway.common.browser

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.prirovia.gateway.R
import com.prirovia.gateway.di.factory.environment.GatewayRepository

object GatewayUtils {

    /**
     * Fills the placeholders of a configured text: <DISTRIBUTOR> with the distributor's name and
     * <BROKER> with the selected broker's display name, when one is selected.
     */
    fun processInput(input: String, gatewayRepo: GatewayRepository): String {
        var text = input.replace("<DISTRIBUTOR>", gatewayRepo.targetDistributor)
        gatewayRepo.targetBroker?.brokerDisplayName?.let { text = text.replace("<BROKER>", it) }
        return text
    }

    /**
     * Plays the loader of the current gateway in a loop.
     */
    fun attachLottieAnimation(view: LottieAnimationView, gatewayRepo: GatewayRepository) {
        val loader = if (gatewayRepo.currentGateway.contains("tickertape", ignoreCase = true))
            R.raw.tickertape_loader else R.raw.prirovia_loader
        view.setAnimation(loader)
        view.repeatCount = LottieDrawable.INFINITE
        view.playAnimation()
    }
}
