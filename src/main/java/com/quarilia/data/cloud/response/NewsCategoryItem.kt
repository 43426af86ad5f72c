/*
 * Carries a news category's id and name and maps them onto a NewsTeaserMapper.
 */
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
         * The id and the name are copied unchanged.
         */
        fun toEntity() : NewsTeaserMapper {
                return NewsTeaserMapper().apply {
                        // The labels are needed because inside apply a bare id or name would refer
                        // to the mapper's own property.
                        this.id = this@NewsCategoryItem.id
                        this.name = this@NewsCategoryItem.name

                        }

                }
}
