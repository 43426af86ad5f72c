package com.quarilia.domain.usecase

typealias NewsUseCase = com.quarilia.domain.NewsUseCase
