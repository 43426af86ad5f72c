package com.quarilia.domain.model

// The imported portfolio an uploaded CSV file gives, as PortfolioApi.uploadFile returns it.
typealias UploadResultEntity = com.quarilia.data.entity.ImportPortfolioDraft
