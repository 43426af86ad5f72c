package com.quarilia.domain.repository

typealias MarketRepository = com.quarilia.mapper.MarketRepository
