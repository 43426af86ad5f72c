package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.e.c.d.a.viewmodel.LessonViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.more.learning.LearnModuleAdapter
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * The learn-and-earn lessons: the module list with the user's chapter progress and points. A tap
 * opens the module's chapters (LearnAndEarnSwipeActivity).
 */
class LearnAndEarnActivity : BaseActivity<LessonViewModel>() {

    private lateinit var moduleAdapter: LearnModuleAdapter

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LearnAndEarnActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_learn_and_earn

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        findViewById<AppCompatImageView>(R.id.iv_back_learn_earn).setOnClickListener { onBackPressed() }

        // The module fields arrive under LearnModule's catalogue names: productId is the module
        // id, title its name, discount its chapter count, brand its slug and price its points.
        moduleAdapter = LearnModuleAdapter(preferenceHelper, this) { module, position ->
            val bundle = Bundle()
            module.productId?.let { bundle.putInt("moduleId", it) }
            module.title?.let { bundle.putString("moduleName", it) }
            module.discount?.let { bundle.putInt("moduleSize", it) }
            module.brand?.let { bundle.putString("moduleSlug", it) }
            bundle.putInt(AppConstants.ACCESSOR.moduleCountKey, position + 1)
            bundle.putInt(AppConstants.ACCESSOR.geniePointsKey, module.price ?: 0)
            navigator.openLearnAndEarnSwipe(this, bundle)
        }
        findViewById<RecyclerView>(R.id.rv_learn_modules).apply {
            layoutManager = LinearLayoutManager(this@LearnAndEarnActivity)
            adapter = moduleAdapter
        }

        observeModules()
    }

    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(utilsViewModel.learnLessons, LearnAndEarnActivity::class.java.simpleName)
        // Asked for on every resume, as the chapters screen does, so points earned since show on return.
        // Guests get the module list without progress (user id 0).
        val userId = if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId().toInt()
        viewModel.fetchModuleList(GetModuleListRequest().apply {
            this.userId = userId
            pageNo = 0
            pageSize = 50
        })
    }

    private fun observeModules() {
        viewModel.moduleListLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    moduleAdapter.clear()
                    moduleAdapter.setModules(ArrayList(it.data?.products ?: emptyList()))
                }
                ResourceStatus.ERROR -> ViewUtils.showLongToast(this, it.message.toString())
                else -> {}
            }
        }
    }
}
