/*
 * Fetches a lesson count and a module list through two use cases. Each successful result is mapped
 * with toApi, wrapped in ResponseWrapper.success and published to its own LiveData. The calls are
 * independent, and only success is handled here, so on failure the matching LiveData keeps its
 * previous value.
 */
package com.quarilia.e.c.d.a.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.lms.GetLessonCountRequest
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.mapping2.Range
import com.quarilia.mapping2.Summary
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.lms.GetLessonCountUseCase
import com.quarilia.domain.usecase.lms.GetModuleListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.gateway.client.model.api.ApiBadges
import com.quarilia.gateway.client.model.api.ModuleListResponse

class LessonViewModel(
    private val getLessonCountUC: GetLessonCountUseCase,
    private val getModuleListUC: GetModuleListUseCase
) :
    BaseViewModel() {

    /**
     * Each Result field is the same MutableLiveData as the field before it, so the view may
     * observe either name.
     */
    val lessonCountLiveData = MutableLiveData<ResponseWrapper<ApiBadges>>()
    val lessonCountResult = lessonCountLiveData

    val moduleListLiveData = MutableLiveData<ResponseWrapper<ModuleListResponse>>()
    val moduleListResult = moduleListLiveData

    fun fetchLessonCount(getLessonCountRequest: GetLessonCountRequest) {
        // This observer gets true as its second argument, while the module-list observer below
        // uses the single-argument form.
        getLessonCountUC.execute(object :
            StatefulObserver<Range>(this, true) {
            override fun onSuccess(t: Range) {
                // setValue must run on the main thread. A value set before any observer attaches
                // is still delivered to the first active observer.
                lessonCountResult.value = ResponseWrapper.success(t.toApi())
            }
        }, getLessonCountRequest)
    }

    fun fetchModuleList(
        getModuleListRequest: GetModuleListRequest
    ) {
        getModuleListUC.execute(object :
            StatefulObserver<Summary>(this) {
            override fun onSuccess(t: Summary) {
                t.toApi()
                moduleListResult.value = ResponseWrapper.success(t.toApi())
            }
        }, getModuleListRequest)
    }
}
