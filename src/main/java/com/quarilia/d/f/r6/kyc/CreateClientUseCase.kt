/*
 * Builds the repository's createClient call from a CreateClientRequest and returns its Observable
 * of CreateClientEntity. One bank account is sent, through the fields ending in 1, together with
 * address, contact and payment-mode fields.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.CreateClientRequest
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CreateClientUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<CreateClientEntity, CreateClientRequest>() {
	override fun buildObservable(param: CreateClientRequest): Observable<CreateClientEntity> {
		// Twenty values are passed by position, so the order must match createClient's parameters
		// exactly; disableCheck is forwarded as given.
		return oroRepository.createClient(param.accessToken, param.pan, param.name, param.occupationCode, param.dob, param.gender, param.accountType1, param.accountNumber1,
			param.accountMICR1, param.accountIFSCCode1, param.accountDefault1, param.addressLine1, param.addressCity, param.addressState,
			param.addressPINCode, param.communicationMode, param.dividendPaymentMode, param.mobile, param.clientType, param.disableCheck)
	}
}
