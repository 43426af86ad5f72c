/*
 * Shows a paged list of library articles, optionally filtered to one category, and lets the user
 * open an article's link or flip its favourite state. initView loads page 0 for all categories,
 * then a scroll listener asks for the next page whenever the list is scrolled down to its end and
 * no request is in flight. Each page result arrives through a view-model LiveData observer, which
 * appends the articles, advances pageNo and clears isPageLoading. A successful favourite change or
 * a new category choice clears the adapter and restarts from page 0, while the categories fetched
 * at start are handed to the category sheet when it opens.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.lms.FavouriteArticleRequest
import com.quarilia.data.cloud.request.lms.GetLibraryCategoryListingRequest
import com.quarilia.data.cloud.request.lms.GetLibraryListByIdRequest
import com.quarilia.gateway.client.model.api.ApiProduct
import com.quarilia.gateway.client.model.api.ApiProfile
import com.quarilia.e.c.d.a.viewmodel.LibraryViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.more.category.CategoryLibrarySheet
import com.quarilia.presentation.view.more.learning.LibraryAdapter
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import soup.neumorphism.NeumorphCardView

class LibraryActivity : BaseActivity<LibraryViewModel>(),
    View.OnClickListener {

    /**
     * Builds the explicit intent that starts this screen; it carries no extras.
     */
    companion object Launcher {
        fun newIntent(context: Context): Intent {
            return Intent(context, LibraryActivity::class.java)
        }
    }

    private var articleAdapter: LibraryAdapter? = null
    /**
     * Number of the next page to request; it is reset to 0 before every reload and is raised by
     * one only when a page arrives successfully.
     */
    private var pageNo: Int = 0
    private var lastResultCount: Int = 0
    /**
     * Stays true from the moment a request is sent until its success or error is observed, so the
     * scroll listener never sends a second request for the same page.
     */
    private var isPageLoading: Boolean = false
    /**
     * Running total of the counts reported by the loaded pages. For example, page 0 reporting 10
     * and page 1 reporting 4 shows "14 Favourites".
     */
    var favouriteCount: Int = 0
    /**
     * A value of 0 means all categories, which buildPageRequest sends as a null category.
     */
    var categoryId: Int? = 0
    /**
     * Filled from the category response and passed to the category sheet; it stays empty until
     * that response arrives.
     */
    var categories: ArrayList<ApiProduct> = arrayListOf()

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // The callback's flag picks the action: true opens the article link in a web view, and
        // false flips the article's favourite state.
        articleAdapter = LibraryAdapter(recyclerView.context, { position: ApiProfile, isBoolean: Boolean, articleLink: String ->
            if (isBoolean) {
                // An empty link opens nothing, so the tap is ignored.
                if (!TextUtils.isEmpty(articleLink)) {
                    val bundle = Bundle()
                    bundle.putString("Library", articleLink)
                    navigator.openWebView(this, bundle)
                }

            } else {
                toggleFavourite(position)
            }
        })


        recyclerView.adapter = articleAdapter

        findViewById<RecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)
    }

    private fun observeLibraryPage() {
        viewModel.favouriteArticleLiveData.observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    // After a favourite change the list is rebuilt from page 0 of the current
                    // category, so each row shows the new state. pageNo must be reset before
                    // loadPage, because loadPage reads it.
                    articleAdapter!!.clearItems()
                    pageNo = 0
                    loadPage(categoryId!!)
                    showLongToast("${it.data!!.getMessage()}")

                }
                Status.ERROR -> showLongToast("${it.message}")
                Status.LOADING -> {
                }
                else -> {}
            }
        })
    }

    private fun observeCategories() {
        viewModel.categoryListingLiveData.observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    it?.data?.getCategoryList()?.let { it1 ->
                        categories.addAll(
                            it1
                        )
                    }
                    // After this step categories is the response's own list, so any earlier
                    // contents are dropped and the sheet receives exactly what the server
                    // returned.
                    it.data?.getCategoryList()?.let { list -> categories = list }


                }
                Status.ERROR -> showLongToast("${it.message}")
                Status.LOADING -> {
                }
                else -> {}
            }
        })
    }

    private fun observeFavourites() {
        viewModel.libraryListLiveData.observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    // On the first page the reported count replaces the total instead of adding to
                    // it, which also discards the count left over from before a reload.
                    if (pageNo == 0) {
                        favouriteCount = it?.data?.getCount()!!
                    } else {
                        lastResultCount = it?.data?.getCount()!!
                        favouriteCount = favouriteCount + lastResultCount
                    }

                    // Raised only here, so a page that fails is requested again with the same
                    // number.
                    pageNo = pageNo.plus(1)
                    isPageLoading = false

                    val tv_favorite = findViewById<TextView>(ViewIds.tvFavorite)
                    tv_favorite.text = "$favouriteCount Favourites"

                    val articles = it.data!!.getArticles()
                    // An empty or missing page shows the no-data text, even when it is a later
                    // page. Items already in the adapter stay where they are.
                    if (articles != null && articles.isNotEmpty()) {
                        makeViewsGone(findViewById<AppCompatTextView>(ViewIds.textNoData))
                        articleAdapter!!.addItems(articles as ArrayList<ApiProfile>)

                    } else {
                        makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.textNoData))
                    }
                }
                Status.ERROR -> {
                    isPageLoading = false
                    showLongToast("${it.message}")
                    makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.textNoData))
                }
                Status.LOADING -> {
                }
                else -> {}
            }
        })
        // A failed page fetch reaches only the shared messages (ERROR also marks a finished
        // request), so the next scroll to the bottom can ask for the page again.
        viewModel.messageLiveData.observe(this, {
            if (it.status == Status.ERROR) isPageLoading = false
        })
    }

    private fun toggleFavourite(it: ApiProfile) {
        // An empty stored user id counts as signed out (0); otherwise the id is parsed as an Int.
        val regulator = if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId()
            .toInt()
        if (regulator != 0) {
            // Sends the opposite of the article's current state: a favourite is unmarked, and any
            // other article is marked.
            if (it.isFavourite()!!) { //is favourite
                viewModel.toggleFavouriteArticle(buildFavouriteRequest(false, regulator, it.getArticleId()!!))
            } else {
                if (!it.isFavourite()!!) {
                    viewModel.toggleFavouriteArticle(
                        buildFavouriteRequest(
                            true,
                            regulator,
                            it.getArticleId()!!
                        )
                    )
                }
            }
        } else {
            // Signed-out users get only this message, and no request is sent.
            showLongToast("You need to sign in to favourite or unfavourite Articles & Blogs")
        }
    }

    private fun buildFavouriteRequest(bookMark: Boolean, regulatorId: Int, articleId: Int): FavouriteArticleRequest {
        return FavouriteArticleRequest().also {
            it.isFavourite = bookMark
            it.userId = regulatorId
            it.articleId = articleId
        }
    }

    private fun loadCategories() {
        val regulator = if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId()
            .toInt()
      // The category request carries 0 when no user is signed in.
      viewModel.fetchLibraryCategoryListing(buildCategoryRequest(userId = regulator))
    }

    private fun buildCategoryRequest(userId: Int): GetLibraryCategoryListingRequest {
        return GetLibraryCategoryListingRequest().also {
            it.userId = userId
        }
    }

    private fun loadPage(custId: Int) {
        val regulator = if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId()
            .toInt()
        // Set before the fetch so that scroll events arriving while the page is in flight do not
        // send it again.
        isPageLoading = true
        // Requests page pageNo of the given category, 10 articles at a time.
        viewModel.fetchLibraryListById(buildPageRequest(custId, pageNo, 10, regulator))
    }

    private fun buildPageRequest(custId: Int, pageNo: Int, pageSize: Int,userId:Int): GetLibraryListByIdRequest {
        return GetLibraryListByIdRequest().also {
            // Any category id of 0 or below is sent as null, which is how all categories are
            // requested.
            if (custId > 0) {
                it.categoryId = custId
            } else {
                it.categoryId = null
            }
            it.pageNo = pageNo
            it.pageSize = pageSize
            it.userId = userId
        }
    }

    override fun getLayoutId(): Int
        = R.layout.layout_library

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        actionBar?.hide()
        setupRecyclerView()

        // The first load always uses category 0, meaning all categories.
        pageNo = 0
        loadPage(0)
        findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls count. canScrollVertically(1) returning false means the
                // list has reached its bottom edge.
                if (dy > 0) {
                    if (!isPageLoading && !findViewById<RecyclerView>(ViewIds.recyclerView).canScrollVertically(1)) {
                        // Asks for the next page of the category now selected.
                        loadPage(categoryId!!)
                    }
                }
            }
        })
        observeFavourites()
        loadCategories()
        observeCategories()
        observeLibraryPage()


        findViewById<AppCompatTextView>(ViewIds.toolbarTitle).setText(R.string.text_library)

        findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(ViewIds.tvFavorite).setOnClickListener(this)
        findViewById<NeumorphCardView>(ViewIds.allCategoriesCard).setOnClickListener(this)


        findViewById<AppCompatTextView>(ViewIds.tvFavorite).setOnClickListener(this)


    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Opens the category sheet with the categories loaded so far. The listener's choice
            // type decides what is shown next.
            R.id.library_all_categories -> CategoryLibrarySheet.create( object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(chooseType: Int, obj: Any) {
                    when (chooseType) {
                        // Type 1 is a single category: obj is cast to ApiProduct, its name becomes
                        // the heading, and the list restarts from page 0 for that category id.
                        1 -> {
                            pageNo = 0
                            findViewById<AppCompatTextView>(ViewIds.textPortfolioName).text = (obj as ApiProduct).getCategoryName()
                            categoryId = obj.getCategoryId()
                            articleAdapter!!.clearItems()
                            loadPage(categoryId!!)

                        }

                        // Type 2 returns to all categories: the heading is reset, categoryId
                        // becomes 0, and the list reloads from page 0.
                        2 -> {
                            pageNo = 0
                            findViewById<AppCompatTextView>(ViewIds.textPortfolioName).text = "All Categories"
                            categoryId = 0
                            articleAdapter!!.clearItems()
                            loadPage(categoryId!!)

                        }
                    }
                }
            }, categories).show(supportFragmentManager, "choose_alert")
            R.id.tv_favorite -> {
                // Opens the favourites screen, tagged as coming from the library, only for a
                // signed-in user. For signed-out users the tap does nothing.
                val regulator = if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId()
                    .toInt()
                if (regulator != 0) {
                    val bundle = Bundle()
                    bundle.putString("From", "ShowLibrary")
                    navigator.openMyFavourites(this, bundle)
                }
            }
        }
    }

    override fun onResume() {
        // Logs the library screen view each time the activity resumes, before the base class
        // handles the resume.
        utilsViewModel.logScreenView(
            utilsViewModel.learnLibrary,
            LibraryActivity::class.java.simpleName
        )
        super.onResume()
    }


}
