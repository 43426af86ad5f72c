package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

/**
 * The forgot-password OTP screen runs on the OTP view model: its forget-password email/mobile
 * verification, the login OTP resend and their result holders are the ones that screen uses.
 */
typealias VerifyForgetPasswordViewModel = VerifyOtpViewModel2
