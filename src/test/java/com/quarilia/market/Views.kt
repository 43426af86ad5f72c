package com.quarilia.market

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The first RecyclerView in [view]'s tree (depth first), or null. */
fun firstList(view: View): RecyclerView? {
    if (view is RecyclerView) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) firstList(view.getChildAt(i))?.let { return it }
    return null
}

/** The number of items [list] shows, 0 while it has no adapter. */
fun count(list: RecyclerView?): Int = list?.adapter?.itemCount ?: 0

/** Lays [list] out on a phone-sized screen, so its rows exist. */
fun layOut(list: RecyclerView) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
}

/** Clicks the row at [position] of [list], laying the list out first so the row exists. */
fun clickRow(list: RecyclerView, position: Int) {
    layOut(list)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The view [id] of the newest shown dialog that holds one: a guide's step, though another dialog shows over it. */
fun shownInDialog(id: Int): View? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)

/** Taps the row at [position] of [list] through [tap], laying the list out first so the row exists. */
fun tapRow(list: RecyclerView, position: Int, label: String) {
    layOut(list)
    tap(list.findViewHolderForAdapterPosition(position)!!.itemView, label)
}

/** The texts of the shown TextViews under [view], top to bottom. */
fun texts(view: View): List<String> {
    if (!view.isShown) return emptyList()
    if (view is android.widget.TextView) return listOf(view.text.toString().trim())
    if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    return emptyList()
}

/** The first fragment of type [F] shown in [activity], looking into child fragments too. */
inline fun <reified F : androidx.fragment.app.Fragment> fragment(activity: androidx.fragment.app.FragmentActivity): F? =
    allFragments(activity.supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null }

fun allFragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
    fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The first view of type [V] in [view]'s tree (depth first), or null. */
inline fun <reified V : View> firstOf(view: View): V? = allViews(view).filterIsInstance<V>().firstOrNull()

fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

/** Taps [view] where a finger lands, once the screen is drawn: it must be shown, laid out with a size and, unless an icon ([label] null), read [label]. */
fun tap(view: View, label: String?) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    check(view.isShown && view.width > 0 && view.height > 0) { "$label can't be reached: shown ${view.isShown}, ${view.width}x${view.height}" }
    check(label == null || texts(view).contains(label) || allViews(view).any { it is android.widget.TextView && it.isShown && it.text.isEmpty() && it.hint?.toString() == label }) { "no label $label: ${texts(view)}" } // a hint shows in an empty field
    view.performClick()
}
