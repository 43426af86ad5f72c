package com.quarilia.domain.entity

// The reply to a profile image upload: the image id and the server's message.
typealias ProfileImageEntity = com.quarilia.data.entity.ProfileHeaderModel
