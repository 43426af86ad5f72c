/*
 * Gson type token for ArrayList<MutualFundItem>, the list shape saveMultiflowMFItems stores as
 * JSON.
 */
package com.quarilia.presentation.view.utils

import com.google.gson.reflect.TypeToken
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem

class UpdatedMultiflowMfItemTypeToken internal constructor() : TypeToken<ArrayList<MutualFundItem>>()
