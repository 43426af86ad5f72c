/*
 * A list of portfolio items that acts exactly like a plain ArrayList, because every override only
 * calls the ArrayList version.
 */
package com.quarilia.data.cloud.response

class GetPortfoliosResponse : ArrayList<GetPortfoliosResponseItem>(){
    /**
     * contains, indexOf, lastIndexOf and remove match items with equals. GetPortfoliosResponseItem
     * keeps reference identity for equals, so a separately built item with the same values is not
     * matched.
     */
    override fun contains(element: GetPortfoliosResponseItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: GetPortfoliosResponseItem): Int {
        return super.indexOf(element)
    }

    override val size: Int
        get() = super.size

    override fun remove(element: GetPortfoliosResponseItem): Boolean {
        return super.remove(element)
    }

    override fun lastIndexOf(element: GetPortfoliosResponseItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): GetPortfoliosResponseItem {
        return super.removeAt(index)
    }
}
