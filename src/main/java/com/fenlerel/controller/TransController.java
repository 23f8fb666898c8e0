package com.fenlerel.controller;

import android.app.Activity;

import com.fenlerel.apiRequest.AppTrans.CancelTransReq;
import com.fenlerel.apiRequest.AppTrans.CreateTransactionReq;
import com.fenlerel.apiRequest.AppTrans.SendEmailReq;
import com.fenlerel.apiRequest.AppTrans.TransListReq;
import com.fenlerel.apiRequest.BaseRequest;
import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.apiResponse.AppTrans.CancelTransRes;
import com.fenlerel.apiResponse.AppTrans.CreateTransRes;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.apiResponse.MyAppResult;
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

/**
 * Wraps the transfer endpoints. Each call runs asynchronously and reports back through the
 * default EventBus: the response on success, a Throwable on failure, and a token-expiry
 * navigation on code 101.
 */
public class TransController {

    Activity mContext;
    SharedPreferenceManager app_user_sp;

    public TransController(Activity mContext) {
        app_user_sp = new SharedPreferenceManager(mContext);
        this.mContext = mContext;
    }

    /**
     * Overwrites the request's token, ID and AppID. The token is encodeAuthKey of authkey followed
     * by the user id as decimal text, e.g. "abc" and 7 give "abc7".
     */
    private void signIn(BaseRequest req) {
        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        req.setID(app_user_sp.getInt("user_id"));
        req.setAppID(Constants.APP_ID);
    }

    /** Posts the body when its code is one of the accepted ones. */
    private <T> Callback<T> reply(final int... accepted) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit leaves the body null on a non-2xx status or an empty body. Posting a
                // Throwable still lets the waiting screen stop.
                if (response.body() == null) {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                // resultOf must list every response type passed to reply. Any other body is cast
                // to MyAppResult and fails with ClassCastException.
                AppResult result = resultOf(response.body());
                for (int code : accepted) {
                    if (result.getCode() == code) {
                        EventBus.getDefault().post(response.body());
                        return;
                    }
                }
                // Code 101 posts nothing: subscribers get no event, because the screen stack is
                // replaced by sign-in.
                if (result.getCode() == 101) {
                    Navigate.tokenExpire(mContext);
                } else {
                    Utility.toastShort(mContext, result.getMessage());
                    EventBus.getDefault().post(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        };
    }

    private static AppResult resultOf(Object body) {
        if (body instanceof TransListRes) {
            return ((TransListRes) body).getResult();
        } else if (body instanceof CancelTransRes) {
            return ((CancelTransRes) body).getResult();
        } else if (body instanceof CreateTransRes) {
            return ((CreateTransRes) body).getResult();
        }
        // Fallback for replies that carry only a result, as sendEmailTrans's does.
        return ((MyAppResult) body).getResult();
    }

    /** The signed-in user's transfers; 102 (no transfers yet) is posted too, with no data. */
    public void getTransactionList(int page) {
        TransListReq req = new TransListReq();
        signIn(req);
        req.setPageNumber(page);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.getTransList(req).enqueue(this.<TransListRes>reply(0, 102));
    }

    public void cancelTransaction(String paymentNo, String reason) {
        CancelTransReq req = new CancelTransReq();
        signIn(req);
        req.setPaymentNumber(paymentNo);
        req.setCancelReason(reason);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.cancelTrans(req).enqueue(this.<CancelTransRes>reply(0));
    }

    public void sendEmailTrans(int paymentId) {
        SendEmailReq req = new SendEmailReq();
        signIn(req);
        req.setPaymentID(paymentId);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.sendEmailTrans(req).enqueue(this.<MyAppResult>reply(0));
    }

    /**
     * Mutates the caller's request: signIn overwrites its credentials before it is sent.
     */
    public void createTransaction(CreateTransactionReq req) {
        signIn(req);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.createTransaction(req).enqueue(this.<CreateTransRes>reply(0));
    }
}
