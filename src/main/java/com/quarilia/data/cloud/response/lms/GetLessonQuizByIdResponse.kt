/*
 * Types a response body as a mutable list of quiz items; each override only forwards to the
 * matching ArrayList member for the item type.
 */
package com.quarilia.data.cloud.response.lms

class GetLessonQuizByIdResponse : ArrayList<GetLessonQuizByIdResponseItem>(){
    override val size: Int
        get() = super.size
    /**
     * GetLessonQuizByIdResponseItem does not override equals, so contains, indexOf, lastIndexOf
     * and remove match items by reference, not by field values.
     */
    override operator fun contains(element: com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem): Boolean = super.contains(element)
    override fun indexOf(element: com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem): Int = super.indexOf(element)

    override fun lastIndexOf(element: com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem): Int = super.lastIndexOf(element)

    override fun remove(element: com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem): Boolean = super.remove(element)
    /**
     * Shifts later items down one place and returns the removed one.
     */
    override fun removeAt(index: Int): GetLessonQuizByIdResponseItem = super.removeAt(index)
}
