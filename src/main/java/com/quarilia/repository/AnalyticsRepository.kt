/*
 * Declares remote calls whose results are KYC, cart, payment, mandate, setup-token and SIP
 * entities, each returned as an RxJava Observable. Only signatures are fixed here: which arguments
 * may be null and which entity type comes back. Several methods share a result type, so one
 * handler can serve, for example, all four setup-token lookups or both mandate lookups. The
 * interface holds no state and imposes no order of calls.
 */
package com.quarilia.repository

import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.data.entity2.GetOroUserDetailsEntity
import com.quarilia.domain.entity.wealth.KycRecordEntity
import com.quarilia.data.entity2.OroSetupDetailsEntity
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.data.entity2.OroSetupStatusEntity
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.data.entity2.OroSipEntity
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.data.entity.onboarding.KycDocumentEntity
import com.quarilia.domain.entity.wealth.onboarding.KycFormEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.domain.entity.wealth.onboarding.OnboardingTokenEntity
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.data.remote.order.cart.CheckoutRCartEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.data.remote.order.cart.InsertRCartEntity
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.data.remote.order.cart.PortfoliosEntity
import com.quarilia.domain.entity.wealth.onboarding.cart.debit.DebitListsEntity
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.domain.entity.wealth.onboarding.cart.payment.PaymentStatusEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Arguments typed String?, Int? or Boolean? accept null. Non-null ones must always be supplied,
 * and the compiler checks this at each Kotlin call site.
 */
interface AnalyticsRepository {
    /**
     * All seven arguments are nullable strings. What a null means for any of them is decided by
     * the implementation, not by this contract.
     */
    fun fetchAuthOtpCode(
        sessionId: String?,
        accessToken: String?,
        from: String?,
        key: String?,
        assetId: String?,
        id: String?,
        type: String?
    ): Observable<AuthorizationOtpGetCodeEntity>

    /**
     * Takes 27 non-null strings, so every field must be given even when it has no value. Because
     * so many arguments share one type, a positional swap still compiles; named arguments at call
     * sites avoid this.
     */
    fun applyNewCan2(
        key: String,
        participantType: String,
        dateOfBirth: String,
        panCard: String,
        value: String,
        coApplicant2Details: String,
        coApplicant3Details: String,
        numericalKey: String,
        gstId: String,
        uccCode: String,
        cluster: String,
        owner: String,
        applicationNumber: String,
        discretionaryClients: String,
        workingRelation: String,
        income: String,
        exchangeSegment: String,
        countryCode: String,
        clientType: String,
        panVerify: String,
        coApplicant1Details: String,
        basePrice: String,
        secondaryKey: String,
        uniqueCode: String,
        mobile: String,
        email: String,
        customKey: String
    ): Observable<ApplyNewCan2Entity>

    /**
     * Only marketType is required and the other seventeen arguments are nullable. folioNumber is a
     * Boolean here, while insertCartAlt takes it as a String.
     */
    fun insertCart(
        marketType: String,
        instrumentId: Int?,
        key: String?,
        quantity: Int?,
        transactionType: Int?,
        name: String?,
        exchange: String?,
        source: String?,
        reference: String?,
        calendarId: String?,
        top5StockId: String?,
        remarks: String?,
        accountName: String?,
        mode: String?,
        label: String?,
        folioNumber: Boolean?,
        tag: String?,
        appliedCan: Boolean?
    ): Observable<CartInsertEntity>

    /**
     * All 27 arguments are non-null strings, including dates and statuses, so the caller fixes
     * every value's format. Returns KycFormEntity, the same type as fetchESignForm.
     */
    fun saveKycForm(
        kraStatus: String,
        kraData: String,
        errorMessage: String,
        key: String,
        assetId: String,
        id: String,
        entityId: String,
        entityType: String,
        accountId: String,
        epin: String,
        cashBookingCharge: String,
        paymentStatus: String,
        paymentDate: String,
        applicationNumber: String,
        assetTransformId: String,
        assetTransformSource: String,
        applicationDate: String,
        orderId: String,
        orderDate: String,
        message: String,
        employeeId: String,
        employeeName: String,
        approvedBy: String,
        custServiceMarketCode: String,
        custServiceMarketName: String,
        custServiceRunnerName: String,
        remarks: String
    ): Observable<KycFormEntity>

