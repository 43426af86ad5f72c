/*
 * Collects card settings in mutable fields, and build turns them into a MediaPost. Four text
 * fields get empty-string defaults, and the nested icon and group objects are converted through
 * their own mapping methods.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.MediaPost

class DashboardCardBuilder{
   var position:Int = 0
   var title:String? =null
   var subtitle:String?=null
   var caption:String?=null
   var action:String?=null
   var footer:String?=null
   var icon:DashboardDraft? =null
   var color:String?=null
   var badge:String?=null
   var count:Int = 0
   var group: MediaLocationHolder ?=null
   var label:String?=null
   var enabled:Boolean=false

    /**
     * A builder with no fields set yields blank title, subtitle, description and url, while
     * author, caption, note and tag stay null.
     */
    fun build():MediaPost{
        return MediaPost().apply {
            this.setRank(position)
            this.title = this@DashboardCardBuilder.title?:""
            this.subtitle = this@DashboardCardBuilder.subtitle?:""
            this.description = this@DashboardCardBuilder.caption?:""
            this.url = this@DashboardCardBuilder.footer?:""
            this.author=this@DashboardCardBuilder.action
            this.caption = this@DashboardCardBuilder.color
            this.setNote(this@DashboardCardBuilder.badge)
            this.setCount(this@DashboardCardBuilder.count)
            this.setTag(this@DashboardCardBuilder.label)
            this.isActive = this@DashboardCardBuilder.enabled
            // The safe calls leave status and location null when icon or group is unset, so
            // toDashboardItem and toMediaLocation run only on present values.
            this.status = this@DashboardCardBuilder.icon?.toDashboardItem()
            this.location = this@DashboardCardBuilder.group?.toMediaLocation()
        }
    }
}
