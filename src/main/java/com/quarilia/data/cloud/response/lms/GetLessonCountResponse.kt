/*
 * Maps completed and total lesson counts onto a Range's min and max respectively.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Range

data class GetLessonCountResponse(
    val completedLesson: Int? = 0,
    val totalLesson: Int? = 0
){
   fun toEntity() = Range().apply {

        min = completedLesson

        max=  totalLesson

    }

}
