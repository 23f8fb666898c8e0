/*
 * Wraps the app's server calls for addresses, countries, rates, charges, complaints, payers, banks
 * and lookup lists. Each request method fills a request object with the app ID and, for user-bound
 * calls, the stored user ID and a token built from the stored auth key, then enqueues it through a
 * Retrofit ApiInterface. No method returns a result: the callbacks post the response body or a
 * Throwable to the default EventBus, so a screen learns the outcome only by subscribing to the
 * response class or to Throwable. Result code 101 instead hands control to Navigate.tokenExpire
 * without posting anything, and many failure paths also toast on the held Activity. Shared state
 * is the preferences wrapper, the Activity and a database handler that only the country call
 * writes to.
 */
package com.fenlerel.controller;

import android.app.Activity;

import com.fenlerel.apiRequest.AppUtils.AddressListReq;
import com.fenlerel.apiRequest.AppUtils.BankDetailsReq;
import com.fenlerel.apiRequest.AppUtils.BanksReq;
import com.fenlerel.apiRequest.AppUtils.BranchListReq;
import com.fenlerel.apiRequest.AppUtils.CountryPaymentMethodReq;
import com.fenlerel.apiRequest.AppUtils.CountryReq;
import com.fenlerel.apiRequest.AppUtils.CreateChatReq;
import com.fenlerel.apiRequest.AppUtils.ExchangeRateReq;
import com.fenlerel.apiRequest.AppUtils.ExchangeRateRequest;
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
import com.fenlerel.apiResponse.AppUtils.PayerListRes;
import com.fenlerel.apiResponse.AppUtils.PaymentMethodOptionRes;
import com.fenlerel.apiResponse.AppUtils.PromoBannerRes;
import com.fenlerel.apiResponse.AppUtils.PublicExRateRes;
import com.fenlerel.apiResponse.AppUtils.ServiceChargesRes;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.apiResponse.PickUpLocationRes;
import com.fenlerel.apiResponse.SendingMethodRes;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppChat;
import com.fenlerel.models.AppComplaint;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilsController {
    /**
     * Local database access, created in the constructor; getCountries is the only method here that
     * uses it, and it replaces it with a fresh handler before writing.
     */
    DatabaseHandler dbHandler;
    /**
     * Cached controller returned by getInstance; it lives on this object, so it is a second
     * controller, distinct from the one getInstance is called on.
     */
    private UtilsController mInstance;
    /**
     * Activity used for toasts, for Navigate.tokenExpire and for building database handlers;
     * callbacks reach it after the request returns, so it must still be usable when the response
     * arrives.
     */
    Activity mContext;
    /**
     * Preference store read on every user-bound call for "user_id" and "authkey", and also for
     * "full_name", "user_country_iso3" and the "db_countries" flag.
     */
    SharedPreferenceManager app_user_sp;

    /**
     * Returns the controller cached in mInstance, creating it from context on the first call only;
     * later calls ignore their context argument and return the same cached object.
     */
    public UtilsController getInstance(Activity context) {
        if (mInstance == null)
            mInstance = new UtilsController(context);
        return mInstance;
    }

    /**
     * Builds the preference wrapper and database handler from the same Activity before storing it,
     * so every request method can read credentials and toast without further setup.
     */
    public UtilsController(Activity context) {
        app_user_sp = new SharedPreferenceManager(context);
        dbHandler = new DatabaseHandler(context);
        mContext = context;
    }

    /**
     * Looks up addresses for a post code as the signed-in user, with the user ID as the request ID
     * and a token from Encryption.encodeAuthKey over the auth key followed by the user ID. For
     * example, auth key "k" and user ID 42 give the string "k42" before encoding, because the int
     * is appended to the string.
     */
    public void getAddressList(String postCode) {
        AddressListReq request = new AddressListReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setPostCode(postCode);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Each method creates a fresh ApiInterface proxy from ApiClient.getClient() and enqueues
        // the call, so the method returns at once and the outcome arrives only in the callback.
        Call<AddressListRes> call = apiService.getAddressByPostCode(request);
        call.enqueue(new Callback<AddressListRes>() {
            @Override
            public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                if (response.body() != null) {
                    // Code 102 is accepted along with the success code, so subscribers receive the
                    // response body in both cases and must read its result code to tell them
                    // apart; this check ignores the rflag that most other methods also require.
                    if (response.body().getResult().getCode() == Constants.SUCCESS_CODE || response.body().getResult().getCode() == 102) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        // On 101 nothing is posted to EventBus; Navigate.tokenExpire takes over
                        // and a subscriber waiting for this response gets no event.
                        Navigate.tokenExpire(mContext);
                    } else {
                        // Any other code posts an empty Throwable before toasting the server
                        // message, so a subscriber can close a progress view while the toast
                        // shows.
                        EventBus.getDefault().post(new Throwable());
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                    }
                } else {
                    // A null body, as Retrofit gives for a non-2xx reply, toasts the HTTP status
                    // message and posts a Throwable.
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<AddressListRes> call, Throwable t) {
                // Network or conversion failures post a new empty Throwable rather than t, so
                // subscribers do not see the cause; the cause only appears in the toast.
                EventBus.getDefault().post(new Throwable());
                Utility.toastShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Same address lookup as getAddressList but without a signed-in user: no user ID is set and
     * the token is Encryption.encodeEmail over the app ID as a string, so it can be called before
     * login. The callback handling matches getAddressList, including 102 counting as success.
     */
    public void getAddress(String postCode) {
        AddressListReq request = new AddressListReq();
        request.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        request.setAppID(Constants.APP_ID);
        request.setPostCode(postCode);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<AddressListRes> call = apiService.getAddressByPostCode(request);
        call.enqueue(new Callback<AddressListRes>() {
            @Override
            public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getCode() == Constants.SUCCESS_CODE || response.body().getResult().getCode() == 102) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<AddressListRes> call, Throwable t) {
                EventBus.getDefault().post(new Throwable());
                Utility.toastShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Fetches the country list for a type string, with the app-ID token used by the public calls.
     * Success needs both rflag 1 and the success code, and the list must be non-empty; an empty
     * list posts nothing, and a failure code other than 101 only toasts without posting.
     */
    public void getCountries(String type) {
        CountryReq request = new CountryReq();
        request.setType(type);
        request.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        request.setAppID(Constants.APP_ID);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CountriesRes> call = apiService.getAllCountries(request);
        call.enqueue(new Callback<CountriesRes>() {
            @Override
            public void onResponse(Call<CountriesRes> call, Response<CountriesRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        if (response.body() != null && response.body().getData().size() > 0) {
                            // The result message is overwritten with the requested type before
                            // posting, so one CountriesRes subscriber can tell which list arrived:
                            // getCountries("9") posts a response whose result message reads "9".
                            response.body().getResult().setMessage(type);
                            EventBus.getDefault().post(response.body());
                            // Only type "9" is cached in the local database, and only while the
                            // "db_countries" flag is false. The flag is set to the insert outcome:
                            // if insertAllCountries returns false the flag stays false and the
                            // next "9" call tries the insert again, while after a true result
                            // later calls skip the database write.
                            if (type.equals("9")) {
                                if (!app_user_sp.getBoolean("db_countries")) {
                                    // The post has already gone out on the line above, so
                                    // subscribers may read the data before the database insert
                                    // finishes.
                                    dbHandler = new DatabaseHandler(mContext);
                                    boolean done = dbHandler.insertAllCountries(response.body().getData());
                                    if (done) {
                                        app_user_sp.putBoolean("db_countries", done);
                                    } else {
                                        app_user_sp.putBoolean("db_countries", done);
                                    }
                                }
                            }

                        }
                    } else {
                        if (response.body().getResult().getCode() == 101) {
                            Navigate.tokenExpire(mContext);
                        } else {
                            Utility.toastShort(mContext, response.body().getResult().getMessage());
                        }
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<CountriesRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Requests public exchange rates between two countries by ISO3 code, with the app-ID token and
     * the payers field fixed to "1"; the amount argument is not placed in the request.
     */
    public void getPublicExchangeRates(String sendingCountryCode, String receivingCountryCode, String amount) {

        PublicExRateListReq request = new PublicExRateListReq();
        request.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        request.setAppID(Constants.APP_ID);
        request.setSendingCountryIso3Code(sendingCountryCode);
        request.setReceivingCountryIso3Code(receivingCountryCode);
        request.setPayers("1");


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PublicExRateRes> call = apiService.getPublicExchangeRate(request);
        call.enqueue(new Callback<PublicExRateRes>() {
            @Override
            public void onResponse(Call<PublicExRateRes> call, Response<PublicExRateRes> response) {
                if (response.body() != null) {
                    // Success requires both rflag 1 and the success code; codes 102 and any other
                    // non-101 code each post an empty Throwable without a toast, so subscribers
                    // cannot tell them apart.
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else if (response.body().getResult().getCode() == 102) {
                        EventBus.getDefault().post(new Throwable());
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<PublicExRateRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Public quote of service charges for an amount, payer and promo code between two ISO3
     * countries, sent with the app-ID token instead of the user's credentials.
     */
    public void getPublicServiceCharges(String receivingCountryCode, String sendingCountryCode, double amount,
                                        int payerId, String promoCode) {
        PublicServiceChargesReq request = new PublicServiceChargesReq();
        request.setAmount(amount);
        request.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        request.setAppID(Constants.APP_ID);
        request.setReceivingCountryIso3Code(receivingCountryCode);
        request.setSendingCountryIso3Code(sendingCountryCode);
        request.setPayerId(payerId);
        request.setPromoCode(promoCode);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ServiceChargesRes> call = apiService.getPublicServiceCharges(request);
        call.enqueue(new Callback<ServiceChargesRes>() {
            @Override
            public void onResponse(Call<ServiceChargesRes> call, Response<ServiceChargesRes> response) {
                if (response.body() != null) {
                    // On success the ServiceChargesRes is posted as received; unlike
                    // getServiceCharges, the promo code is not copied into the result message, so
                    // subscribers cannot use it to tell the two sources apart.
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        // Failure toasts the server message before posting, the reverse of the
                        // address calls; subscribers see the same empty Throwable either way.
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ServiceChargesRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Loads the signed-in user's complaints with the user-bound token and user ID.
     */
    public void getComplaintList() {
        ReqWithAuth request = new ReqWithAuth();
        // The complaint, chat and create calls handle a missing body first, like most
        // methods in this class.
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setID(app_user_sp.getInt("user_id"));
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ComplaintListRes> call = apiService.getComplaintList(request);
        call.enqueue(new Callback<ComplaintListRes>() {
            @Override
            public void onResponse(Call<ComplaintListRes> call, Response<ComplaintListRes> response) {
                // The null-body case returns early, so the checks below can read the body without
                // further null guards.
                if (response.body() == null) {
                    Utility.toastLong(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                } else {
                    // Code 100 shows the result's description in a long toast, not its message as
                    // other failure codes do; 101 posts nothing and goes to token expiry.
                    if (response.body().getResult().getCode() == 100) {
                        Utility.toastLong(mContext, response.body().getResult().getDescription());
                        EventBus.getDefault().post(new Throwable());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }
                }
            }

            @Override
            public void onFailure(Call<ComplaintListRes> call, Throwable t) {
                Utility.toastLong(mContext, t.getMessage());
                // Unlike the address calls, the original failure t is posted, so a Throwable
                // subscriber can read its message or type.
                EventBus.getDefault().post(t);
            }
        });
    }

    /**
     * Loads the chat messages of one complaint, sending the complaint ID along with the user-bound
     * token and user ID.
     */
    public void getChatList(int complaintId) {
        CreateChatReq request = new CreateChatReq();
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setID(app_user_sp.getInt("user_id"));
        request.setComplaintId(complaintId);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ChatListRes> call = apiService.getComplaintChatList(request);
        call.enqueue(new Callback<ChatListRes>() {
            @Override
            public void onResponse(Call<ChatListRes> call, Response<ChatListRes> response) {
                if (response.body() == null) {
                    Utility.toastLong(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                } else {
                    // The same three failure branches as the complaint list, checked with 101
                    // before 100; since each code matches only one branch, the order does not
                    // change the outcome.
                    if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else if (response.body().getResult().getCode() == 100) {
                        Utility.toastLong(mContext, response.body().getResult().getDescription());
                        EventBus.getDefault().post(new Throwable());
                    } else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatListRes> call, Throwable t) {
                Utility.toastLong(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        });
    }

    /**
     * Sends one chat message for a complaint as the signed-in user; the AppChat argument is
     * changed in place before it is attached.
     */
    public void createChat(AppChat data) {
        CreateChatReq request = new CreateChatReq();
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setID(app_user_sp.getInt("user_id"));
        // The sender ID is written into the caller's AppChat as a string before the object is
        // attached as the complaint log, so the log carries the current user: user ID 42 becomes
        // "42".
        data.setSenderUserId(app_user_sp.getInt("user_id") + "");
        // Sender type is the int 0 here, while createComplaint sends the string "0"; each request
        // class fixes its own field type.
        request.setSenderUserType(0);
        request.setComplaintId(data.getComplaintId());
        request.setMessageBody(data.getMessageBody());
        request.setComplaintLog(data);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The reply is a bare MyAppResult, so subscribers to that class receive it for every call
        // that returns this type, not only chat creation.
        Call<MyAppResult> call = apiService.createChat(request);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if (response.body() == null) {
                    Utility.toastLong(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                } else {
                    if (response.body().getResult().getCode() == 100) {
                        Utility.toastLong(mContext, response.body().getResult().getDescription());
                        EventBus.getDefault().post(new Throwable());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                Utility.toastLong(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        });
    }

    /**
     * Files a new complaint, taking the payment ID, complaint type, body and payment number from
     * the AppComplaint and the sender name and ID from preferences, with sender type "0".
     */
    public void createComplaint(AppComplaint data) {
        NewComplaintReq request = new NewComplaintReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setSenderUserName(app_user_sp.getString("full_name"));
        request.setSenderUserId(app_user_sp.getInt("user_id"));
        request.setSenderUserType("0");
        request.setPaymentId(data.getPaymentId());
        request.setComplaintType(data.getComplaintType());
        request.setBody(data.getBody());
        request.setPaymentNumber(data.getPaymentNumber());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CreateComplaintRes> call = apiService.createComplaint(request);
        call.enqueue(new Callback<CreateComplaintRes>() {
            @Override
            public void onResponse(Call<CreateComplaintRes> call, Response<CreateComplaintRes> response) {
                // This method tests for a body with an if/else instead of returning early; the
                // branches are the same as in the other complaint calls, with 100 shown from the
                // description.
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else {
                        if (response.body().getResult().getCode() == 100) {
                            Utility.toastLong(mContext, response.body().getResult().getDescription());
                            EventBus.getDefault().post(new Throwable());
                        } else if (response.body().getResult().getCode() == 101) {
                            Navigate.tokenExpire(mContext);
                        } else {
                            Utility.toastShort(mContext, response.body().getResult().getMessage());
                            EventBus.getDefault().post(new Throwable());
                        }
                    }
                } else {
                    Utility.toastLong(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<CreateComplaintRes> call, Throwable t) {
                // A transport failure shows a short toast, where the other complaint calls use a
                // long one, and posts the original t.
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        });
    }


    /**
     * Fetches the payment methods offered for a receiving country by ISO3 code, with the
     * user-bound token.
     */
    public void getCountryPaymentMethod(String receiverIsoCode) {
        CountryPaymentMethodReq request = new CountryPaymentMethodReq();
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setID(app_user_sp.getInt("user_id"));
        request.setAppID(Constants.APP_ID);
        request.setCountryIso3Code(receiverIsoCode);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CountryPaymentMethodRes> call = apiService.getCountryPaymentMethods(request);
        call.enqueue(new Callback<CountryPaymentMethodRes>() {
            @Override
            public void onResponse(Call<CountryPaymentMethodRes> call, Response<CountryPaymentMethodRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {

                        // Other failure codes, such as a country without payment methods, show a
                        // toast and post an error, so a subscriber waiting on payment methods
                        // closes its dialog.
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<CountryPaymentMethodRes> call, Throwable t) {
                // A transport failure posts t without any toast, so the subscriber alone decides
                // what the user sees.
                EventBus.getDefault().post(t);
            }
        });
    }

    /**
     * Fetches the options for one payment method in a country, using the app-ID token, so no login
     * is needed.
     */
    public void getCountryPaymentMethodOption(String countryCode, String pmt) {

        PaymentMethodOptionReq request = new PaymentMethodOptionReq();
        request.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        request.setAppID(Constants.APP_ID);
        request.setCountryIso3Code(countryCode);
        request.setPaymentMethod(pmt);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PaymentMethodOptionRes> call = apiService.paymentMethodOptions(request);
        call.enqueue(new Callback<PaymentMethodOptionRes>() {
            @Override
            public void onResponse(Call<PaymentMethodOptionRes> call, Response<PaymentMethodOptionRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        // Only 101 is handled among failure codes; any other code posts nothing
                        // and shows nothing, so a subscriber waiting on options gets no event for
                        // it.
                        Navigate.tokenExpire(mContext);
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<PaymentMethodOptionRes> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    /**
     * Fetches the payers for a receiving country and payment method as the signed-in user.
     */
    public void getCountryPayerList(String countryCode, String pmt) {

        PayerListReq request = new PayerListReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setReceivingCountryIso3Code(countryCode);
        request.setPaymentMethod(pmt);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PayerListRes> call = apiService.getPayerList(request);
        call.enqueue(new Callback<PayerListRes>() {
            @Override
            public void onResponse(Call<PayerListRes> call, Response<PayerListRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else if (response.body().getResult().getCode() == 102) {
                        Utility.toastLong(mContext, "No payer available");
                        EventBus.getDefault().post(new Throwable());
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<PayerListRes> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    /**
     * Fetches the branches of one payer by payer ID with the user-bound token.
     */
    public void getPayerBranchList(int payerId) {

        BranchListReq request = new BranchListReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setPayerID(payerId);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<BranchListRes> call = apiService.getBranchList(request);
        call.enqueue(new Callback<BranchListRes>() {
            @Override
            public void onResponse(Call<BranchListRes> call, Response<BranchListRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BranchListRes> call, Throwable t) {
                // Both failure paths post before toasting; the transport failure posts a new
                // Throwable, dropping t, whose message is kept only for the toast.
                EventBus.getDefault().post(new Throwable());
                Utility.toastShort(mContext, t.getMessage());
            }
        });

    }

    /**
     * Requests the exchange rate for a payer. The payer ID is wrapped in a nested
     * ExchangeRateRequest, and only the app ID sits on the outer request: no token or user ID is
     * set here.
     */
    public void getExchangeRate(int payerId) {

        ExchangeRateReq request = new ExchangeRateReq();
        request.setAppID(Constants.APP_ID);
        ExchangeRateRequest exRate = new ExchangeRateRequest();
        exRate.setPayerID(payerId);
        request.setAceExchangeRateRequest(exRate);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ExchangeRateRes> call = apiService.getExchangeRate(request);
        call.enqueue(new Callback<ExchangeRateRes>() {
            @Override
            public void onResponse(Call<ExchangeRateRes> call, Response<ExchangeRateRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ExchangeRateRes> call, Throwable t) {
                // The original t is posted first and its message toasted after, so a subscriber
                // may already have reacted before the toast appears.
                EventBus.getDefault().post(t);
                Utility.toastShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Quotes service charges for an amount, payer and promo code as the signed-in user. promoCode
     * must not be null, because the success path calls equals on it; pass "" when there is no
     * code.
     */
    public void getServiceCharges(Double amount, int payerId, String promoCode) {
        ServiceChargesReq request = new ServiceChargesReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAmount(amount);
        request.setPayerId(payerId);
        request.setAppID(Constants.APP_ID);
        request.setPromoCode(promoCode);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ServiceChargesRes> call = apiService.getServiceCharges(request);
        call.enqueue(new Callback<ServiceChargesRes>() {
            @Override
            public void onResponse(Call<ServiceChargesRes> call, Response<ServiceChargesRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        // A non-empty promo code replaces the result message, so a subscriber can
                        // see which code the quote used; with "" the server's own message is kept.
                        if (!promoCode.equals("")) {
                            response.body().getResult().setMessage(promoCode);
                        }
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ServiceChargesRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Fetches banks with the user-bound token for the receiving ISO3 code passed in.
     */
    public void getBanksList(String receiverCode) {// receiver country code which bank is requested

        BanksReq request = new BanksReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setReceivingCountryIso3Code(receiverCode);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<BanksRes> call = apiService.getBanksList(request);
        call.enqueue(new Callback<BanksRes>() {
            @Override
            public void onResponse(Call<BanksRes> call, Response<BanksRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        // Failure codes other than 101 post the BanksRes itself, not a Throwable,
                        // so a BanksRes subscriber receives both successes and failures and must
                        // check the result code and rflag.
                        EventBus.getDefault().post(response.body());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BanksRes> call, Throwable t) {
                // A transport failure posts an empty Throwable with no toast.
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Fetches a lookup list of the given list type from the static-list endpoint with the
     * user-bound token; failures other than 101 post an empty Throwable with no toast.
     */
    public void getStaticList(String listType) {

        StaticListReq request = new StaticListReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setListType(listType);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<StaticListRes> call = apiService.getStaticList(request);
        call.enqueue(new Callback<StaticListRes>() {
            @Override
            public void onResponse(Call<StaticListRes> call, Response<StaticListRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<StaticListRes> call, Throwable t) {
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Uses the same static-list endpoint as getStaticList but also sends a classification ID, so
     * both methods post StaticListRes and subscribers need another way to tell them apart.
     */
    public void getDocTypeList(String listType, String classificationId) {

        StaticListReq request = new StaticListReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setListType(listType);
        request.setClassificationId(classificationId);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<StaticListRes> call = apiService.getStaticList(request);
        call.enqueue(new Callback<StaticListRes>() {
            @Override
            public void onResponse(Call<StaticListRes> call, Response<StaticListRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        // The list type is written into the result message only when the list has
                        // items; an empty list is still posted, but with the server's own message,
                        // so a subscriber matching on the message ignores empty results.
                        if (response.body() != null && response.body().getData().size() > 0) {
                            response.body().getResult().setMessage(listType);
                        }
                        EventBus.getDefault().post(response.body());

                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<StaticListRes> call, Throwable t) {
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Fetches promotion banners for the sending country ISO3 code with the user-bound token; every
     * failure other than 101 posts an empty Throwable, and only a null body toasts.
     */
    public void getPromoBanners(String sendingCountryIso3Code) {

        PromoBannersReq request = new PromoBannersReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setSendingCountryIso3Code(sendingCountryIso3Code);


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PromoBannerRes> call = apiService.getPromoBanners(request);
        call.enqueue(new Callback<PromoBannerRes>() {
            @Override
            public void onResponse(Call<PromoBannerRes> call, Response<PromoBannerRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        EventBus.getDefault().post(response.body());

                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<PromoBannerRes> call, Throwable t) {
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Fetches pickup locations for the user's own country, read from the "user_country_iso3"
     * preference rather than taken as a parameter; an empty stored value is sent as is.
     */
    public void getPickupLocation() {

        PickUpLocationReq request = new PickUpLocationReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setCountryIso3Code(app_user_sp.getString("user_country_iso3"));
        request.setAppID(Constants.APP_ID);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PickUpLocationRes> call = apiService.getPickupLocationList(request);
        call.enqueue(new Callback<PickUpLocationRes>() {
            @Override
            public void onResponse(Call<PickUpLocationRes> call, Response<PickUpLocationRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        EventBus.getDefault().post(response.body());

                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<PickUpLocationRes> call, Throwable t) {
                // Transport failures toast t's message, then post a new Throwable rather than t.
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Fetches the sending methods for the user's stored country, using the same PickUpLocationReq
     * shape and credentials as getPickupLocation but a different endpoint and response type.
     */
    public void getSendingMethod() {
        PickUpLocationReq request = new PickUpLocationReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setAppID(Constants.APP_ID);
        request.setCountryIso3Code(app_user_sp.getString("user_country_iso3"));
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SendingMethodRes> call = apiService.getSendingMethodList(request);
        call.enqueue(new Callback<SendingMethodRes>() {
            @Override
            public void onResponse(Call<SendingMethodRes> call, Response<SendingMethodRes> response) {
                if (response.body() != null) {
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<SendingMethodRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }


    /**
     * Looks up bank details for a branch code without a signed-in user: the token is
     * Encryption.encodeAuthKey over the app ID as a string, not the encodeEmail token the other
     * public calls use.
     */
    public void getBankDetailsByIFSC(String ifscCode) {
        BankDetailsReq request = new BankDetailsReq();
        request.setToken(Encryption.encodeAuthKey(Constants.APP_ID + ""));
        request.setAppID(Constants.APP_ID);
        // Spaces are stripped before sending, so "ABCD 0001" becomes "ABCD0001"; a null code
        // throws here, before any call is enqueued.
        request.setIFSCCode(ifscCode.replace(" ", ""));
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<BankDetailsRes> call = apiService.getBankDetails(request);
        call.enqueue(new Callback<BankDetailsRes>() {
            @Override
            public void onResponse(Call<BankDetailsRes> call, Response<BankDetailsRes> response) {
                if (response.body() != null) {
                    // As in the address calls, 102 is posted as a body along with success and
                    // rflag is not checked, so subscribers must read the result code to separate
                    // found from not found.
                    if (response.body().getResult().getCode() == Constants.SUCCESS_CODE || response.body().getResult().getCode() == 102) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BankDetailsRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Fetches deposit bank details for the ISO3 country given by the caller, reusing
     * PickUpLocationReq with the user-bound token and user ID.
     */
    public void getDepositBankDetails(String iso3) {
        PickUpLocationReq request = new PickUpLocationReq();
        request.setID(app_user_sp.getInt("user_id"));
        request.setAppID(Constants.APP_ID);
        request.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        request.setCountryIso3Code(iso3);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DepositBankRes> call = apiService.getDepositBankDetails(request);
        call.enqueue(new Callback<DepositBankRes>() {
            @Override
            public void onResponse(Call<DepositBankRes> call, Response<DepositBankRes> response) {
                if (response.body() != null) {
                    // Success needs rflag 1 and the success code; other codes except 101 post an
                    // empty Throwable silently, while a null body or transport failure also
                    // toasts.
                    if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        EventBus.getDefault().post(response.body());
                    } else if (response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    } else {
                        EventBus.getDefault().post(new Throwable());
                    }
                } else {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<DepositBankRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

}
