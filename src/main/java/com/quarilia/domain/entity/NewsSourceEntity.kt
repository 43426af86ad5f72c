package com.quarilia.domain.entity

/**
 * A news source as the news source use case returns it. No caller reads any of its values.
 */
class NewsSourceEntity
