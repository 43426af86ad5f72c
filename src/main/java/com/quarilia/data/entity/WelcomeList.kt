/*
 * Holds the welcome screen's items, each with an optional link, and converts them into an
 * ItemListResponse with one Item per WelcomeItem in list order.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.onboarding.welcome.ItemListResponse

class WelcomeList {

    var items: ArrayList<WelcomeItem>? = null

    class WelcomeItem {
        var position: Int? = null

        var order: Int? = null

        var title: String? = null

        var subtitle: String? = null

        var imageUrl: String? = null

        var link: WelcomeLink? = null
    }

    class WelcomeLink(
        val id: Int?,

        val text: String?,

        val url: String?
    )

    fun toUiModel(): ItemListResponse {
        return ItemListResponse(data = toUiItems(items = items))
    }
    /**
     * A null list returns an empty list. Note the crossed fields: imageUrl goes into subtitle, and
     * subtitle goes to setCaption.
     */
    fun toUiItems(items: ArrayList<WelcomeItem>?): ArrayList<ItemListResponse.Item> {
        val result = ArrayList<ItemListResponse.Item>()
        items?.forEach { item ->
            val mapped = ItemListResponse.Item()
            mapped.title = item.title
            mapped.setCaption(item.subtitle)
            mapped.setPosition(item.position)
            mapped.setVersion(item.order)
            mapped.subtitle = item.imageUrl
            // Meta is built only when a link exists, with the link's id, text and url filling
            // version, caption and value. Otherwise meta keeps Item's default.
            item.link?.let { link ->
                mapped.meta = ItemListResponse.Meta(
                    version = link.id,
                    caption = link.text,
                    value = link.url
                )
            }
            result.add(mapped)
        }
        return result
    }
}
