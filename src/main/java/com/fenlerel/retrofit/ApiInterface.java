/*
 * Declares the Retrofit service contract for a money-transfer backend covering users,
 * beneficiaries, transactions, documents, complaints, rates and charges. Each method maps one
 * request type to an HTTP call and returns a Call for a typed response. Retrofit generates the
 * implementation at runtime. A method whose annotation holds a full URL ignores the base URL,
 * while relative paths such as utils/lists resolve against the base URL the Retrofit instance was
 * built with. Nothing is sent until the caller executes or enqueues the returned Call, and a Call
 * runs only once, so a retry needs clone().
 */
package com.fenlerel.retrofit;

import com.fenlerel.apiRequest.AppBene.CreateBeneReq;
import com.fenlerel.apiRequest.AppBene.DeleteBeneReq;
import com.fenlerel.apiRequest.AppBene.GetBeneListReq;
import com.fenlerel.apiRequest.AppBene.GetBeneReq;
import com.fenlerel.apiRequest.AppBene.UpdateBeneReq;
import com.fenlerel.apiRequest.AppDocs.CreateDocumentReq;
import com.fenlerel.apiRequest.AppDocs.GetDocListReq;
import com.fenlerel.apiRequest.AppTrans.CancelTransReq;
import com.fenlerel.apiRequest.AppTrans.CreateTransactionReq;
import com.fenlerel.apiRequest.AppTrans.SendEmailReq;
import com.fenlerel.apiRequest.AppTrans.TransListReq;
import com.fenlerel.apiRequest.AppUser.ChangePasswordReq;
import com.fenlerel.apiRequest.AppUser.GetUserProfileReq;
import com.fenlerel.apiRequest.AppUser.PassRecoveryReq;
import com.fenlerel.apiRequest.AppUser.ReferalBalanceReq;
import com.fenlerel.apiRequest.AppUser.ReferralLedgerReq;
import com.fenlerel.apiRequest.AppUser.RegisterUserReq;
import com.fenlerel.apiRequest.AppUser.SendOTPReq;
import com.fenlerel.apiRequest.AppUser.SignInReq;
import com.fenlerel.apiRequest.AppUser.SocialLoginReq;
import com.fenlerel.apiRequest.AppUser.UpdateUserReq;
import com.fenlerel.apiRequest.AppUser.UploadPhotoReq;
import com.fenlerel.apiRequest.AppUser.VerifyOTPReq;
import com.fenlerel.apiRequest.AppUtils.AddressListReq;
import com.fenlerel.apiRequest.AppUtils.BankDetailsReq;
import com.fenlerel.apiRequest.AppUtils.BanksReq;
import com.fenlerel.apiRequest.AppUtils.BranchListReq;
import com.fenlerel.apiRequest.AppUtils.CountryPaymentMethodReq;
import com.fenlerel.apiRequest.AppUtils.CountryReq;
import com.fenlerel.apiRequest.AppUtils.CreateChatReq;
import com.fenlerel.apiRequest.AppUtils.ExchangeRateReq;
import com.fenlerel.apiRequest.AppUtils.NewComplaintReq;
import com.fenlerel.apiRequest.AppUtils.PayerListReq;
import com.fenlerel.apiRequest.AppUtils.PaymentMethodOptionReq;
import com.fenlerel.apiRequest.AppUtils.PromoBannersReq;
import com.fenlerel.apiRequest.AppUtils.PublicExRateListReq;
import com.fenlerel.apiRequest.AppUtils.PublicServiceChargesReq;
import com.fenlerel.apiRequest.AppUtils.ServiceChargesReq;
import com.fenlerel.apiRequest.AppUtils.StaticListReq;
import com.fenlerel.apiRequest.PickUpLocationReq;
import com.fenlerel.apiRequest.ReqWithAuth;
import com.fenlerel.apiRequest.UserPromoProfileReq;
import com.fenlerel.apiResponse.AppBene.AddBeneRes;
import com.fenlerel.apiResponse.AppBene.DeleteBeneRes;
import com.fenlerel.apiResponse.AppBene.GetBeneListRes;
import com.fenlerel.apiResponse.AppBene.GetBeneRes;
import com.fenlerel.apiResponse.AppBene.UpdateBeneRes;
import com.fenlerel.apiResponse.AppDocs.AddDocRes;
import com.fenlerel.apiResponse.AppDocs.GetDocListRes;
import com.fenlerel.apiResponse.AppTrans.CancelTransRes;
import com.fenlerel.apiResponse.AppTrans.CreateTransRes;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.apiResponse.AppUser.ChangePasswordRes;
import com.fenlerel.apiResponse.AppUser.GetUserProfileRes;
import com.fenlerel.apiResponse.AppUser.PassRecoveryRes;
import com.fenlerel.apiResponse.AppUser.ReferralLedgerRes;
import com.fenlerel.apiResponse.AppUser.SendOTPRes;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.apiResponse.AppUser.SignUpRes;
import com.fenlerel.apiResponse.AppUser.SocialLoginRes;
import com.fenlerel.apiResponse.AppUser.UpdateUserProfileRes;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.AppUser.VerifyOTPRes;
import com.fenlerel.apiResponse.AppUtils.AddressListRes;
import com.fenlerel.apiResponse.AppUtils.BankDetailsRes;
import com.fenlerel.apiResponse.AppUtils.BanksRes;
import com.fenlerel.apiResponse.AppUtils.BranchListRes;
import com.fenlerel.apiResponse.AppUtils.ChatListRes;
import com.fenlerel.apiResponse.AppUtils.ComplaintListRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.CountryPaymentMethodRes;
import com.fenlerel.apiResponse.AppUtils.CreateComplaintRes;
import com.fenlerel.apiResponse.AppUtils.DepositBankRes;
import com.fenlerel.apiResponse.AppUtils.ExchangeRateRes;
import com.fenlerel.apiResponse.AppUtils.GetDashboardRes;
import com.fenlerel.apiResponse.AppUtils.PayerListRes;
import com.fenlerel.apiResponse.AppUtils.PaymentMethodOptionRes;
import com.fenlerel.apiResponse.AppUtils.PromoBannerRes;
import com.fenlerel.apiResponse.AppUtils.PublicExRateRes;
import com.fenlerel.apiResponse.AppUtils.ReceivingCountriesRes;
import com.fenlerel.apiResponse.AppUtils.SendingCountriesRes;
import com.fenlerel.apiResponse.AppUtils.ServiceChargesRes;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.apiResponse.PickUpLocationRes;
import com.fenlerel.apiResponse.ReferralBalanceRes;
import com.fenlerel.apiResponse.SendingMethodRes;
import com.fenlerel.models.CountryInfoRes;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The banner comments group endpoints by area but do not affect routing: a method's host depends
 * only on whether its annotation path is absolute or relative.
 */
