package com.prirovia.gateway.screens.transaction.activity

import android.os.Handler

/**
 * One shared instance. Each call builds a Handler on the calling thread's Looper.
 */
private class HandlerFactory : () -> Handler {

		companion object {
			val instance = HandlerFactory()
		}

		override fun invoke() = Handler()
	}
