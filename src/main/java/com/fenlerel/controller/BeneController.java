/*
 * Sends beneficiary create, list, fetch, update and delete requests to the backend through
 * Retrofit and reports each asynchronous result back to the UI. Each public method builds a
 * request object from the stored session (the "user_id", "authkey" or "auth_token" values in
 * SharedPreferenceManager) plus caller data, then enqueues the call. Callbacks hand results to
 * screens mostly by posting to the default EventBus: either the response body or a Throwable. Some
 * branches show toasts through mContext or call Navigate.tokenExpire instead. Subscribers
 * therefore need to handle both the response type and Throwable, and some outcomes post nothing at
 * all.
 */
package com.fenlerel.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.fenlerel.apiRequest.AppBene.CreateBeneReq;
import com.fenlerel.apiRequest.AppBene.DeleteBeneReq;
import com.fenlerel.apiRequest.AppBene.GetBeneListReq;
import com.fenlerel.apiRequest.AppBene.GetBeneReq;
import com.fenlerel.apiRequest.AppBene.UpdateBeneReq;
import com.fenlerel.apiResponse.AppBene.AddBeneRes;
import com.fenlerel.apiResponse.AppBene.DeleteBeneRes;
import com.fenlerel.apiResponse.AppBene.GetBeneListRes;
import com.fenlerel.apiResponse.AppBene.GetBeneRes;
import com.fenlerel.apiResponse.AppBene.UpdateBeneRes;
import com.fenlerel.models.AppBene;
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

public class BeneController {

    /**
     * Static, so it is shared by every BeneController. getInstance fills it with the Activity
     * given on the first call, and later calls return that same object whatever Activity they
     * pass.
     */
    private static BeneController mInstance;
    Activity           mContext;
    /**
     * Session store read by every request builder below for the user id and auth values.
     */
    SharedPreferenceManager app_user_sp;

    public BeneController getInstance(Activity mContext){
        if(mInstance==null) {
            mInstance = new BeneController(mContext);
        }
            return mInstance;

    }
    /**
     * The Activity is kept so callbacks can show toasts and call Navigate.tokenExpire after the
     * request returns.
     */
    public BeneController(Activity mContext) {
        app_user_sp= new SharedPreferenceManager(mContext);
        this.mContext = mContext;
    }

