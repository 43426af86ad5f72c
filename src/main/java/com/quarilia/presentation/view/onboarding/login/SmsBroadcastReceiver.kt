package com.quarilia.presentation.view.onboarding.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.quarilia.presentation.view.utils.Logger

/**
 * Broadcast receiver for SMS messages received on the device.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    private var listener: SmsListener? = null

    /**
     * Interface to aid in communicating an event back when a text message has been received.
     */
    interface SmsListener {
        fun onSmsReceived(smsIntent: Intent?)
        fun onTimeout()
    }

    /**
     * Set the receiving mechanism of an activity to the passed [SmsListener] variable.
     */
    fun setListener(listener: SmsListener?) {
        this.listener = listener
    }

    /**
     * Only SMS Retriever broadcasts are handled; the extras bundle is required and its absence
     * throws.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras

            val status = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status?

            status?.let {
                // Statuses other than success and timeout are ignored, and events are dropped
                // while no listener is set.
                when (it.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val smsMessage = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                        Logger.logInfo("This is the message $$$$$$  ")
                        // The parsed code is added to the same intent as "OTP" and may be null or
                        // empty when parsing finds none.
                        intent.putExtra("OTP", SmsOtpParser.extractOtp(smsMessage))
                        listener?.onSmsReceived(intent)
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        Logger.logInfo("Timeout exception")
                        listener?.onTimeout()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