public interface ApiInterface{


    /****************************
     *****This is for utils api******
     **************************/

    @POST("utils/lists")
    Call<StaticListRes> getStaticList(@Body StaticListReq req);

    /**
     * A relative path, so this postcode lookup goes to whichever base URL the Retrofit instance
     * uses.
     */
    @POST("postcode/finder")
    Call<AddressListRes> getAddressByPostCode(@Body AddressListReq req);

    @GET
    Call<CountryInfoRes> getCountry(@Url String url);

    @POST("complaint/insertcomplaint")
    Call<CreateComplaintRes> createComplaint(@Body NewComplaintReq complaint);

    /**
     * Takes the generic ReqWithAuth body rather than a complaint-specific type, as do the
     * receiving-country, sending-country and both dashboard calls.
     */
    @POST("complaint/getcomplaintlist")
    Call<ComplaintListRes> getComplaintList(@Body ReqWithAuth req);

    /**
     * Posting a chat entry and listing entries both take CreateChatReq. Posting only returns the
     * generic MyAppResult, so a caller must reload the list through getComplaintChatList to see
     * the new entry.
     */
    @POST("complaint/insertcomplaintlog")
    Call<MyAppResult> createChat(@Body CreateChatReq req);

    /**
     * Uses the same request type as createChat, so one populated request can be reused to refresh
     * the log after posting.
     */
    @POST("complaint/getcomplaintloglist")
    Call<ChatListRes> getComplaintChatList(@Body CreateChatReq req);

    /**
     * Unlike the other calls in this utils group, the path is absolute, so this call bypasses the
     * base URL.
     */
    @POST("https://api.transferhub.example/api/utils/allowedpayments")
    Call<CountryPaymentMethodRes> getCountryPaymentMethods(@Body CountryPaymentMethodReq req);

    /******************************
     ********This is for user's api*********
     ****************************/

    @POST("https://api.transferhub.example/api/users/login")
    Call<SignInRes> userAuthentication(@Body SignInReq req);

    /**
     * Returns its own SocialLoginRes rather than SignInRes, so handling a login result cannot be
     * shared without mapping between the two types.
     */
    @POST("https://api.transferhub.example/api/users/sociallogin")
    Call<SocialLoginRes> socialAuthentication(@Body SocialLoginReq req);

    /**
     * A relative path among absolute user calls. It returns the same GetUserProfileRes type as
     * getUserProfile but reaches the base URL host.
     */
    @POST("Api/Users/GetPromoProfile")
    Call<GetUserProfileRes> getUserPromoProfile(@Body UserPromoProfileReq req);

    @POST("https://api.transferhub.example/api/users/referralbalance")
    Call<ReferralBalanceRes> getReferralBalance(@Body ReferalBalanceReq req);