    /**
     * Copies the AppBene fields onto a CreateBeneReq, along with session id, token and app id, and
     * enqueues it. A success code or 311 posts the AddBeneRes body. Code 101 goes to
     * Navigate.tokenExpire with no EventBus post. Any other code, or a transport failure, posts a
     * bare Throwable with no message.
     */
    public void  addBene(AppBene bene){

        CreateBeneReq req= new CreateBeneReq();
        // The token input is the stored authkey string followed by the user_id digits. For
        // example, authkey "abc" and user_id 42 give "abc42", which Encryption.encodeAuthKey then
        // encodes. The other methods here, except getBene, build the token the same way.
        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey")+app_user_sp.getInt("user_id")));
        req.setID(app_user_sp.getInt("user_id"));
        req.setAppID(Constants.APP_ID);
        req.setBeneAccountNumber(bene.getBeneAccountNumber());
        req.setBeneAddress(bene.getBeneAddress());
        req.setBeneBankBranchCode(bene.getBeneBankBranchCode());
        req.setBeneBankCode(bene.getBeneBankCode());
        req.setBeneBankName(bene.getBeneBankName());
        req.setBeneBranchName(bene.getBeneBranchName());
        req.setBeneCity(bene.getBeneCity());
        req.setBeneCountryIsoCode(bene.getBeneCountryIsoCode());
        req.setBeneFirstName(bene.getBeneFirstName());
        req.setBeneLastName(bene.getBeneLastName());
        req.setBeneMiddleName(bene.getBeneMiddleName());
        req.setBeneIBAN(bene.getBeneIBAN());

        req.setBeneIBAN(bene.getBeneIBAN());
        req.setBenePayMethod(bene.getBenePayMethod());
        req.setBenePhone(bene.getBenePhone());
        req.setBenePostCode(bene.getBenePostCode());
        req.setBeneRelationWithSender(bene.getBeneRelationWithSender());
        req.setBeneAddress(bene.getBeneAddress());

        req.setMobilePaymentTypeId(bene.getMobilePaymentTypeId());
        req.setMobileCompanyName(bene.getMobileCompanyName());
        req.setPrepaidCardNumber(bene.getPrepaidCardNumber());
        req.setMobileAccountNumber(bene.getMobileAccountNumber());
        req.setBeneBankCode(bene.getBeneBankCode());
        // The same user_id goes into both setID and setUserId.
        req.setUserId(app_user_sp.getInt("user_id"));


        Gson gson= new Gson();
        String json= gson.toJson(req);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<AddBeneRes> response= api.addBene(req);
        response.enqueue(new Callback<AddBeneRes>() {
            @Override
            public void onResponse(Call<AddBeneRes> call, Response<AddBeneRes> response) {
                // With no parsed body (for example, a non-2xx status, where Retrofit leaves body()
                // null), a Throwable is posted and tokenExpire is also triggered, so both happen.
                if (response.body() == null) {
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }
                // Only a non-null body reaches this point, so the getResult() chain relies on the
                // server always including a result object.
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE ||
                        response.body().getResult().getCode() == 311) {
                    EventBus.getDefault().post(response.body());
                }else if(response.body().getResult().getCode() == 101){
                    Navigate.tokenExpire(mContext);
                } else {
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<AddBeneRes> call, Throwable t) {
                EventBus.getDefault().post(new Throwable());

            }
        });
    }
    /**
     * Asks for the user's beneficiary list. Both the success code and 102 post the GetBeneListRes
     * body, so a subscriber has to cope with either case arriving as the same type. Any other code
     * except 101 posts a Throwable and toasts the server message.
     */
    public  void getBeneList(){

        GetBeneListReq req = new GetBeneListReq();

        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey")+app_user_sp.getInt("user_id")));
        req.setID(app_user_sp.getInt("user_id"));
        req.setUserId(app_user_sp.getInt("user_id"));
        req.setAppID(Constants.APP_ID);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<GetBeneListRes> call = api.getBeneList(req);
        call.enqueue(new Callback<GetBeneListRes>() {
            @Override
            public void onResponse(Call<GetBeneListRes> call, Response<GetBeneListRes> response) {
                if(response.body()==null){
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }

                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE||response.body().getResult().getCode() == 102) {
                    EventBus.getDefault().post(response.body());
                }
                else if (response.body().getResult().getCode() == 101) {
                       Navigate.tokenExpire(mContext);
                }
                else {
                    EventBus.getDefault().post(new Throwable());
                    Utility.toastShort(mContext, response.body().getResult().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetBeneListRes> call, Throwable t) {
                // Unlike addBene, the failure path posts the actual Throwable t, so a subscriber
                // can read its message.
                EventBus.getDefault().post(t);
                Utility.toastShort(mContext, t.getMessage());

            }
        });
    }

    /**
     * Uses a different auth scheme from the other methods: the stored "auth_token" plus a fixed
     * key string, and the result is read through getAceResult. Outcomes are shown only as toasts.
     * The only EventBus post is the null-body case, so nothing is delivered to subscribers on
     * success.
     */
    public void getBene (int beneId){
        GetBeneReq req = new GetBeneReq();
        req.setAuthToken(app_user_sp.getString("auth_token"));
        req.setAuthKey("YOUR_AUTH_KEY");

        req.setBeneID(beneId);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<GetBeneRes> call = api.getBene(req);
        call.enqueue(new Callback<GetBeneRes>() {
            @Override
            public void onResponse(Call<GetBeneRes> call, Response<GetBeneRes> response) {
                // A null body shows the HTTP status message and posts a Throwable. Unlike addBene,
                // this branch does not call tokenExpire.
                if(response.body()==null){
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getAceResult().getCode() == Constants.SUCCESS_CODE) {
                    Utility.toastShort(mContext, response.body().getAceResult().getMessage());
                }else if(response.body().getAceResult().getCode() == 101){
                       Navigate.tokenExpire(mContext);
                }
                else {
                    Utility.toastShort(mContext, response.body().getAceResult().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetBeneRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());

            }
        });
    }

    /**
     * Sends the edited AppBene. The beneficiary is identified by appBene.getBeneID(), so the
     * caller must pass an object loaded from the server. The success code and 312 both post the
     * UpdateBeneRes body.
     */
    public void updateBene(AppBene appBene){

        UpdateBeneReq req = new UpdateBeneReq();

        req.setID(app_user_sp.getInt("user_id"));
        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey")+app_user_sp.getInt("user_id")));
        req.setUserId(app_user_sp.getInt("user_id"));
        req.setAppID(Constants.APP_ID);
        req.setBeneID(appBene.getBeneID());
        req.setBeneAccountNumber(appBene.getBeneAccountNumber());
        req.setBeneAddress(appBene.getBeneAddress());
        req.setBeneBankBranchCode(appBene.getBeneBankBranchCode());
        req.setBeneBankCode(appBene.getBeneBankCode());
        req.setBeneBankName(appBene.getBeneBankName());
        req.setBeneBranchName(appBene.getBeneBranchName());
        req.setBeneMiddleName(appBene.getBeneMiddleName());
        req.setBeneCity(appBene.getBeneCity());
        req.setBeneCountryIsoCode(appBene.getBeneCountryIsoCode());
        req.setBeneFirstName(appBene.getBeneFirstName());
        req.setBeneLastName(appBene.getBeneLastName());
        req.setBeneIBAN(appBene.getBeneIBAN());

        req.setBenePayMethod(appBene.getBenePayMethod());
        req.setBenePhone(appBene.getBenePhone());
        req.setBenePostCode(appBene.getBenePostCode());
        req.setBeneRelationWithSender(appBene.getBeneRelationWithSender());
        req.setBeneName(appBene.getBeneName());
        req.setBeneFirstName(appBene.getBeneFirstName());
        req.setBeneLastName(appBene.getBeneLastName());

        req.setMobilePaymentTypeId(appBene.getMobilePaymentTypeId());
        req.setMobileCompanyName(appBene.getMobileCompanyName());
        req.setPrepaidCardNumber(appBene.getPrepaidCardNumber());
        req.setMobileAccountNumber(appBene.getMobileAccountNumber());
        req.setBeneBankCode(appBene.getBeneBankCode());
        Gson gson= new Gson();
        String json=gson.toJson(req);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<UpdateBeneRes> call = api.updateBene(req);
        call.enqueue(new Callback<UpdateBeneRes>() {
            @Override
            public void onResponse(Call<UpdateBeneRes> call, Response<UpdateBeneRes> response) {
                if(response.body()==null){
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }
                // Any code not matched here or as 101 posts a bare Throwable, so the server
                // message is not passed on.
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE||response.body().getResult().getCode() == 312) {
                    EventBus.getDefault().post(response.body());
                }
                else if (response.body().getResult().getCode() == 101) {
                    Navigate.tokenExpire(mContext);
                }
                else {
                    EventBus.getDefault().post(new Throwable());
                }
            }
            @Override
            public void onFailure(Call<UpdateBeneRes> call, Throwable t) {
                // The network failure is posted as-is, with no toast.
                EventBus.getDefault().post(t);
            }
        });
    }
    /**
     * Deletes by beneficiary id. This request carries the session id, token and app id but no
     * setUserId.
     */
    public void deleteBene (int beneId){

        DeleteBeneReq req = new DeleteBeneReq();

        req.setID(app_user_sp.getInt("user_id"));
        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey")+app_user_sp.getInt("user_id")));
        req.setAppID(Constants.APP_ID);

        req.setBeneID(beneId);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<DeleteBeneRes> call = api.deleteBene(req);
        call.enqueue(new Callback<DeleteBeneRes>() {
            @Override
            public void onResponse(Call<DeleteBeneRes> call, Response<DeleteBeneRes> response) {
                if(response.body()==null){
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                // On success, the body is posted and its message toasted.
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                    Utility.toastShort(mContext, response.body().getResult().getMessage());
                }else if(response.body().getResult().getCode() == 101){
                    Navigate.tokenExpire(mContext);
                }
                else {
                    // Other non-101 codes also post the DeleteBeneRes body, so subscribers must
                    // check the result code to tell a failed delete from a successful one.
                    EventBus.getDefault().post(response.body());
                }
            }

            @Override
            public void onFailure(Call<DeleteBeneRes> call, Throwable t) {
                // A transport failure only shows a toast and posts no event, so a screen waiting
                // on EventBus gets no delete result.
                Utility.toastShort(mContext, t.getMessage());

            }
        });
    }
}
