/*
 * A mutable holder for one row of a portfolio holding. It is filled either all at once through the
 * full constructor, or field by field through setters after the empty constructor. Every property
 * except description also has explicit get and set methods that read and write the same backing
 * field as the property, so callers see one value whichever path they use. No value is checked or
 * derived from another.
 */
package com.quarilia.presentation.view.portfolio.holding

class PortfolioHolding {

    /**
     * row number
     */
    @get:JvmName("rowNumberField") @set:JvmName("rowNumberField") var rowNumber: Int = 0

    /**
     * description
     */
    var description: String? = null

    /**
     * quantity
     */
    @get:JvmName("quantityField") @set:JvmName("quantityField") var quantity: Int = 0

    /**
     * symbol
     */
    @get:JvmName("symbolField") @set:JvmName("symbolField") var symbol: String? = null

    /**
     * units
     */
    @get:JvmName("unitsField") @set:JvmName("unitsField") var units: Int = 0

    /**
     * exchange
     */
    @get:JvmName("exchangeField") @set:JvmName("exchangeField") var exchange: String? = null

    /**
     * currency
     */
    @get:JvmName("currencyField") @set:JvmName("currencyField") var currency: String? = null

    /**
     * price
     */
    @get:JvmName("priceField") @set:JvmName("priceField") var price: Int = 0

    /**
     * total
     */
    @get:JvmName("totalField") @set:JvmName("totalField") var total: Int = 0

    /**
     * label
     */
    @get:JvmName("labelField") @set:JvmName("labelField") var label: String? = null

    /**
     * active
     */
    @get:JvmName("activeField") @set:JvmName("activeField") var active: Boolean = false

    /**
     * note
     */
    @get:JvmName("noteField") @set:JvmName("noteField") var note: String? = null

    /**
     * Leaves every field at its default until setters fill it: numbers 0, strings null and active
     * false.
     */
    constructor()

    /**
     * Copies each argument as given. total is stored as passed, not computed, so a caller passing
     * price 10 and quantity 3 must also pass 30 if the row should agree.
     */
    constructor(
        rowNumber: Int,
        description: String?,
        quantity: Int,
        symbol: String?,
        units: Int,
        exchange: String?,
        currency: String?,
        price: Int,
        total: Int,
        label: String?,
        active: Boolean,
        note: String?
    ) {
        this.rowNumber = rowNumber
        this.description = description
        this.quantity = quantity
        this.symbol = symbol
        this.units = units
        this.exchange = exchange
        this.currency = currency
        this.price = price
        this.total = total
        this.label = label
        this.active = active
        this.note = note
    }

    fun setNote(note: String?) {
        this.note = note
    }

    /**
     * The properties' own accessors are renamed with JvmName, for example to rowNumberField, so
     * that on the JVM they do not clash with this explicitly declared getRowNumber and its
     * siblings. description has no such pair and keeps its default accessor names.
     */
    fun getRowNumber(): Int {
        return rowNumber
    }

    fun setRowNumber(rowNumber: Int) {
        this.rowNumber = rowNumber
    }

    fun getQuantity(): Int {
        return quantity
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }

    fun getSymbol(): String? {
        return symbol
    }

    fun setSymbol(symbol: String?) {
        this.symbol = symbol
    }

    fun getUnits(): Int {
        return units
    }

    fun setUnits(units: Int) {
        this.units = units
    }

    fun getExchange(): String? {
        return exchange
    }

    fun setExchange(exchange: String?) {
        this.exchange = exchange
    }

    fun getCurrency(): String? {
        return currency
    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun getPrice(): Int {
        return price
    }

    fun setPrice(price: Int) {
        this.price = price
    }

    fun getTotal(): Int {
        return total
    }

    fun setTotal(total: Int) {
        this.total = total
    }

    fun getLabel(): String? {
        return label
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun getActive(): Boolean {
        return active
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun getNote(): String? {
        return note
    }

    fun acceptNote(note: String?) {

    }
}
