/*
 * Shows the user's favourite learning modules in a list, requesting ten per page, and opens a
 * module's chapters when a row is tapped. Results come back through the view model's module list,
 * which is observed from onCreate, while initView and onResume reset currentPage to 0 and start a
 * request. Each successful result advances currentPage, hands the modules to the adapter and shows
 * or hides the no-data text by the adapter's item count; an error shows a toast. setupRecyclerView
 * must run before the first success arrives, because the observer uses the lateinit adapter.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.drawer.adapter.LessonAdapter
import com.quarilia.presentation.view.dashboard.drawer.viewmodel.FavouriteModuleViewModel
import com.quarilia.gateway.client.model.api.LearnModule
import com.quarilia.gateway.client.model.api.ModuleListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

class FavouriteModuleChapterFragment : BaseFragment<FavouriteModuleViewModel>() {

  /**
   * Zero-based page number sent as pageNo; it is reset to 0 before each load from initView or
   * onResume and increased only after a successful response.
   */
  private var currentPage: Int = 0
  lateinit var getFavouriteModuleAdapter: LessonAdapter

  override fun onAttach(context: Context) {
    utils.logScreenView(utils.learnFavouriteChapters, FavouriteModuleChapterFragment::class.java.simpleName)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate, with the fragment as lifecycle owner, so it is added once per
    // fragment instance rather than once per view.
    observeModuleList()
  }

  override fun onResume() {
    super.onResume()
    // Starting again from page 0 on every resume means that returning to the screen fetches the
    // first page, not the next one.
    currentPage = 0
    loadModules()
  }

  override fun initView() {
    currentPage = 0
    setupRecyclerView()
    loadModules()
  }

  /*------------------------------------------------ Observers -----------------------------------------------*/

  private fun observeModuleList() {
    viewModel.getModuleList().observe(this, object : Observer<ResponseWrapper<ModuleListResponse>> {
      override fun onChanged(t: ResponseWrapper<ModuleListResponse>?) {
        when (t?.status) {
          ResourceStatus.SUCCESS -> {
            // The counter moves on as soon as a success arrives, before the adapter is updated.
            currentPage += 1
           // The !! throws if a success carries null data, and the cast throws if products is not
           // an ArrayList.
           val modules = t?.data!!.products
            getFavouriteModuleAdapter.setModules(modules as ArrayList<LearnModule>)

            // Uses the adapter's count after setModules, so the no-data text follows what the list
            // now holds, not the size of the response.
            if(getFavouriteModuleAdapter.itemCount == 0){
              ViewUtils.makeViewsVisible( requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
            }else{
              ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
            }

          }
          ResourceStatus.ERROR -> {
            ViewUtils.showFragmentToast(this@FavouriteModuleChapterFragment, t?.message.toString())
          }
          else -> {}
        }
      }
    })
  }

  /*------------------------------------------------ Data -----------------------------------------------*/

  private fun loadModules() {
    // Nothing is requested when no user id is stored. Integer.parseInt throws
    // NumberFormatException if the stored id is not a decimal integer.
    if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
      viewModel.loadFavouriteModules(buildModuleRequest(Integer.parseInt(
              preferenceHelper.getUserId()),
              currentPage,
              10))
    }
  }

  /*------------------------------------------------ Requests -----------------------------------------------*/

  private fun buildModuleRequest(
          planId: Int,
          currentPage: Int,
          pageSize: Int
  ): GetModuleListRequest {
    return GetModuleListRequest().apply {
      // The first argument, named planId, fills the request's userId; loadModules passes the
      // stored user id here.
      this.userId = planId
      this.pageNo = currentPage
      this.pageSize = pageSize
    }
  }

  /*------------------------------------------------ UI -----------------------------------------------*/

  fun setupRecyclerView() {
    (requireView().findViewById<RecyclerView>(ViewIds.rv_favourite_module)).apply {
      layoutManager = LinearLayoutManager(context)

     getFavouriteModuleAdapter = LessonAdapter(context) { item, moduleCount ->
        // Module count passed on is 1-based
        val position = moduleCount+1
        val bundle = Bundle().apply {
          // Optional fields are put only when non-null, so the receiver finds them absent rather
          // than zero or empty.
          // LearnModule carries the module id as productId, its name as title and its chapter
          // count as discount.
          item.productId?.let { putInt("moduleId", it) }
          item.title?.let { putString("moduleName", it) }
          item.discount?.let { putInt("totalChapters", it) }
          putInt(AppConstants.ACCESSOR.moduleCountKey, position)
        }
        // activityContext and the bundle go to the navigator, which opens the chapter screen for
        // the tapped module.
        navigator.openFavouriteChapter(activityContext, bundle)
      }

      adapter = getFavouriteModuleAdapter
    }
    (requireView().findViewById<RecyclerView>(ViewIds.rv_favourite_module)).setHasFixedSize(true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun getLayoutId(): Int {
    return com.quarilia.R.layout.fragment_favourite_module_chapter
  }
}