    @POST("https://api.transferhub.example/api/users/referralledger")
    Call<ReferralLedgerRes> getReferralLedger(@Body ReferralLedgerReq req);

    @POST("https://api.transferhub.example/api/users/register")
    Call<SignUpRes> signUpUser(@Body RegisterUserReq req);

    /**
     * The file goes in as a prebuilt MultipartBody.Part that carries its own form name and
     * filename, and each map entry becomes an extra form field keyed by its map key. The parameter
     * is declared as HashMap, so a plain Map will not compile here.
     */
    @Multipart
    @POST("users/updatephoto")
    Call<MyAppResult> uploadPhoto(@Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> map);

    /**
     * Shares the updatephoto path with uploadPhoto but sends the photo inside a serialized request
     * object instead of as a multipart file. It also yields UpdateUserProfileRes rather than
     * MyAppResult.
     */
    @POST("users/updatephoto")
    Call<UpdateUserProfileRes> updateUserPhoto(@Body UploadPhotoReq req);

    @POST("https://api.transferhub.example/api/users/forgotpassword")
    Call<PassRecoveryRes> recoverPassword(@Body PassRecoveryReq req);

    @POST("https://api.transferhub.example/api/users/profile")
    Call<GetUserProfileRes> getUserProfile(@Body GetUserProfileReq req);

    @POST("users/changepassword")
    Call<ChangePasswordRes> changePassword(@Body ChangePasswordReq req);

    /**
     * Takes PickUpLocationReq, the same body type as the pickup-location and sending-method calls,
     * so one request object serves all three lookups.
     */
    @POST("utils/depositbanklist")
    Call<DepositBankRes> getDepositBankDetails(@Body PickUpLocationReq req);

    @POST("https://api.transferhub.example/api/users/updateprofile")
    Call<UpdateUserProfileRes> updateUserProfile(@Body UpdateUserReq req);

    @POST("https://api.transferhub.example/api/users/verifyotp")
    Call<VerifyOTPRes> verifyOTP(@Body VerifyOTPReq req);

    @POST("https://api.transferhub.example/api/users/sendotp")
    Call<SendOTPRes> sendOTP(@Body SendOTPReq req);

    /**
     * Differs from getDashboard in path, host segment and response type (UserDashboardRes versus
     * GetDashboardRes), although both send ReqWithAuth.
     */
    @POST("https://api.transferhub.example/api/users/getdashboard")
    Call<UserDashboardRes> getDashboardData(@Body ReqWithAuth req);

    /*****************************
     **********This is for bene api**********
     *****************************/

    @POST("https://api.transferhub.example/api/benes/benelist")
    Call<GetBeneListRes> getBeneList(@Body GetBeneListReq req);

    @POST("https://api.transferhub.example/api/benes/deletebene")
    Call<DeleteBeneRes> deleteBene(@Body DeleteBeneReq req);

    @POST("https://api.transferhub.example/api/benes/createbene")
    Call<AddBeneRes> addBene(@Body CreateBeneReq req);

    /**
     * This path sits under an aceBene segment, not benes like the neighbouring beneficiary calls,
     * so moving the benes endpoints does not move this one.
     */
    @POST("https://api.transferhub.example/api/aceBene/GetBene")
    Call<GetBeneRes> getBene(@Body GetBeneReq req);

    /**
     * Each beneficiary operation has its own request and response pair, so changing one model does
     * not affect the others.
     */
    @POST("https://api.transferhub.example/api/benes/updatebene")
    Call<UpdateBeneRes> updateBene(@Body UpdateBeneReq req);

    /****************************
     ********This is for trans api**********
     ***************************/

    @POST("https://api.transferhub.example/api/trans/translist")
    Call<TransListRes> getTransList(@Body TransListReq req);

    @POST("https://api.transferhub.example/api/trans/canceltrans")
    Call<CancelTransRes> cancelTrans(@Body CancelTransReq req);

    /**
     * The only relative transaction call; its result is the generic MyAppResult.
     */
    @POST("trans/sendemail")
    Call<MyAppResult> sendEmailTrans(@Body SendEmailReq req);

    @POST("https://api.transferhub.example/api/trans/createtrans")
    Call<CreateTransRes> createTransaction(@Body CreateTransactionReq req);

    /**************************
     ********This is for docs api***********
     ************************/

    @POST("https://api.transferhub.example/api/docs/doclist")
    Call<GetDocListRes> getDocList(@Body GetDocListReq req);

    /**
     * Shares CreateDocumentReq with addDocument; only the path (updatedoc versus createdoc)
     * separates an edit from a create.
     */
    @POST("https://api.transferhub.example/api/docs/updatedoc")
    Call<AddDocRes> editDocument(@Body CreateDocumentReq req);

