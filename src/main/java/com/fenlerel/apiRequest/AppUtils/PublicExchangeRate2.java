/*
 * Holds the sending and receiving country ISO3 codes and the receiving payment method. It extends
 * nothing and serves as the nested AceExchangeRateListRequest inside PublicExchangeRateListReq.
 */
package com.fenlerel.apiRequest.AppUtils;

public class PublicExchangeRate2 {

    private String SendingCountryIso3Code;
    private String ReceivingCountryIso3Code;
    /**
     * This class calls the value ReceivingPaymentMethod, where PublicExRateListReq uses the name
     * PaymentMethod for a similar value. All three fields start as null.
     */
    private String ReceivingPaymentMethod;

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

    public String getReceivingPaymentMethod() {
        return ReceivingPaymentMethod;
    }

    public void setReceivingPaymentMethod(String receivingPaymentMethod) {
        ReceivingPaymentMethod = receivingPaymentMethod;
    }
}
