/*
 * Holds a user id and a module id, both starting at zero.
 */
package com.quarilia.data.cloud.request.lms

class GetLessonQuizByIdRequest {
    var userId: Int = 0
    var moduleId: Int = 0
}
