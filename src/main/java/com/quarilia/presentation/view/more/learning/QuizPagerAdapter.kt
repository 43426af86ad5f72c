/*
 * Pages through quiz questions, one page per ApiSummary, each showing a title and a RecyclerView
 * of options built from its measures. When an option is chosen, mListener receives the question's
 * id and the selected value. This adapter also acts as the option adapter's OptionSelectListener
 * and forwards the option position to the optional listener. Each page's key object is its
 * inflated view, which is added to the container in instantiateItem and removed in destroyItem.
 */
package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiSummary

class QuizPagerAdapter(
    private val mContext: Context,
    private val qaLists: ArrayList<ApiSummary>,
    private val listener: OnItemSelectedListener? = null,
    val mListener: (id: Int, selected: Int) -> Unit
) : PagerAdapter(), QuizOptionAdapter.OptionSelectListener {
    /**
     * This is overwritten on every instantiateItem call, so it refers to the page created last,
     * which is not necessarily the visible one.
     */
    private var quizAdapter: QuizOptionAdapter? = null
    private val items = ArrayList<Any>()

    interface OnItemSelectedListener {
        fun onSelected(position: Int)
    }

    override fun getCount() = qaLists.size

    /**
     * instantiateItem returns the page view itself, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent and then added to the container explicitly before it is
        // returned.
        val layout = LayoutInflater.from(mContext).inflate(R.layout.le_quiz_viewpager_item, null)
        val titleLQ: TextView = layout.findViewById(R.id.text_Title_le_quiz)
        val recyclerView: RecyclerView = layout.findViewById(R.id.recycler_view_quizLE)
        items.clear()
        // The lambda captures this page's position, so the reported id always belongs to this
        // page's question, whichever page was created later.
        quizAdapter = QuizOptionAdapter(mContext) {
            mListener.invoke(qaLists[position].id, it)
        }
        val layoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = quizAdapter
        quizAdapter?.optionListener = this
        recyclerView.setHasFixedSize(true)
        titleLQ.text = qaLists[position].title
        // measures must be non-null for every question; the !! throws otherwise.
        quizAdapter!!.submitItems(qaLists[position].measures!!)
        container.addView(layout)
        return layout
    }

    /**
     * Each page takes the full width of the pager.
     */
    override fun getPageWidth(position: Int) = 1f

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast works because instantiateItem returned the page view as the key object.
        container.removeView(`object` as View)
    }

    override fun onOptionSelected(position: Int) {
        // With no listener supplied, option positions are dropped here; mListener still receives
        // the selection.
        listener?.onSelected(position)
    }
}
