/*
 * Types a response body as a mutable list of library category items; each override only forwards
 * to the matching ArrayList member for the item type.
 */
package com.quarilia.data.cloud.response.lms

class GetLibraryCateogryListingResponse : ArrayList<GetLibraryCateogryListingResponseItem>(){
    override val size: Int
        get() = super.size
    /**
     * GetLibraryCateogryListingResponseItem does not override equals, so contains, indexOf,
     * lastIndexOf and remove match items by reference, not by categoryId.
     */
    override operator fun contains(element: com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponseItem): Boolean = super.contains(element)
    override fun indexOf(element: com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponseItem): Int = super.indexOf(element)

    override fun lastIndexOf(element: com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponseItem): Int = super.lastIndexOf(element)
    override fun remove(element: com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponseItem): Boolean = super.remove(element)
    override fun removeAt(index: Int): GetLibraryCateogryListingResponseItem = super.removeAt(index)
}
