package com.prirovia.gateway.data.models

/**
 * Free-form transaction settings of the gateway, passed on to the broker page as they came.
 */
class MetaOrderConfig : LinkedHashMap<String, Any?>()
