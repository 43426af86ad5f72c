/*
 * Builds a Summary whose count is the favourite chapters count and whose products are the
 * converted modules.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Summary

class GetModuleListResponse{


    var moduleList: List<ModuleList>? = null

    var favouriteChaptersCount: Int? = null

   fun toEntity() =Summary().apply {
     count = favouriteChaptersCount
       products = moduleList?.map {
           it.toEntity()
       }

   }

}
