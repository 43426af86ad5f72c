package com.quarilia.domain.entity.geniePortfolioEntity

import com.quarilia.profile.entity.ModelEntry

// The entities the use cases and mappers know under these names, as the responses build them.
typealias InvestModeGeniePfMappingEntity = ModelEntry
typealias GeniePieChartSectorListEntity = com.quarilia.profile.entity.InvestmentProfile