    /**
     * fetchId is a nullable Boolean, so null, true and false are three distinct inputs.
     */
    fun fetchKycDocument(
        requestedTime: String?,
        responseTime: String?,
        fetchId: Boolean?,
        transactionId: String?,
        id: String?
    ): Observable<KycRecordEntity>

    /**
     * First of four methods returning OroSetupTokenEntity. Here type and symbolProperty are
     * nullable Ints, whereas fetchSetupTokenByCode takes type as a required String.
     */
    fun fetchSetupToken(
        type: Int?,
        from: String?,
        symbolProperty: Int?
    ): Observable<OroSetupTokenEntity>

    /**
     * reference is the only required argument. transactionIds is a nullable ArrayList, so passing
     * null and passing an empty list are different inputs.
     */
    fun fetchPaymentUrl(
        reference: String,
        orderType: String?,
        transactionRedirectUrl: String?,
        totalAmount: String?,
        transactionIds: ArrayList<String>?,
        remarks: String?,
        mode: String?,
        bankName: String?,
        bankCode: String?,
        paymentMode: String?
    ): Observable<GetPaymentUrlEntity>

    /**
     * Needs a non-null id. ClearAllCartsEntity is returned by no other method here.
     */
    fun clearAllCarts(id: String): Observable<ClearAllCartsEntity>

    /**
     * Returns the same GetPaymentUrlEntity as fetchPaymentUrl but takes a different set of inputs.
     * params is its only non-null argument, and transactionIds again allows null.
     */
    fun fetchPaymentUrlWithOptions(
        params: String,
        key: String?,
        from: String?,
        id: String?,
        transactionIds: ArrayList<String>?,
        querySearch: String?,
        assetId: String?,
        queryParam: String?,
        querySource: String?,
        paymentMode: String?
    ): Observable<GetPaymentUrlEntity>

    /**
     * Shares all eight parameters and the CheckoutEntity result with placeOrder. The only
     * difference is that the required first argument is named reference here and id there.
     */
    fun checkout(
        reference: String,
        strategyId: String?,
        companyMessage: String?,
        paymentStatus: String?,
        clientCode: String?,
        authId: String?,
        mode: String?,
        orderSummaryId: String?
    ): Observable<CheckoutEntity>

    /**
     * Has no parameters, so callers cannot narrow this request; any context must come from the
     * implementation.
     */
    fun fetchOroSip(): Observable<OroSipEntity>

    /**
     * Returns BankMandatesEntity, as fetchMandates does, and all four of its arguments are
     * nullable.
     */
    fun fetchBankMandates(
        reference: String?,
        key: String?,
        from: String?,
        id: String?
    ): Observable<BankMandatesEntity>

    fun placeOrder(
        id: String,
        strategyId: String?,
        companyMessage: String?,
        paymentStatus: String?,
        clientCode: String?,
        authId: String?,
        mode: String?,
        orderSummaryId: String?
    ): Observable<CheckoutEntity>

    /**
     * Twenty non-null strings. dateOfBirth and nclDate are strings too, so the caller chooses
     * their format.
     */
    fun createClient(
        fatherName: String,
        dateOfBirth: String,
        familyDetails: String,
        fatcaCountry: String,
        iso: String,
        fatcaPlaceOfBirth: String,
        fatcaStatus: String,
        fatherOrSpouseName: String,
        fatherOrSpouseRelation: String,
        fatcaSource: String,
        firstName: String,
        fullName: String,
        gender: String,
        incomeSlab: String,
        maritalStatus: String,
        middleName: String,
        vandboardCode: String,
        link: String,
        nationality: String,
        nclDate: String
    ): Observable<CreateClientEntity>

    /**
     * Both dates are nullable strings. The contract sets no format and no ordering between
     * startDate and endDate.
     */
    fun renderOtm(
        reference: String?,
        startDate: String?,
        endDate: String?,
        retainedBusinessKey: String?
    ): Observable<RenderOtmEntity>

    /**
     * Unlike fetchSetupToken, every argument is required and type is a String rather than an Int.
     */
    fun fetchSetupTokenByCode(
        type: String,
        from: String,
        symbolProperty: Int
    ): Observable<OroSetupTokenEntity>

    fun cancelOroWealthSip(
        frecType: String?,
        authId: String?,
        accountId: String?
    ): Observable<CancelOroWealthSipEntity>

    /**
     * Takes the same nullable ArrayList<String> transactionIds shape as both payment-URL methods.
     */
    fun fetchPaymentStatus(
        basketScope: String?,
        orderType: String?,
        entitlementId: String?,
        bankCode: String?,
        transactionIds: ArrayList<String>?
    ): Observable<PaymentStatusEntity>

