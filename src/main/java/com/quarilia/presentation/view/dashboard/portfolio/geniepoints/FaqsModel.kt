/*
 * Holds one FAQ entry: a public question and answer that start as empty strings, plus a title,
 * subtitle, position, count and visibility flag that can only be written through their setters.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

class FaqsModel {

    private var title: String? = null
    private var subtitle: String? = null
    private var position: Int? = 0
    private var count: Int? = 0
    private var isVisible: Boolean? = null
    var question: String? = ""

    var answer: String? = ""

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setPosition(position: Int?) {
        this.position = position
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setCount(count: Int?) {
        this.count = count
    }

    fun setVisible(visible: Boolean?) {
        isVisible = visible
    }
}
