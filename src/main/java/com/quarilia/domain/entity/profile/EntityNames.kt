package com.quarilia.domain.entity.profile

// The same entity under the package these callers import it from.
typealias RiskTolerance = com.quarilia.profile.entity.RiskToleranceEntity
