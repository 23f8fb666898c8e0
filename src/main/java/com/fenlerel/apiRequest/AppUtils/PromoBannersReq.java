/*
 * Request that names a sending country and a receiving country by ISO3 code, next to the
 * BaseRequest members.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class PromoBannersReq extends BaseRequest {

    /**
     * Each code stays null until its setter runs. Nothing here checks that a code has three
     * letters or that both codes are set.
     */
    private String SendingCountryIso3Code;
    private String  ReceivingCountryIso3Code;

    public String getSendingCountryIso3Code() {
        return SendingCountryIso3Code;
    }

    public void setSendingCountryIso3Code(String sendingCountryIso3Code) {
        SendingCountryIso3Code = sendingCountryIso3Code;
    }

    public String getReceivingCountryIso3Code() {
        return ReceivingCountryIso3Code;
    }

    public void setReceivingCountryIso3Code(String receivingCountryIso3Code) {
        ReceivingCountryIso3Code = receivingCountryIso3Code;
    }
}
