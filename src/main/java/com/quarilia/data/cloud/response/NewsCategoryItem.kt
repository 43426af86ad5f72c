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
                        this.t = this@NewsCategoryItem.id
                        this.s = this@NewsCategoryItem.name

                        }

                }
}
