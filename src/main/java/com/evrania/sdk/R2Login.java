/*
 * Configures and parses a login API call on top of BaseApiRequest, supplying its overridden hooks.
 * The constructor builds one LoginRequestData from the context. One of the init methods then fills
 * it for the chosen login mode, and requestData() hands that same object out. The URL stays empty
 * until setRequestUrl is called. handleResponse wraps the raw result string in a
 * ResponseLoginData.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.request.LoginRequestData;
import com.evrania.sdk.entity.response.ResponseLoginData;

public class R2Login extends BaseApiRequest<LoginRequestData, ResponseLoginData>{
    LoginRequestData requestData = null;
    ResponseLoginData responseData = null;
    private String requestUrl = "";

    public R2Login(Context context, R2Callback<ResponseLoginData> callback) {
        super(context, callback);
        requestData = new LoginRequestData(getContext());
    }

    @Override
    public int requestTime() {
        return 1;
    }

    @Override
    public String requestUrl() {
        return getRequestUrl();
    }

    @Override
    public ResponseLoginData handleResponse(String result) {
        // For a null or empty result no new object is built, so the previous responseData is
        // returned, which is null if no earlier response was parsed.
        if (result != null && !"".equals(result))
        responseData = new ResponseLoginData(result);
        return responseData;
    }

    /**
     * Each init method writes into the single LoginRequestData made in the constructor, so it has
     * to be called before requestData() is read.
     */
    public void initNewTempLoginData(){
        requestData.setNewTempLogin();
    }

    public void initOldTempLoginData(String uid, String username, String token){
        requestData.setOldTempLogin(uid, username, token);
    }

    public void initR2AccountLoginData(String name, String pswd){
        requestData.setR2AccountLogin(name,pswd);
    }

    public void initThirdPartyUidLoginData(String thirdPartyUid,String thirdPartyName){
        requestData.setThirdPartyUidLogin(thirdPartyUid,thirdPartyName);
    }

    public void initTokenLoginData(String game, String token, String id){
        requestData.setTokenLogin(game,token,id);
    }

    @Override
    public LoginRequestData requestData() {
        return requestData;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
