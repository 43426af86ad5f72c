/*
 * Subclasses Gson's TypeToken over T; its internal constructor limits creation to this module.
 */
package com.priverel.lightweightcharts.api.delegates

import com.google.gson.reflect.TypeToken

class SeriesOptionsCollectionType<T> internal constructor() : TypeToken<T>()