    fun fetchOauthToken(
        clientId: String?,
        assetTransformSource: String?,
        value: String?,
        loginType: String?,
        assetTransformId: String?,
        bVandboardCode: String?
    ): Observable<GetOauthTokenEntity>

    /**
     * id is a nullable Int, while most lookups in this interface take String ids.
     */
    fun fetchOroUserDetails(id: Int?): Observable<GetOroUserDetailsEntity>

    fun fetchKycAmcCode(
        pan: String,
        debug: String
    ): Observable<KycAmcCodeEntity>

    /**
     * The required (clientId, assetTransformSource) pair is also the full parameter list of
     * fetchOnboardingToken and fetchSetupForm, and saveToken adds one more argument. Each of these
     * returns a different entity.
     */
    fun fetchSetupSummary(
        clientId: String,
        assetTransformSource: String
    ): Observable<OroSetupSummaryEntity>

    /**
     * All four arguments are nullable. The result type CheckoutRCartEntity is distinct from the
     * CheckoutEntity of checkout.
     */
    fun checkoutRCart(
        id: String?,
        reference: String?,
        objectId: String?,
        clientCode: String?
    ): Observable<CheckoutRCartEntity>

    fun fetchKycUserProfile(id: String): Observable<KycUserProfileEntity>

    /**
     * extId is required. active is a nullable Boolean, so null is a third case beside true and
     * false.
     */
    fun fetchDebitLists(
        extId: String,
        source: String?,
        instrumentId: String?,
        key: String?,
        active: Boolean?
    ): Observable<DebitListsEntity>

    /**
     * Mixes required strings with three nullable Booleans: optionType, transactionProrata and
     * confirmed. quantity and orderPrice are strings, so numeric formatting is left to the caller.
     */
    fun applyNewCan(
        instrumentId: String,
        quantity: String,
        orderPrice: String,
        optionType: Boolean?,
        transactionProrata: Boolean?,
        callBackUrl: String,
        remarks: String,
        confirmed: Boolean?
    ): Observable<ApplyNewCanEntity>

    fun fetchBanks(clientId: String): Observable<GetBankEntity>

    /**
     * Has exactly the same signature and result as fetchHoldingsStatusAlt, and nothing in this
     * interface tells the two apart.
     */
    fun fetchHoldingsStatus(
        amount: Int?,
        page: Int?
    ): Observable<ArrayList<FetchOroHoldingsStatusEntity>>

    /**
     * Differs from insertCart in four ways: category replaces marketType as the required first
     * argument, folioNumber is a String, a nullable confirmed flag is added, and label and
     * folioNumber swap positions. Positional callers of one cannot be reused for the other.
     */
    fun insertCartAlt(
        category: String,
        instrumentId: Int?,
        key: String?,
        quantity: Int?,
        transactionType: Int?,
        name: String?,
        exchange: String?,
        source: String?,
        reference: String?,
        calendarId: String?,
        top5StockId: String?,
        remarks: String?,
        accountName: String?,
        mode: String?,
        folioNumber: String?,
        label: String?,
        confirmed: Boolean?,
        tag: String?,
        appliedCan: Boolean?
    ): Observable<CartInsertEntity>

    fun fetchSetupWrapper(
        extId: String,
        source: String,
        reference: String,
        mode: String
    ): Observable<OroSetupWrapperEntity>

    fun fetchOnboardingToken(
        clientId: String,
        assetTransformSource: String
    ): Observable<OnboardingTokenEntity>

    /**
     * symbolProperty is a String here, as in fetchSetupStatus, but an Int in fetchSetupToken,
     * fetchSetupTokenByCode and saveToken. Values need converting between these calls.
     */
    fun sendOtp(
        assetTransformId: String?,
        reference: String?,
        key: String?,
        symbolProperty: String?
    ): Observable<SendOrowealthOtpEntity>

    /**
     * Uses the same three parameter names as fetchSetupDetails, but all three are nullable here.
     */
    fun fetchFolioWise(
        reference: String?,
        assetTransformDate: String?,
        testId: String?
    ): Observable<FolioWiseEntity>

    /**
     * Third setup-token lookup, keyed by two nullable Ints and a nullable String. date is an Int
     * rather than a string.
     */
    fun fetchSetupTokenByIds(
        amcId: Int?,
        bvandboardCode: String?,
        date: Int?
    ): Observable<OroSetupTokenEntity>

