package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.quarilia.data.entity.NewsTeaserMapper

@Keep
data class NewsCategoryItem (
        val id: String,
        val name: String
)

{
        /**
         * The id becomes the title and the name becomes the summary.
         */
        fun toEntity() : NewsTeaserMapper {
                return NewsTeaserMapper().apply {
                        this.title = this@NewsCategoryItem.id
                        this.summary = this@NewsCategoryItem.name

                        }

                }
}
