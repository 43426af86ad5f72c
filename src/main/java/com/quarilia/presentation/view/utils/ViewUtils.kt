package com.quarilia.presentation.view.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.search.model.SearchRequest2
import java.io.File
import java.io.IOException
import java.util.ArrayList

class ViewUtils {
    companion object {

        /**
         * Properly return a reference to a file
         * within the Android application's File directory.
         *
         * @param name: The name of the file to look for
         * @return File: The object referencing the actual file with the name in the File folder
         */
        @Throws(IOException::class)
        fun getFileInFilesDir(context: Context, name: String): File {
            // Only builds a reference. The file is neither created nor checked, so it may not
            // exist yet.
            val filesDirectory = context.filesDir
            return File(filesDirectory, name)
        }

        /**
         * Parse an HTML string into a [Spanned] object
         */
        @Suppress("DEPRECATION")
        fun fromHtml(htmlData: String?): Spanned {
            // FROM_HTML_MODE_LEGACY on API 24+ keeps the same block spacing as the single-argument
            // call used on older versions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlData, Html.FROM_HTML_MODE_LEGACY) }
            else { Html.fromHtml(htmlData) }
        }

        /**
         * Strip the HTML tags from an HTML string (weak)
         */
        fun stripHtmlTags(html: String): String {
            var desc = html
            // The steps must run in this order because '.' stops at newlines. Whole tags on one
            // line go first, then a tag left open at a line end, then the tail of the first such
            // tag. Example: "<a\nhref=x>Go" becomes " href=x>Go", then "  Go".
            desc = desc.replace("""<(.*?)>""".toRegex(), " ") //Removes HTML-tags
            val openTag = """<(.*?)\n""".toRegex()
            val hadOpenTag = openTag.containsMatchIn(desc)
            desc = desc.replace(openTag, " ") //Removes line-breaks
            if (hadOpenTag) desc = desc.replaceFirst("""(.*?)>""".toRegex(), " ") //Remove weird tag
            // Both entities become a space, so "&amp;" does not come back as "&".
            desc = desc.replace("&nbsp;".toRegex(), " ") //Non-breaking space
            desc = desc.replace("&amp;".toRegex(), " ") //Ampersands
            // Return the refined result
            return desc
        }

        /**
         * Reverses an [ArrayList] of existing non-null [AssetListResponse.AssetItem] objects at runtime.
         * @param alist The [ArrayList] object to be reversed
         * @return [ArrayList] containing all non-null [AssetListResponse.AssetItem] objects in reverse, or an empty [ArrayList]
         */
        fun reverseNonNullPortfolioItems(alist: ArrayList<AssetListResponse.AssetItem>): ArrayList<AssetListResponse.AssetItem> {
            // The list to return
            val outList: ArrayList<AssetListResponse.AssetItem> = ArrayList()

            // Walk from the last index down to the first
            for (index in alist.size - 1 downTo 0) {
                // Populate in reverse order
                val previous: AssetListResponse.AssetItem? = alist[index]
                // Nulls placed in the list by non-Kotlin callers are dropped, so the result can be
                // shorter than the input.
                if (previous != null) {
                    outList.add(previous)
                }
            }

            // This is a fresh list. The input is not changed, and an empty input gives an empty
            // result.
            return outList
        }

        /**
         * Reverses an [ArrayList] of existing non-null [SearchRequest2] objects at runtime.
         * @param alist The [ArrayList] object to be reversed
         * @return [ArrayList] containing all non-null [SearchRequest2] objects in reverse, or an empty [ArrayList]
         */
        fun reverseNonNullSearchItems(alist: ArrayList<SearchRequest2>): ArrayList<SearchRequest2> {
            // The list to return
            val outList: ArrayList<SearchRequest2> = ArrayList()

            // Walk from the last index down to the first
            for (index in alist.size - 1 downTo 0) {
                // Populate in reverse order
                val previous: SearchRequest2? = alist[index]
                // Same rule: nulls are skipped and the input is left unchanged.
                if (previous != null) {
                    outList.add(previous)
                }
            }

            return outList
        }

        /**
         * Reverses an [ArrayList] of existing non-null [MutualFundSearchModel] objects at runtime.
         * @param alist The [ArrayList] object to be reversed
         * @return [ArrayList] containing all non-null [MutualFundSearchModel] objects in reverse, or an empty [ArrayList]
         */
        fun reverseNonNullMutualFunds(alist: ArrayList<MutualFundSearchModel>): ArrayList<MutualFundSearchModel> {
            // The list to return
            val outList: ArrayList<MutualFundSearchModel> = ArrayList()

            // Walk from the last index down to the first
            for (index in alist.size - 1 downTo 0) {
                // Populate in reverse order
                val previous: MutualFundSearchModel? = alist[index]
                // Same rule: nulls are skipped and the input is left unchanged.
                if (previous != null) {
                    outList.add(previous)
                }
            }

            return outList
        }

        // App shell: the view helpers of utils.text, called through this class
        /**
         * These helpers themselves, as ViewUtils.helpers.getFileInFilesDir(...).
         */
        val helpers: Companion
            get() = this

        fun showLongToast(context: Context?, message: String?) =
            com.quarilia.presentation.view.utils.text.ViewUtils.showLongToast(context, message)

        fun makeViewsGone(vararg views: View) =
            com.quarilia.presentation.view.utils.text.ViewUtils.makeViewsGone(*views)

        fun makeViewsVisible(vararg views: View) =
            com.quarilia.presentation.view.utils.text.ViewUtils.makeViewsVisible(*views)
    }
}
