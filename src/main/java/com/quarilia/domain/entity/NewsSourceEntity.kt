package com.quarilia.domain.entity

// A news page's template, as the news source use case returns it.
typealias NewsSourceEntity = com.quarilia.data.entity.NewsPageDetailsEntity