    /**
     * Posts to the same createdoc path as both createDocument overloads, but as a serialized body
     * with no file parts.
     */
    @POST("https://api.transferhub.example/api/docs/createdoc")
    Call<AddDocRes> addDocument(@Body CreateDocumentReq req);

    /**
     * The two-file overload sends the first image and the second side as separate parts ahead of
     * the form fields. Any Map implementation is accepted here.
     */
    @Multipart
    @POST("https://api.transferhub.example/api/docs/createdoc")
    Call<AddDocRes> createDocument(@Part MultipartBody.Part file, @Part MultipartBody.Part sideTwo, @PartMap Map<String, RequestBody> map);

    /**
     * The single-file overload. Java picks between the two by argument count, so passing null for
     * sideTwo selects the two-part overload, not this one.
     */
    @Multipart
    @POST("https://api.transferhub.example/api/docs/createdoc")
    Call<AddDocRes> createDocument(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /**********************************
     *******This is for utils api************
     *********************************/

    @POST("utils/promobanners")
    Call<PromoBannerRes> getPromoBanners(@Body PromoBannersReq req);

    /**
     * Country lists come from several endpoints: this one, plus getReceivingCountries and
     * getSendingCountries, each with its own response type.
     */
    @POST("https://api.transferhub.example/api/utils/countrylist")
    Call<CountriesRes> getAllCountries(@Body CountryReq req);

    /**
     * Shares PickUpLocationReq with getDepositBankDetails and getSendingMethodList.
     */
    @POST("utils/payinlocationlist")
    Call<PickUpLocationRes> getPickupLocationList(@Body PickUpLocationReq req);

    @POST("utils/sendingmethods")
    Call<SendingMethodRes> getSendingMethodList(@Body PickUpLocationReq req);

    @POST("https://api.transferhub.example/api/utils/paymentmethodoptions")
    Call<PaymentMethodOptionRes> paymentMethodOptions(@Body PaymentMethodOptionReq req);

    /**
     * Sits under an aceUtils segment rather than utils.
     */
    @POST("https://api.transferhub.example/api/aceUtils/GetExchangeRate")
    Call<ExchangeRateRes> getExchangeRate(@Body ExchangeRateReq req);

    /**
     * The relative, public variant. It shares ServiceChargesRes with getServiceCharges, so both
     * results can go through the same parsing code.
     */
    @POST("utils/publicservicecharges")
    Call<ServiceChargesRes> getPublicServiceCharges(@Body PublicServiceChargesReq req);

    /**
     * The absolute variant with its own ServiceChargesReq body.
     */
    @POST("https://api.transferhub.example/api/utils/servicecharges")
    Call<ServiceChargesRes> getServiceCharges(@Body ServiceChargesReq req);

    /**
     * Takes PublicExRateListReq, while getExchangeRate uses ExchangeRateReq on a different path
     * and returns ExchangeRateRes.
     */
    @POST("https://api.transferhub.example/api/utils/publicexchangerate")
    Call<PublicExRateRes> getPublicExchangeRate(@Body PublicExRateListReq req);

    /**
     * The path includes an Api/Utils segment after api, unlike the other absolute utils calls.
     */
    @POST("https://api.transferhub.example/api/Api/Utils/RecievingCountryList")
    Call<ReceivingCountriesRes> getReceivingCountries(@Body ReqWithAuth req);

    @POST("https://api.transferhub.example/api/aceUtils/GetSendingCountryList")
    Call<SendingCountriesRes> getSendingCountries(@Body ReqWithAuth req);

    /**
     * Sits under aceUser and returns GetDashboardRes, separate from getDashboardData.
     */
    @POST("https://api.transferhub.example/api/aceUser/GetDashboard")
    Call<GetDashboardRes> getDashboard(@Body ReqWithAuth req);

    @POST("https://api.transferhub.example/api/utils/payerlist")
    Call<PayerListRes> getPayerList(@Body PayerListReq req);

    /**
     * Branches come from payerbranchlist with their own BranchListReq, separate from
     * getPayerList's request.
     */
    @POST("https://api.transferhub.example/api/utils/payerbranchlist")
    Call<BranchListRes> getBranchList(@Body BranchListReq req);

    /**
     * Bank lists and getBankDetails below use different request types and hosts: this one is
     * absolute, while the detail lookup is relative.
     */
    @POST("https://api.transferhub.example/api/utils/countrybanklist")
    Call<BanksRes> getBanksList(@Body BanksReq req);

    /**
     * A relative path, so the branch-code detail lookup goes to the base URL host rather than the
     * absolute host used by getBanksList.
     */
    @POST("utils/bankdetailbybranchcode")
    Call<BankDetailsRes> getBankDetails(@Body BankDetailsReq req);

}
