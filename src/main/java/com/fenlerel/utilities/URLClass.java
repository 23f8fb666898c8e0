/*
 * Holds the remote API's endpoint addresses as string constants. Most are full addresses built by
 * appending a path to BASE_URL. Others hold only a relative path and become usable only after a
 * caller prepends a base, so check which kind a constant is before using it.
 */
package com.fenlerel.utilities;

public class URLClass {

    /**
     * Every BASE_URL-prefixed constant below is built by compile-time concatenation, so changing
     * this value moves all of them together but leaves the relative paths and DASHBOARD_URL_V2
     * unchanged.
     */
    public static final String BASE_URL = "https://api.transfer-service.example/api/";
    public static final String GETDASHBOARD_URL = BASE_URL+"aceUser/GetDashboard";
    public static final String SIGNUP_URL = BASE_URL+"users/register";
    public static final String SIGNIN_URL = BASE_URL+"users/login";
    public static final String GET_TOKEN_URL = BASE_URL+"token";
    /**
     * GET_SENDING_COUNTRY_LIST_URL and SENDING_COUNTRY_LIST_URL resolve to the same address, so
     * either name reaches the same endpoint.
     */
    public static final String GET_SENDING_COUNTRY_LIST_URL = BASE_URL+"aceUtils/GetSendingCountryList";
    /**
     * This path starts with its own Api segment, giving BASE_URL followed by Api/Utils/...;
     * TRANS_LIST_URL has the same shape, so keep that prefix when editing either one.
     */
    public static final String RECEIVING_COUNTRY_LIST_URL = BASE_URL+"Api/Utils/RecievingCountryList";
    public static final String SENDING_COUNTRY_LIST_URL = BASE_URL+"aceUtils/GetSendingCountryList";
    public static final String GET_COUNTRY_LIST_URL = BASE_URL+"utils/countrylist";
    public static final String GET_EXCHANGE_RATES_URL = BASE_URL+"aceUtils/GetExchangeRateList";
    public static final String GET_SERVICE_CHARGES_URL = BASE_URL+"utils/servicecharges";
    public static final String SEND_OTP_URL = BASE_URL+"users/sendotp";
    public static final String VERIFY_OTP_URL = BASE_URL+"users/verifyotp";
    public static final String GET_PROFILE_URL = BASE_URL+"users/profile";
    public static final String GET_RECIPIENT_URL = BASE_URL + "aceBene/GetBene";
    public static final String ADD_RECIPIENT_URL = BASE_URL+"benes/createbene";
    public static final String DELETE_RECIPIENT_URL = BASE_URL+"benes/deletebene";
    public static final String CANCEL_TRANSACTION_URL = BASE_URL + "trans/canceltrans";
    public static final String UPDATE_PROFILE_URL = BASE_URL+"users/updateprofile";
    public static final String SOCIAL_LOGIN_URL = BASE_URL+"users/sociallogin";
    /**
     * This is a relative path with a leading Api segment and no BASE_URL, so a caller that joins
     * it to BASE_URL gets the same Api/Api form as RECEIVING_COUNTRY_LIST_URL.
     */
    public static final String GET_USER_PROMO_PROFILE_URL =  "Api/Users/GetPromoProfile";
    public static final String GET_RECIPIENT_LIST_URL = BASE_URL + "benes/benelist";
    public static final String CREATE_TRANS_URL = BASE_URL+"trans/createtrans";
    public static final String FORGET_PASSWORD_URL = BASE_URL+"users/forgotpassword";
    public static final String GET_TRANS_LIST_URL = BASE_URL+"trans/translist";
    /**
     * This is a relative path, unlike its neighbours, so whatever uses it must supply the base
     * itself.
     */
    public static final String GET_PUBLIC_SERVICE_CHARGES_URL = "utils/publicservicecharges";
    public static final String REFERRAL_BAL_URL = BASE_URL+"users/referralbalance";
    public static final String REFERRAL_LEDGER_URL = BASE_URL+"users/referralledger";
    public static final String CONTACTUS_URL = BASE_URL+"aceUtils/GetContactList";
    public static final String GET_PAYER_EXCHANGERATE_URL = BASE_URL+"aceUtils/GetExchangeRate";
    public static final String GET_COUNTRY_PAYER_LIST_URL = BASE_URL+"utils/payerlist";
    public static final String GET_BRANCH_LIST_URL = BASE_URL+"utils/payerbranchlist";
    public static final String GET_COUNTRY_BANKS_BRANCH_LIST = BASE_URL+"utils/bankbranchlist";
    public static final String GET_COUNTRY_BANKS_LIST = BASE_URL+"utils/countrybanklist";
    public static final String PAYMENT_METHOD_OPTIONS_URL = BASE_URL+"utils/paymentmethodoptions";
    public static final String ADD_ID_URL = BASE_URL+"docs/createdoc";
    public static final String EDIT_ID_URL = BASE_URL+"docs/updatedoc";
    public static final String GET_DOCUMENT_LIST_URL = BASE_URL+"docs/doclist";

    public static final String DASHBOARD_URL = BASE_URL + "users/getdashboard";
    public static final String GET_PUBLIC_EXCHANGE = BASE_URL + "utils/publicexchangerate";
    /**
     * This is written out as a full literal rather than built from BASE_URL, so it does not follow
     * changes to BASE_URL.
     */
    public static final String DASHBOARD_URL_V2 = "https://api.transfer-service.example/api/Api/Users/GetUserDashboard";
    /**
     * From here on the constants are relative paths, except TRANS_LIST_URL at the end.
     */
    public static final String CHANGE_PASSWORD = "users/changepassword";
    /**
     * SEND_OTP and VERIFY_OTP are the relative forms of SEND_OTP_URL and VERIFY_OTP_URL, so joined
     * to BASE_URL they give the same addresses.
     */
    public static final String SEND_OTP = "users/sendotp";
    public static final String VERIFY_OTP = "users/verifyotp";
    public static final String GET_ADDRESS_LIST = "utils/postcodefinder";
    public static final String GET_ADDRESS_DETAILS = "utils/postcodefinderdetail";
    public static final String DISTRICT_LIST = "utils/bankdistrictlist";
    /**
     * This holds the same path as GET_COUNTRY_BANKS_BRANCH_LIST, which carries the BASE_URL
     * prefix.
     */
    public static final String DISTRICT_BRANCH_LIST = "utils/bankbranchlist";
    public static final String BANK_DETAILS_URL = "utils/bankdetailbybranchcode";
    public static final String UPLOAD_PHOTO_URL = "users/updatephoto";
    public static final String SEND_EMAIL_TRANS = "trans/sendemail";
    public static final String CREATE_COMPLAINT_URL = "complaint/insertcomplaint";
    public static final String CREATE_COMPLAINT_LIST_URL = "complaint/getcomplaintlist";
    public static final String CREATE_COMPLAINT_CHAT_URL = "complaint/insertcomplaintlog";
    public static final String GET_COMPLAINT_CHAT_URL = "complaint/getcomplaintloglist";
    public static final String GET_STATIC_LIST = "utils/lists";
    public static final String POST_CODE_FINDER = "postcode/finder";
    public static final String GET_PROMO_BANNERS = "utils/promobanners";
    public static final String GET_SENDING_METHOD_LIST = "utils/sendingmethods";
    public static final String GET_PICK_UP_LOCATION_LIST = "utils/payinlocationlist";
    public static final String GET_DEPOSIT_BANK_DETAILS = "utils/depositbanklist";
    public static final String TRANS_LIST_URL = BASE_URL+"Api/Trans/TransList";
}
