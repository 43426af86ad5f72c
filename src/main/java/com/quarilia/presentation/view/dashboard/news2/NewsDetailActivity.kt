package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus

/**
 * One news article: the title from the extras is shown at once, the article itself is fetched by
 * "article_id". Share sends "share_link" through the system chooser.
 */
class NewsDetailActivity : BaseActivity<MainNews2ViewModel>(), View.OnClickListener {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, NewsDetailActivity::class.java)
    }

    private var shareLink: String? = null

    override fun getLayoutId(): Int = R.layout.activity_news_detail

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        shareLink = intent.getStringExtra("share_link")
        findViewById<TextView>(R.id.text_news_title).text = intent.getStringExtra("article_title")
        findViewById<TextView>(R.id.text_news_section).text = intent.getStringExtra("section")
        findViewById<TextView>(R.id.text_news_author).text = intent.getStringExtra("author_name")
        findViewById<View>(R.id.image_back).setOnClickListener(this)
        findViewById<View>(R.id.image_share).setOnClickListener(this)

        viewModel.article.observe(this) { response ->
            val article = response.data
            if (response.status == ResourceStatus.SUCCESS && article != null) {
                showArticle(article)
            }
        }
        val articleId = intent.getStringExtra("article_id")
        if (!TextUtils.isEmpty(articleId)) {
            viewModel.fetchArticleById(articleId!!, false)
        }
    }

    private fun showArticle(article: com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel) {
        if (!TextUtils.isEmpty(article.title)) {
            findViewById<TextView>(R.id.text_news_title).text = article.title
        }
        if (!TextUtils.isEmpty(article.author)) {
            findViewById<TextView>(R.id.text_news_author).text =
                if (TextUtils.isEmpty(article.timeAgo)) article.author else "${article.author} | ${article.timeAgo}"
        }
        findViewById<TextView>(R.id.text_news_description).text =
            HtmlCompat.fromHtml(article.description ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        val image = findViewById<ImageView>(R.id.image_news)
        if (!TextUtils.isEmpty(article.imageUrl)) {
            Glide.with(this).load(article.imageUrl).into(image)
        } else {
            image.visibility = View.GONE
        }
        if (TextUtils.isEmpty(shareLink)) shareLink = article.shareUrl
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_back -> finish()
            R.id.image_share -> {
                if (!TextUtils.isEmpty(shareLink)) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareLink)
                    startActivity(Intent.createChooser(intent, "Share via"))
                }
            }
        }
    }
}
