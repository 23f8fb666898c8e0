/*
 * Sends the user's identity documents to the backend (add, edit, list) through Retrofit and
 * reports each asynchronous result through the default EventBus, toasts on mContext, or
 * Navigate.tokenExpire. Request objects are filled from caller data and the "user_id"/"authkey"
 * values in SharedPreferenceManager. What is posted varies by method and branch: a result object,
 * a full response body, or a Throwable. Subscribers must therefore handle several types.
 */
package com.fenlerel.controller;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fenlerel.apiRequest.AppDocs.CreateDocumentReq;
import com.fenlerel.apiRequest.AppDocs.GetDocListReq;
import com.fenlerel.apiResponse.AppDocs.AddDocRes;
import com.fenlerel.apiResponse.AppDocs.GetDocListRes;
import com.fenlerel.models.AppDoc;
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

public class DocController {

    /**
     * An instance field rather than static, so each DocController caches its own copy when
     * getInstance is called on it.
     */
    private DocController mInstance = null;
    Activity mContext;
    SharedPreferenceManager app_user_sp;
    ProgressDialog pd ;


    public DocController getInstance(Activity mContext){
        if(mInstance==null) {
            mInstance = new DocController(mContext);
        }
        return mInstance;

    }

    public DocController(Activity mContext) {
        app_user_sp= new SharedPreferenceManager(mContext);
        this.mContext = mContext;
    }


    /**
     * Unlike editDoc and getDocList, this request carries the document fields and user_id only,
     * with no token, ID or app id. On success, only getResult() is posted, not the whole response.
     * Any other code except 101 toasts the message and posts the full AddDocRes, so subscribers
     * receive different types for success and failure.
     */
    public  void addDoc(AppDoc doc){
        CreateDocumentReq req = new CreateDocumentReq();
        req.setDocBody(doc.getDocBody());
        req.setDocBodyBack(doc.getDocBodyBack());

        req.setDocExpireDate(doc.getDocExpireDate());
        req.setDocIssueDate(doc.getDocIssueDate());
        req.setDocNumber(doc.getDocNumber());
        req.setDocType(doc.getDocType());

        req.setUserId(app_user_sp.getInt("user_id"));
        req.setDocBody(doc.getDocBody());


        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<AddDocRes> call= api.addDocument(req);
        call.enqueue(new Callback<AddDocRes>() {
            @Override
            public void onResponse(retrofit2.Call<AddDocRes> call, Response<AddDocRes> response) {
                if (response.body()==null)
                {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body().getResult());
                    Utility.toastShort(mContext, response.body().getResult().getMessage());
                }
                else if ( response.body().getResult().getCode() == 101) {
                    Navigate.tokenExpire(mContext);
                }
                else
                {
                    Utility.toastShort(mContext, response.body().getResult().getMessage());
                    EventBus.getDefault().post(response.body());

                }
            }

            @Override
            public void onFailure(retrofit2.Call<AddDocRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastShort(mContext, t.getMessage());
            }
        });

    }
    /**
     * Reuses CreateDocumentReq, identifying the record by DocID and adding token and app id. It
     * sends the issuer country, number, dates and front body but not the document type or back
     * body. A non-success, non-101 code posts a Throwable here, whereas addDoc posts the response.
     */
    public void editDoc(AppDoc doc){
        CreateDocumentReq req = new CreateDocumentReq();
        req.setDocID(doc.getDocID());
        req.setAppID(Constants.APP_ID);


        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey")+app_user_sp.getInt("user_id")));
        req.setID(app_user_sp.getInt("user_id"));
        req.setDocExpireDate(doc.getDocExpireDate());
        req.setDocIssueDate(doc.getDocIssueDate());
        req.setDocNumber(doc.getDocNumber());
        req.setIssuerCountryIsoCode(doc.getIssuerCountryIsoCode());
        req.setDocBody(doc.getDocBody());

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<AddDocRes> call = api.editDocument(req);
        call.enqueue(new Callback<AddDocRes>() {
            @Override
            public void onResponse(retrofit2.Call<AddDocRes> call, Response<AddDocRes> response) {
                // A null body, such as from a non-2xx status, shows the HTTP status message and
                // posts a Throwable, without calling tokenExpire.
                if (response.body()==null)
                {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body().getResult());
                    Utility.toastShort(mContext, response.body().getResult().getMessage());
                }
                else if (  response.body().getResult().getCode() == 101) {
                    Navigate.tokenExpire(mContext);
                }
                else
                {
                    Utility.toastShort(mContext, response.body().getResult().getMessage());
                    EventBus.getDefault().post(new Throwable());
                }
            }
            @Override
            public void onFailure(retrofit2.Call<AddDocRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Requests the user's document list with id, token and app id. The success code and 102 both
     * post the GetDocListRes body. Code 101 calls tokenExpire. Anything else shows a long toast
     * and posts a Throwable.
     */
    public  void getDocList(){

        GetDocListReq req = new GetDocListReq();
        req.setAppID(Constants.APP_ID);
        req.setID(app_user_sp.getInt("user_id"));
        req.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey")+app_user_sp.getInt("user_id")));

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<GetDocListRes> call = api.getDocList(req);
        call.enqueue(new Callback<GetDocListRes>() {
            @Override
            public void onResponse(retrofit2.Call<GetDocListRes> call, Response<GetDocListRes> response) {
                if (response.body()==null)
                {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE || response.body().getResult().getCode() == 102 ) {
                    EventBus.getDefault().post(response.body());
                }
                else
                {
                    if ( response.body().getResult().getCode() == 101) {
                        Navigate.tokenExpire(mContext);
                    }else {
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }
                }
            }
            // The failure toast uses t's message, but the posted event is a new empty Throwable,
            // so subscribers cannot read the cause.
            @Override
            public void onFailure(retrofit2.Call<GetDocListRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

}
