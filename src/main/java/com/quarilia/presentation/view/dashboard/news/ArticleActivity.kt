/*
 * Shows one article screen with the action bar hidden and hideGenieBadge called. It fills the
 * description view with a string resource rendered from HTML, and closes when the back image is
 * tapped.
 */
package com.quarilia.presentation.view.dashboard.news

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel

class ArticleActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_article
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        findViewById<TextView>(R.id.text_news_description).apply {
            val description = getString(R.string.text_dummy_news_description)
            // FROM_HTML_MODE_COMPACT separates block elements with single line breaks, so the
            // markup shows as styled text inside one TextView.
            text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_back -> finish()
            else -> {}
        }
    }
}
