/*
 * Adapts the RestApi service to the AnalyticsRepository interface. Each override hands its
 * arguments to one RestApi method and adds a map step that converts the raw response with a
 * ResponseMapper method reference. Data goes from the caller's parameters into the request, and
 * comes back as the mapped entity emitted by the returned Observable. The only shared state is the
 * two constructor-injected collaborators, held in private vals and never reassigned, so this class
 * sets no order of calls between its methods. Several overrides share an endpoint or a mapper, so
 * changing one of those affects every override that uses it.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.data.entity2.GetOroUserDetailsEntity
import com.quarilia.data.entity2.OroSetupDetailsEntity
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.data.entity2.OroSetupStatusEntity
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.data.entity2.OroSipEntity
import com.quarilia.data.entity2.OroSipListsEntity
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.data.entity.onboarding.KycDocumentEntity
import com.quarilia.data.entity.onboarding.KycESignFormEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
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
import com.quarilia.domain.model.wealth.onboarding.cart.debit.DebitListsEntity
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.domain.model.wealth.onboarding.cart.payment.PaymentStatusEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.repository.AnalyticsRepository
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Forwards every call to the REST API and maps the raw response through the data mapper.
 */
internal class QuariLiaRepositoryImpl(private val mRestApi: RestApi,
                                       private val mDataMapper: ResponseMapper) : AnalyticsRepository {

    /**
     * All seven values are nullable and go through unchanged. This layer adds no validation, so
     * whatever RestApi does with a null is what the caller gets.
     */
    override fun fetchAuthOtpCode(accessToken: String?,  pan: String?,
                              email: String?, mobile: String?, otp: String?,
                              type: String?, version: String?): Observable<AuthorizationOtpGetCodeEntity> {
        // The map step only sees successful emissions. An error from getAuthorizationOtpCode
        // passes downstream as onError without calling mapAuthOtpCode, and an exception thrown
        // inside the mapper also ends the stream with onError; the same holds for every override
        // below.
        return mRestApi.getAuthorizationOtpCode(accessToken,
                pan, email, mobile, otp, type, version).map(mDataMapper::mapAuthOtpCode)

    }

    /**
     * All 27 parameters are non-null Strings passed by position, so swapping two of them still
     * compiles. Keep this order identical to RestApi.applyNewCan2 when adding or removing a field.
     */
    override fun applyNewCan2(accessToken: String, pan: String, email: String, dob: String, gender: String,
                             nationality: String, cob: String, indianTaxRes: String, residentialStatus: String,
                             politicallyExposed: String, income: String, occupation: String,
                             martialStatus: String, name: String, fName: String, pob: String,
                             mobile: String, address1: String, address2: String, addressProof: String,
                             city: String, state: String, pincode: String, country: String,
                             isAjax: String, source: String, Platform: String): Observable<ApplyNewCan2Entity> {
        // saveKycForm declares this same 27-field list but calls a different RestApi method and
        // mapper, so the two must be edited separately.
        return mRestApi.applyNewCan2(accessToken, pan, email, dob, gender,
                nationality, cob, indianTaxRes, residentialStatus,
                politicallyExposed, income, occupation, martialStatus, name
                , fName, pob, mobile, address1, address2, addressProof,
                city, state, pincode, country, isAjax, source, Platform)
                .map(mDataMapper::mapApplyNewCan2)
    }

    /**
     * The eighteen values go to addToCart, while insertCartAlt builds a cart entry through
     * addSipToCart. Both results pass through mapCartInsert, so changing that mapper affects both.
     */
    override fun insertCart(accessToken: String, schemeId: Int?, schemeName: String?, amount: Int?, installment: Int?,
                          frequencyType: String?, frequencyAllowed: String?, multipleAmount: String?, minimumAmount: String?,
                          maximumAmount: String?, mandateId: String?, orderNumber: String?, autoPayRealTime: String?,
                          mode: String?, cartType: String?, orderFrequency: Boolean?, purpose: String?,
                          isIpoScheme: Boolean?): Observable<CartInsertEntity> {
        // The Boolean? flags orderFrequency and isIpoScheme are forwarded as given, null included;
        // no default is applied here.
        return mRestApi.addToCart(accessToken,
                schemeId, schemeName, amount, installment, frequencyType,
                frequencyAllowed, multipleAmount, minimumAmount, maximumAmount,
                mandateId, orderNumber, autoPayRealTime, mode, cartType, orderFrequency,
                purpose, isIpoScheme).map(mDataMapper::mapCartInsert)
    }

    /**
     * The result shares mapSaveKycForm with fetchESignForm, which calls fetchKycForm instead. That
     * mapper must therefore accept responses from both RestApi methods.
     */
    override fun saveKycForm(accessToken: String, pan: String, email: String, dob: String, gender: String
                            ,nationality: String, cob: String, indianTaxRes: String, residentialStatus: String,
                             politicallyExposed: String, income: String, occupation: String, martialStatus: String,
                             name: String, fName: String, pob: String, mobile: String, address1: String,
                             address2: String, addressProof: String, city: String, state: String, pincode: String,
                             country: String, isAjax: String, source: String, Platform: String):
            Observable<SaveKycFormEntity> {
        return mRestApi.saveKycForm(accessToken, pan, email, dob, gender, nationality,
                                    cob, indianTaxRes, residentialStatus, politicallyExposed,
                                    income, occupation, martialStatus, name, fName, pob,
                                    mobile, address1, address2, addressProof, city, state, pincode,
                                    country, isAjax, source, Platform)
                .map(mDataMapper::mapSaveKycForm)
    }

    /**
     * Calls getOroSipLists and emits OroSipListsEntity. platform, mobile, filter, schemeCode and
     * ucc are passed in the same order, and any of them may be null.
     */
    override fun fetchKycDocument(platform: String?, mobile: String?, filter: Boolean?,
                                schemeCode: String?, ucc: String?): Observable<OroSipListsEntity> {
        return mRestApi.getOroSipLists(platform, mobile, filter, schemeCode, ucc)
                .map(mDataMapper::mapOroSipLists)
    }

    /**
     * Uses the same RestApi method, argument order and mapper as fetchSetupTokenByIds, so both
     * build identical requests from identical input. A change to saveOroWealthUserDetails or
     * toSaveOroWealthDetailsMessageEntity affects both.
     */
    override fun fetchSetupToken(orderNumber: Int?, transactionStatus: String?, userId: Int?): Observable<OroSetupTokenEntity> {
        return mRestApi.saveOroWealthUserDetails(orderNumber, transactionStatus, userId)
                .map(mDataMapper::toSaveOroWealthDetailsMessageEntity)
    }

    /**
     * orderNumber is a nullable list handed to getPaymentUrl as the object the caller supplied.
     * The other nine values are forwarded positionally.
     */
    override fun fetchPaymentUrl(accessToken: String, userId: String?, amount: String?, callbackUrl: String?,
                               orderNumber: ArrayList<String>?, payApp: String?, paymentMode: String?, paymentType: String?,
                               bankCode: String?, platform: String?): Observable<GetPaymentUrlEntity> {
        return mRestApi.getPaymentUrl(accessToken, userId, amount, callbackUrl, orderNumber, payApp,
                paymentMode, paymentType, bankCode, platform).map(mDataMapper::mapPaymentUrl)
    }

    /**
     * Needs only the token; the response becomes ClearAllCartsEntity through
     * toClearAllCartsEntity.
     */
    override fun clearAllCarts(accessToken: String): Observable<ClearAllCartsEntity> {
        return mRestApi.clearAllCarts(accessToken).map(mDataMapper::toClearAllCartsEntity)
    }

    override fun fetchPaymentUrlWithOptions(accessToken: String, userId: String?, amount: String?, callbackUrl: String?,
                                  orderNumber: ArrayList<String>?, payApp: String?, paymentMode: String?,
                                  paymentType: String?, bankCode: String?, platform: String?): Observable<GetPaymentUrlEntity> {
        // Takes the same ten arguments as fetchPaymentUrl and decodes through the same
        // mapPaymentUrl. The only difference is that it calls getPaymentUrlForCheckout.
        return mRestApi.getPaymentUrlForCheckout(accessToken, userId, amount, callbackUrl, orderNumber,
                payApp, paymentMode, paymentType, bankCode, platform).map(mDataMapper::mapPaymentUrl)
    }

    /**
     * checkout and placeOrder take identical parameters and both map through mapCheckout. They
     * differ only in calling checkout versus checkoutOrder.
     */
    override fun checkout(accessToken: String, schemeId: String?, amount: String?, frequency: String?,
                          bank: String?, purpose: String?, productId: String?, scheme: String?):
            Observable<CheckoutEntity> {
        return mRestApi.checkout(accessToken, schemeId, amount, frequency, bank,
                        purpose, productId, scheme).map(mDataMapper::mapCheckout)
    }

    /**
     * Takes no arguments, so nothing from the caller goes into the request. mapOroPartnerToken
     * turns the getOroPartnerToken response into OroSipEntity.
     */
    override fun fetchOroSip(): Observable<OroSipEntity> {
        return mRestApi.getOroPartnerToken()
                .map(mDataMapper::mapOroPartnerToken)
    }

    /**
     * Sends validity to getBankMandates. fetchMandates also yields BankMandatesEntity through
     * mapBankMandates, but it sends a page number to getBankMandateList instead.
     */
    override fun fetchBankMandates(accessToken: String?, validity: String?, userId: String?, platform: String?):
            Observable<BankMandatesEntity> {
        return mRestApi.getBankMandates(accessToken, validity, userId, platform)
                .map(mDataMapper::mapBankMandates)
    }

    override fun placeOrder(accessToken: String, schemeId: String?, amount: String?, frequency: String?,
                             bank: String?, purpose: String?, productId: String?, scheme: String?):
            Observable<CheckoutEntity> {
        // Any change to CheckoutEntity mapping here also changes what checkout emits, since both
        // use mapCheckout.
        return mRestApi.checkoutOrder(accessToken, schemeId, amount, frequency, bank,
                                purpose, productId, scheme).map(mDataMapper::mapCheckout)
    }


    /**
     * Twenty non-null Strings, including the first account's number, MICR and IFSC code, go by
     * position to createClient. Because they all share one type, the compiler cannot catch a
     * reordering.
     */
    override fun createClient(accessToken: String, pan: String, name: String, occupationCode: String,
                              dob: String, gender: String, accountType1: String, accountNumber1: String,
                              accountMICR1: String, accountIFSCCode1: String, accountDefault1: String, addressLine1: String,
                              addressCity: String, addressState: String, addressPINCode: String, communicationMode: String,
                              dividendPaymentMode: String, mobile: String, clientType: String, disableCheck: String
                             ): Observable<CreateClientEntity> {
        return mRestApi.createClient(accessToken, pan, name, occupationCode, dob,
                                gender, accountType1, accountNumber1, accountMICR1, accountIFSCCode1, accountDefault1,
                                addressLine1, addressCity, addressState, addressPINCode, communicationMode,
                                dividendPaymentMode, mobile, clientType, disableCheck)
                .map(mDataMapper::mapCreateClient)
    }

    /**
     * authorizeUrl is forwarded as a plain nullable String; this class neither builds nor checks
     * it.
     */
    override fun renderOtm(accessToken: String?, userId: String?, pan: String?, authorizeUrl: String?):
            Observable<RenderOtmEntity> {
        return mRestApi.renderOtm(accessToken, userId, pan, authorizeUrl)
                .map(mDataMapper::mapRenderOtm)
    }

    /**
     * The other three overrides returning OroSetupTokenEntity use
     * toSaveOroWealthDetailsMessageEntity; this one uses toSaveOroWealthDetailsEntity. Its three
     * parameters are also non-null, unlike theirs.
     */
    override fun fetchSetupTokenByCode(emailId: String, pan: String, userId: Int): Observable<OroSetupTokenEntity> {
        return mRestApi.saveOroWealthUserProfile(emailId, pan, userId)
                .map(mDataMapper::toSaveOroWealthDetailsEntity)
    }

    /**
     * All three identifiers are nullable Strings passed straight to cancelOrowealthSip, and
     * mapCancelOroWealthSip builds the result.
     */
    override fun cancelOroWealthSip(userId: String?, ucc: String?, schemeId: String?): Observable<CancelOroWealthSipEntity> {
        return mRestApi.cancelOrowealthSip(userId, ucc, schemeId)
                .map(mDataMapper::mapCancelOroWealthSip)
    }

    /**
     * from and to are opaque Strings here: no parsing or range check happens before
     * getPaymentStatus. The nullable orderNumber list is forwarded as given.
     */
    override fun fetchPaymentStatus(userId: String?, platform: String?, from: String?,
                               to: String?, orderNumber: ArrayList<String>?): Observable<PaymentStatusEntity>  {
        return mRestApi.getPaymentStatus(userId, platform, from, to, orderNumber)
                .map(mDataMapper::mapPaymentStatus)
    }

    /**
     * userId and accessToken are both optional here, unlike most cart and KYC calls in this class,
     * where the token is a non-null String.
     */
    override fun fetchOauthToken(userId: String?, accessToken: String?, email: String?, mobile: String?,
                                  otp: String?, notificationId: String?): Observable<GetOauthTokenEntity> {
        return mRestApi.getOauthToken(userId, accessToken, email, mobile, otp, notificationId)
                .map(mDataMapper::mapOauthToken)
    }

    /**
     * The nullable Int userId goes to getOroUserDetails unchanged, and toOroUserDetailsEntity
     * produces the result.
     */
    override fun fetchOroUserDetails(userId: Int?): Observable<GetOroUserDetailsEntity> {
        return mRestApi.getOroUserDetails(userId).map(mDataMapper::toOroUserDetailsEntity)
    }

    override fun fetchKycAmcCode(accessToken: String, codeAMFI: String): Observable<KycAmcCodeEntity>  {
        // codeAMFI reaches getAMCCode as the second argument, after the token, and mapKycAmcCode
        // converts the reply.
        return mRestApi.getAMCCode(accessToken, codeAMFI)
                .map(mDataMapper::mapKycAmcCode)
    }

    /**
     * Calls checkPan with pan first and accessToken second, the same order as this signature, and
     * maps through mapCheckPan into OroSetupSummaryEntity.
     */
    override fun fetchSetupSummary(pan: String, accessToken: String):  Observable<OroSetupSummaryEntity> {
        return mRestApi.checkPan(pan, accessToken)
                .map(mDataMapper::mapCheckPan)
    }

    /**
     * goalId, amount and paymentMode are nullable Strings forwarded to checkoutRCart. The result
     * comes from toCheckoutRCartEntity.
     */
    override fun checkoutRCart(accessToken: String?, goalId: String?, amount: String?, paymentMode: String?)
            : Observable<CheckoutRCartEntity> {
        return mRestApi.checkoutRCart(accessToken, goalId, amount, paymentMode)
                .map(mDataMapper::toCheckoutRCartEntity)
    }

    override fun fetchKycUserProfile(accessToken: String): Observable<KycUserProfileEntity> {
        return mRestApi.getKycUserProfile(accessToken).map(mDataMapper::mapKycUserProfile)
    }

    /**
     * version here is a Boolean?, unlike the String? version used by insertCartAlt and
     * insertRCart. dateFrom and dateTo pass through as unparsed Strings.
     */
    override fun fetchDebitLists(accessToken: String, dateFrom: String?, dateTo: String?,
                           schemePlanCode: String?, version: Boolean?): Observable<DebitListsEntity> {
        return mRestApi.getDebitLists(accessToken, dateFrom, dateTo, schemePlanCode, version)
                .map(mDataMapper::mapGetDebitLists)
    }

    /**
     * isNewInvestor, minor and tnc are nullable Booleans with no default, so a null is passed to
     * applyNewCan as null.
     */
    override fun applyNewCan(accessToken: String, pan: String, dob: String, isNewInvestor: Boolean?, minor: Boolean?, Platform: String,
                            source: String, tnc: Boolean?): Observable<ApplyNewCanEntity> {
        return mRestApi.applyNewCan(accessToken, pan, dob, isNewInvestor, minor, Platform, source, tnc)
                .map(mDataMapper::mapApplyNewCan)
    }

    override fun fetchBanks(accessToken: String): Observable<GetBankEntity> {
        return mRestApi.getBank(accessToken).map(mDataMapper::mapBank)
    }

    /**
     * The REST call receives userId first and portfolioId second, the reverse of this method's
     * parameter order. For example, portfolioId 7 and userId 42 become fetchOroHoldingsStatus(42,
     * 7). Keep that reversal when editing either side.
     */
    override fun fetchHoldingsStatus(portfolioId: Int?, userId: Int?):
            Observable<ArrayList<FetchOroHoldingsStatusEntity>> {
        // mapOroHoldingsStatus returns an ArrayList, which fetchHoldingsStatusAlt also emits, so
        // changing it affects both overrides.
        return mRestApi.fetchOroHoldingsStatus(userId, portfolioId)
                .map(mDataMapper::mapOroHoldingsStatus)
    }

    /**
     * Nineteen arguments map one-to-one onto addSipToCart. schemePlanCode, goalId and amount are
     * Int? and manageTrans and message are Boolean?, while folioNo and units stay Strings.
     */
    override fun insertCartAlt(accessToken: String, schemePlanCode: Int?, isin: String?,
                            goalId: Int?, amount: Int?, paymentMode: String?, purpose: String?,
                            mandateId: String?, ruleId: String?,
                            fromYear: String?, untilCancelled: String?, id: String?, day: String?,
                            fullRedemption: String?, folioNo: String?, units: String?,
                            manageTrans: Boolean?, version: String?, message: Boolean?):
            Observable<CartInsertEntity> {
        return mRestApi.addSipToCart(accessToken, schemePlanCode, isin, goalId, amount, paymentMode,
                                    purpose, mandateId, ruleId, fromYear, untilCancelled, id, day,
                                    fullRedemption, folioNo, units, manageTrans, version, message)
                                .map(mDataMapper::mapCartInsert)
    }

    override fun fetchSetupWrapper(accessToken: String, name: String, accountNumber: String,
                               ifsc: String): Observable<OroSetupWrapperEntity> {
        // Calls verifyKycBank with name, account number and IFSC. fetchSetupForm reads a status
        // from getKycBankVerifyStatus using a separate validationRequestId.
        return mRestApi.verifyKycBank(accessToken, name, accountNumber, ifsc)
                .map(mDataMapper::mapKycBankVerify)
    }

    /**
     * Reuses mapSaveKycForm, so this read emits the same SaveKycFormEntity type that saveKycForm
     * does.
     */
    override fun fetchESignForm(accessToken: String, pan: String): Observable<SaveKycFormEntity> {
        return mRestApi.fetchKycForm(accessToken, pan)
                .map(mDataMapper::mapSaveKycForm)
    }

    /**
     * All four values are nullable and are forwarded to sendOroWealthOtp in the same order.
     */
    override fun sendOtp(userId: String?, platform: String?, mobile: String?, code: String?):
            Observable<SendOrowealthOtpEntity> {
        return mRestApi.sendOroWealthOtp(userId, platform, mobile, code)
                .map(mDataMapper::mapSendOrowealthOtp)
    }

    /**
     * asOnDate is a nullable String passed unparsed to getFolioWise.
     */
    override fun fetchFolioWise(accessToken: String?, asOnDate: String?, mobile: String?):
            Observable<FolioWiseEntity> {
        return mRestApi.getFolioWise(accessToken, asOnDate, mobile)
                .map(mDataMapper::mapFolioWise)
    }

    override fun fetchSetupTokenByIds(orderNumber: Int?,
                                       status: String?, userId: Int?): Observable<OroSetupTokenEntity> {
        // The parameter named status here fills the same slot that fetchSetupToken fills with
        // transactionStatus.
        return mRestApi.saveOroWealthUserDetails(orderNumber, status, userId)
                .map(mDataMapper::toSaveOroWealthDetailsMessageEntity)
    }

   /**
    * Calls checkESigningDropOff and emits KycESignFormEntity through mapKycESigningDroppedOff.
    */
   override fun fetchOnboardingToken(accessToken: String, pan: String):
            Observable<KycESignFormEntity> {
        return mRestApi.checkESigningDropOff(accessToken, pan)
                .map(mDataMapper::mapKycESigningDroppedOff)
    }

    /**
     * validationRequestId is the only lookup value besides the token; mapKycBankVerifyStatus
     * shapes the reply.
     */
    override fun fetchSetupForm(accessToken: String, validationRequestId: String): Observable<OroSetupFormEntity> {
        return mRestApi.getKycBankVerifyStatus(accessToken, validationRequestId)
                .map(mDataMapper::mapKycBankVerifyStatus)
    }

    /**
     * Uses the same mapper as fetchHoldingsStatus but calls fetchOroHoldingsStatusById. Here the
     * arguments are forwarded in signature order, orderNumber then userId.
     */
    override fun fetchHoldingsStatusAlt(orderNumber: Int?, userId: Int?):
            Observable<ArrayList<FetchOroHoldingsStatusEntity>> {
        return mRestApi.fetchOroHoldingsStatusById(orderNumber, userId)
                .map(mDataMapper::mapOroHoldingsStatus)
    }

    /**
     * Calls getESigningUrl with token, pan and mobile, and mapKycESigningUrl produces
     * KycDocumentEntity.
     */
    override fun fetchKycDocumentByType(accessToken: String, pan: String, mobile: String): Observable<KycDocumentEntity> {
        return mRestApi.getESigningUrl(accessToken, pan, mobile)
                .map(mDataMapper::mapKycESigningUrl)
    }

    /**
     * accountType is an Int and all three parameters are non-null. toSaveOroWealthTokenEntity
     * converts the reply.
     */
    override fun saveToken(platform: String, token: String, accountType: Int):
            Observable<SaveOroWealthUserTokenEntity> {
        return mRestApi.saveOroWealthUserToken(platform, token, accountType)
                .map(mDataMapper::toSaveOroWealthTokenEntity)
    }

    /**
     * value and type go to getKycVideoOtp as given; mapKycVideoOtp produces OroSetupDetailsEntity.
     */
    override fun fetchSetupDetails(accessToken: String, value: String, type: String):
            Observable<OroSetupDetailsEntity> {
        return mRestApi.getKycVideoOtp(accessToken, value, type)
                .map(mDataMapper::mapKycVideoOtp)
    }

    /**
     * latitude, longitude and ip arrive as Strings and are forwarded unchanged to storeKycData,
     * with no numeric check here.
     */
    override fun fetchSetupStatus(accessToken: String, pan: String, latitude: String, longitude: String, ip: String): Observable<OroSetupStatusEntity> {
        return mRestApi.storeKycData(accessToken, pan, latitude, longitude, ip)
                .map(mDataMapper::mapKycStoreData)
    }

    /**
     * appendDifference is a nullable MultipartBody.Part and password is a map of RequestBody
     * values keyed by String. Both go to uploadPdf as given, and a null part is passed through.
     */
    override fun uploadPdf(platform: String?, appendDifference: MultipartBody.Part?, password: Map<String, RequestBody>): Observable<UploadPdfEntity> {
        return mRestApi.uploadPdf(platform, appendDifference, password)
                .map(mDataMapper::mapUploadPdf)
    }

    /**
     * The four nullable values go to generateMandateUrl in signature order, and mapMandateUrl
     * converts the response.
     */
    override fun generateMandateUrl(accessToken: String?, userId: String?, email: String?, platform: String?):
            Observable<GenerateMandateUrlEntity> {
        return mRestApi.generateMandateUrl(accessToken, userId, email, platform)
                .map(mDataMapper::mapMandateUrl)
    }

    /**
     * userId is an Int? here, while most mandate and payment calls take it as a String.
     */
    override fun fetchRewardPoints(accessToken: String?, userId: Int?): Observable<GetOroRewardPointsEntity> {
        return mRestApi.getOroRewardPoints(accessToken, userId)
                .map(mDataMapper::mapOroRewardPoints)
    }

    override fun fetchMandates(accessToken: String?, pageNumber: String?, userId: String?, platform: String?):
            Observable<BankMandatesEntity> {
        // pageNumber is a String?; any paging arithmetic is left to the caller.
        return mRestApi.getBankMandateList(accessToken, pageNumber, userId, platform)
                .map(mDataMapper::mapBankMandates)
    }

    /**
     * All three arguments are non-null and go to getOroPortfolios in the same order.
     */
    override fun fetchPortfolios(accessToken: String, email: String, pan: String):
            Observable<PortfoliosEntity> {
        return mRestApi.getOroPortfolios(accessToken, email, pan)
                .map(mDataMapper::mapOroPortfolios)
    }

    /**
     * Sixteen arguments, most of them String?. schemePlanCode is Int? and frequency and regenerate
     * are Boolean?, so a mix-up among the many String slots is not caught by the compiler.
     * accessToken is nullable here too.
     */
    override fun insertRCart(accessToken: String?, goalId: String?, schemePlanCode: Int?, isin: String?, orderNumber: String?,
                            goalOptionName: String?, paymentMode: String?, frequency: Boolean?, forAll: String?, untill: String?,
                            version: String?, message: String?, regenerate: Boolean?, mandateId: String?, numberCode: String?,
                            refreshMode: String?): Observable<InsertRCartEntity> {
        return mRestApi.insertRCart(accessToken, goalId,
                schemePlanCode, isin, orderNumber, goalOptionName, paymentMode, frequency, forAll,
                untill, version, message, regenerate, mandateId, numberCode, refreshMode)
                .map(mDataMapper::mapInsertRCart)
    }

    /**
     * Sends bank details through saveOroWealthBankDetails but decodes with the same
     * toSaveOroWealthDetailsMessageEntity used by fetchSetupToken and fetchSetupTokenByIds.
     */
    override fun fetchSetupTokenWithCount(mobile: String?, orderNumber: Int?, bankName: String?, userId: Int?, pan: String?):
            Observable<OroSetupTokenEntity> {
        return mRestApi.saveOroWealthBankDetails(mobile, orderNumber, bankName, userId, pan)
                .map(mDataMapper::toSaveOroWealthDetailsMessageEntity)
    }

    /**
     * stateName is the only multipart value; it is nullable and passed last, after the four
     * non-null Strings.
     */
    override fun uploadKycDoc(accessToken: String, email: String, pan: String, type: String,
                              stateName: MultipartBody.Part?): Observable<UploadKycDocEntity> {
        return mRestApi.uploadKycDocument(accessToken, email,
                pan, type, stateName)
                .map(mDataMapper::mapUploadKycDoc)
    }

    /**
     * userId comes before accessToken both here and in the getMandateStatus call.
     */
    override fun fetchMandateStatus(userId: String?, accessToken: String?):
            Observable<MandateStatusEntity> {
        return mRestApi.getMandateStatus(userId, accessToken)
                .map(mDataMapper::mapMandateStatus)
    }

    /**
     * Arguments go to getKycUserDocStatus in the order token, pan, email, and mapKycUserDocStatus
     * builds the result.
     */
    override fun fetchKycDocStatus(accessToken: String, pan: String, email: String):
            Observable<KycUserDocStatusEntity> {
        return mRestApi.getKycUserDocStatus(accessToken, pan, email)
                .map(mDataMapper::mapKycUserDocStatus)
    }
}
