package com.prirovia.gateway.data.crashLog

/**
 * The crashes sent in one upload.
 */
class CrashLogRequest : ArrayList<CrashLogRequestItem>()
