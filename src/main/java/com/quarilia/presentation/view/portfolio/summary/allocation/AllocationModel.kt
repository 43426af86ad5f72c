/*
 * Holds one allocation row and is Serializable so fragments can put it in a Bundle. The
 * constructor turns a null name into an empty string and a null percent into zero. It keeps value,
 * type and details exactly as given, so those can stay null.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import java.io.Serializable

class AllocationModel(name: String?, value: Double?, percent: Float?, type: String?, details: String?, detailsType: String?, detailsValue: Double?) : Serializable {
    /**
     * The JVM getter names are changed so that these properties do not clash with the explicit
     * getName-style methods below.
     */
    @get:JvmName("nameField") var name = ""
    @get:JvmName("valueField") var value: Double? = 0.0
    @get:JvmName("percentageField") var percentage = 0f
    @get:JvmName("categoryField") var category: String? = ""
    @get:JvmName("detailsField") var details: String? = null


    init {
        this.name = name ?: ""
        this.value = value
        percentage = percent ?: 0f
        category = type
        this.details = details
    }

    fun getName(): String {
        return name
    }

    fun getValue(): Double? {
        return value
    }

    fun getCategory(): String? {
        return category
    }

    fun getPercentage(): Float {
        return percentage
    }

    fun getDetails(): String? {
        return details
    }

    /**
     * The colour of this allocation's bar: the details text the server sends with it.
     */
    val color: String?
        get() = details
}
