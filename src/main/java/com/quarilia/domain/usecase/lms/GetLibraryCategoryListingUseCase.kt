/*
 * Fetches Badges for the user named in a GetLibraryCategoryListingRequest, forwarding only userId
 * to the repository's getBadges.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetLibraryCategoryListingRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Badges
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetLibraryCategoryListingUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Badges, GetLibraryCategoryListingRequest>() {
    override fun buildObservable(param: GetLibraryCategoryListingRequest): Observable<Badges> {
        // If userId is null, the !! throws NullPointerException while the Observable is being
        // built, so no repository call is made.
        return userRepository.getBadges(param.userId!!)
    }
}
