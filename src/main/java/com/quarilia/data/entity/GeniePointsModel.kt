/*
 * Turns a points record into a FaqsModel by copying its seven fields into that model's setters and
 * properties, one field per target member.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel

class GeniePointsModel {

    /**
     * Defaults apply only when a field is never assigned. An explicit null is still passed on to
     * the FaqsModel setter or property as null.
     */
    var balance: Int? = 0
    var earned: Int? = 0
    var claimed: Boolean? = null
    var source: String? = ""
    var description: String? = ""
    var title: String? = ""
    var date: String? = ""

    fun toGeniePoints(): FaqsModel {
        val faqsModel = FaqsModel()

        faqsModel.setPosition(this.balance)
        faqsModel.setCount(this.earned)
        faqsModel.setVisible(this.claimed)
        faqsModel.answer = this.source
        faqsModel.question = this.description
        faqsModel.setTitle(this.title)
        faqsModel.setSubtitle(this.date)

        return faqsModel
    }

}
