/*
 * Gathers a title, a visibility flag and an order number, and build packs them into an
 * AlertSetting as title, enabled and code, leaving unset values null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.AlertSetting

class DrawerItemBuilder{
    var title:String?=null
    var visible:Boolean?=null
    var order:Int?=null

    fun build():AlertSetting{
        return AlertSetting().apply {
            this.title = this@DrawerItemBuilder.title
            this.enabled = this@DrawerItemBuilder.visible
            this.code = this@DrawerItemBuilder.order
        }
    }
}
