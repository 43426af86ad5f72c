package com.quarilia.marketcategory

import com.quarilia.data.entity.market.category.GetFundCategoryEntity
import com.quarilia.data.entity.market.category.GetMarketCategoryAllEntity
import com.quarilia.data.entity.market.category.GetMarketFundSubCategoryEntity
import com.quarilia.data.entity.market.category.SubCategoryNameEntity

// The market category entities under the names the use cases and view models know them by.
typealias FundCategory = GetFundCategoryEntity
typealias MarketCategory = GetMarketCategoryAllEntity
typealias MarketSubCategory = GetMarketFundSubCategoryEntity
typealias SubCategoryName = SubCategoryNameEntity
