/*
 * Carries one exchange-rate entry (the rate, the sending and receiving country names and codes,
 * the payment method, the payer id and name, and the creation date) and makes it Parcelable. It
 * extends ExchangeRate and overrides each accessor so that every get and set goes to the private
 * fields declared here. Those are the same fields that writeToParcel writes and the protected
 * constructor reads back, with CREATOR joining the two, so values set through the ExchangeRate
 * accessors survive passing through a Parcel.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlerel.apiResponse.AppUtils.ExchangeRate;

public class ExchangeRatesModel extends ExchangeRate implements Parcelable {
    private double ExchangeRate;
    private String RecievingCountryName;
    private String RecievingCurrencyyISOCode;
    private String SendingCountryName;
    private String SendingCurrencyISOCode;
    private String SendingCountryISOCode;
    private String PaymentMethod;
    private int PayerID;
    private String PayerName;
    private String CreationDate;

    public ExchangeRatesModel() {
    }

    /**
     * The overrides read and write this class's own fields, so code holding the object as an
     * ExchangeRate still reaches the values that get parcelled.
     */
    @Override
    public double getExchangeRate() {
        return ExchangeRate;
    }

    @Override
    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    @Override
    public String getRecievingCountryName() {
        return RecievingCountryName;
    }

    @Override
    public void setRecievingCountryName(String recievingCountryName) {
        RecievingCountryName = recievingCountryName;
    }

    @Override
    public String getRecievingCurrencyyISOCode() {
        return RecievingCurrencyyISOCode;
    }

    @Override
    public void setRecievingCurrencyyISOCode(String recievingCurrencyyISOCode) {
        RecievingCurrencyyISOCode = recievingCurrencyyISOCode;
    }

    @Override
    public String getSendingCountryName() {
        return SendingCountryName;
    }

    @Override
    public void setSendingCountryName(String sendingCountryName) {
        SendingCountryName = sendingCountryName;
    }

    @Override
    public String getSendingCurrencyISOCode() {
        return SendingCurrencyISOCode;
    }

    @Override
    public void setSendingCurrencyISOCode(String sendingCurrencyISOCode) {
        SendingCurrencyISOCode = sendingCurrencyISOCode;
    }

    @Override
    public String getSendingCountryISOCode() {
        return SendingCountryISOCode;
    }

    @Override
    public void setSendingCountryISOCode(String sendingCountryISOCode) {
        SendingCountryISOCode = sendingCountryISOCode;
    }

    @Override
    public String getPaymentMethod() {
        return PaymentMethod;
    }

    @Override
    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    @Override
    public int getPayerID() {
        return PayerID;
    }

    @Override
    public void setPayerID(int payerID) {
        PayerID = payerID;
    }

    @Override
    public String getPayerName() {
        return PayerName;
    }

    @Override
    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    @Override
    public String getCreationDate() {
        return CreationDate;
    }

    @Override
    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    /**
     * Mixes typed reads: readDouble for the rate first and readInt for PayerID in eighth place.
     * Each must line up with the matching writeDouble and writeInt, since reading a value with the
     * wrong width or at the wrong position corrupts every field after it.
     */
    protected ExchangeRatesModel(Parcel in) {
        ExchangeRate = in.readDouble();
        RecievingCountryName = in.readString();
        RecievingCurrencyyISOCode = in.readString();
        SendingCountryName = in.readString();
        SendingCurrencyISOCode = in.readString();
        SendingCountryISOCode = in.readString();
        PaymentMethod = in.readString();
        PayerID = in.readInt();
        PayerName = in.readString();
        CreationDate = in.readString();
    }

    /**
     * Writes only the ten fields declared in this class, in the same order the constructor reads
     * them. There is no call to the superclass, so nothing is written on its behalf.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(ExchangeRate);
        dest.writeString(RecievingCountryName);
        dest.writeString(RecievingCurrencyyISOCode);
        dest.writeString(SendingCountryName);
        dest.writeString(SendingCurrencyISOCode);
        dest.writeString(SendingCountryISOCode);
        dest.writeString(PaymentMethod);
        dest.writeInt(PayerID);
        dest.writeString(PayerName);
        dest.writeString(CreationDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild the object, and createFromParcel returns
     * a new instance on each call.
     */
    public static final Creator<ExchangeRatesModel> CREATOR = new Creator<ExchangeRatesModel>() {
        @Override
        public ExchangeRatesModel createFromParcel(Parcel in) {
            return new ExchangeRatesModel(in);
        }

        @Override
        public ExchangeRatesModel[] newArray(int size) {
            return new ExchangeRatesModel[size];
        }
    };
}
