package com.quarilia.domain.entity.lms

import com.quarilia.mapping2.Address
import com.quarilia.mapping2.Range
import com.quarilia.mapping2.Summary
import com.quarilia.mapping2.Title

// The entities the use cases and mappers know under these names, as the responses build them.
typealias FavouriteChapterEntity = Title
typealias GetLessonCountEntity = Range
typealias GetModuleListEntity = Summary
typealias ReadChapterByIdEntity = Address
typealias ReadChapterEntity = Address
typealias GetGlossarySearchListEntity = com.quarilia.mapping2.Attributes
