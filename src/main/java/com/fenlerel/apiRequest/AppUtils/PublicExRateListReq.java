/*
 * Request that holds a sending and a receiving country ISO3 code, a payment method and payers, all
 * as Strings, on top of BaseRequest. It keeps these fields flat, whereas PublicExchangeRateListReq
 * nests similar country fields inside a PublicExchangeRate2.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class PublicExRateListReq extends BaseRequest {

    /**
     * All four fields are null until set.
     */
    private String SendingCountryIso3Code;
    private String ReceivingCountryIso3Code;
    private String PaymentMethod;
    /**
     * Payers is a single String rather than a list, so any number of payers must fit into that one
     * value.
     */
    private String Payers;

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getPayers() {
        return Payers;
    }

    public void setPayers(String payers) {
        Payers = payers;
    }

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
