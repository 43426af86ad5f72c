/*
 * Mutable holder of a media post's text fields, its MediaLocation and a DashBoardWrapper status.
 * isActive starts as false and every other field starts as null.
 */
package com.quarilia.presentation.view.dashboard

import com.quarilia.data.cloud.response.MediaLocation

public class MediaPost {
    var url: String? = null
    var caption: String? = null
    var location: MediaLocation? = null
    var isActive: Boolean = false
    var title: String? = null

    fun setNote(note: String?) {
    }

    fun setRank(rank: Int) {
    }

    fun setCount(count: Int) {
    }

    fun setTag(tag: String?) {
    }
    var subtitle: String? = null

    var status: DashBoardWrapper? = null

    var description: String? = null
    var author: String? = null
}
