/*
 * Gson type token that keeps HashMap<String, Any> available at runtime for parsing.
 */
package com.quarilia.presentation.view.utils

import com.google.gson.reflect.TypeToken

class KycPersonalTypeToken internal constructor() : TypeToken<HashMap<String, Any>>()