    /**
     * Returns KycFormEntity like saveKycForm, so both results can share handling code.
     */
    fun fetchESignForm(kraGuid: String, sourceName: String): Observable<KycFormEntity>

    fun fetchSetupForm(
        clientId: String,
        assetTransformSource: String
    ): Observable<OroSetupFormEntity>

    /**
     * Identical in signature and result to fetchHoldingsStatus.
     */
    fun fetchHoldingsStatusAlt(
        amount: Int?,
        page: Int?
    ): Observable<ArrayList<FetchOroHoldingsStatusEntity>>

    /**
     * Takes the same three required strings as fetchKycDocStatus but returns KycDocumentEntity.
     */
    fun fetchKycDocumentByType(
        reference: String,
        assetTransformSource: String,
        testId: String
    ): Observable<KycDocumentEntity>

    /**
     * Takes the clientId and assetTransformSource pair plus a required Int symbolProperty.
     */
    fun saveToken(
        clientId: String,
        assetTransformSource: String,
        symbolProperty: Int
    ): Observable<SaveOroWealthUserTokenEntity>

    fun fetchSetupDetails(
        reference: String,
        assetTransformDate: String,
        testId: String
    ): Observable<OroSetupDetailsEntity>

    fun fetchSetupStatus(
        initiateId: String,
        reference: String,
        mode: String,
        remarks: String,
        symbolProperty: String
    ): Observable<OroSetupStatusEntity>

    /**
     * file is a nullable OkHttp multipart part, but requestOptions is a required map of
     * RequestBody values. An empty map must be passed when there are no extra fields.
     */
    fun uploadPdf(
        from: String?,
        file: MultipartBody.Part?,
        requestOptions: Map<String, RequestBody>
    ): Observable<UploadPdfEntity>

    /**
     * amount is a nullable String rather than a number, so the caller controls its formatting.
     */
    fun generateMandateUrl(
        amount: String?,
        mandateType: String?,
        bankName: String?,
        bankAccount: String?
    ): Observable<GenerateMandateUrlEntity>

    /**
     * assetTransformDate is an Int here but a String in fetchFolioWise and fetchSetupDetails.
     */
    fun fetchRewardPoints(
        reference: String?,
        assetTransformDate: Int?
    ): Observable<GetOroRewardPointsEntity>

    /**
     * Second BankMandatesEntity lookup. Its all-nullable argument set differs from the one
     * fetchBankMandates takes.
     */
    fun fetchMandates(
        value: String?,
        clusterError: String?,
        id: String?,
        key: String?
    ): Observable<BankMandatesEntity>

    fun fetchPortfolios(
        id: String,
        sellItemId: String,
        portfolioId: String
    ): Observable<PortfoliosEntity>

    /**
     * All sixteen arguments are nullable. marketType is an Int and instrumentId a String here, the
     * reverse of their types in insertCart.
     */
    fun insertRCart(
        holding: String?,
        reference: String?,
        marketType: Int?,
        instrumentId: String?,
        utilityQuotes: String?,
        calendarId: String?,
        authId: String?,
        confirmed: Boolean?,
        contextFlag: String?,
        levelId: String?,
        attributeSingularName: String?,
        custServiceMarketName: String?,
        tertiary: Boolean?,
        columnName: String?,
        folioNumber: String?,
        accountName: String?
    ): Observable<InsertRCartEntity>

    /**
     * Fourth setup-token lookup. All five arguments are nullable, adding count and reference to
     * the id, date and type inputs.
     */
    fun fetchSetupTokenWithCount(
        reference: String?,
        count: Int?,
        id: String?,
        date: Int?,
        type: String?
    ): Observable<OroSetupTokenEntity>

    /**
     * Unlike uploadPdf it takes no map of extra parts. The four identifying strings are required
     * and only the file part may be null.
     */
    fun uploadKycDoc(
        from: String,
        assetId: String,
        to: String,
        docType: String,
        file: MultipartBody.Part?
    ): Observable<UploadKycDocEntity>

    fun fetchMandateStatus(reference: String?, sessionId: String?): Observable<MandateStatusEntity>

    /**
     * Same three required strings as fetchKycDocumentByType, but the result is
     * KycUserDocStatusEntity instead of KycDocumentEntity.
     */
    fun fetchKycDocStatus(
        reference: String,
        assetTransformSource: String,
        testId: String
    ): Observable<KycUserDocStatusEntity>
}
