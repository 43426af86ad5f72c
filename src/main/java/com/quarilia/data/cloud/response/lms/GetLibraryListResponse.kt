/*
 * Builds a LibraryListEntity from the favourite count and each library item's converted Settings;
 * a null list gives null filters.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.LibraryListEntity

class GetLibraryListResponse{

    var libraryList: List<LibraryItem>? = null

    var totalFavouriteCount: Int? = null

    fun toEntity()=LibraryListEntity().apply {

        setTotal(totalFavouriteCount)

        filters = libraryList?.map { it.toEntity() }

    }

}
