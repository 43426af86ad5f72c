package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel

/**
 * Balance and earned default to 0 and the text fields to an empty string. Claimed defaults to
 * null, so visible is null unless claimed is set.
 */
class GeniePointsModel {

    var balance: Int? = 0
    var earned: Int? = 0
    var claimed: Boolean? = null
    var source: String? = ""
    var description: String? = ""
    var title: String? = ""
    var date: String? = ""

    fun toGeniePoints(): FaqsModel {
        val faqsModel = FaqsModel()

        faqsModel.position = this.balance
        faqsModel.count = this.earned
        faqsModel.visible = this.claimed
        faqsModel.answer = this.source
        faqsModel.question = this.description
        faqsModel.title = this.title
        faqsModel.subtitle = this.date

        return faqsModel
    }

}
