/*
 * Holds one payer's settings and lets Android move them between components as a Parcel. The
 * settings are an id, name, payment method, payment-number format hints, minimum and maximum
 * amounts, currency code, exchange rate and a currency string. writeToParcel puts the ten fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two lists must change together. Outside the parcel path the values are only
 * read and replaced through plain accessors that store and return them unchanged.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppPayer implements Parcelable {

    /**
     * This is the only constructor, so instances come from a Parcel through CREATOR. It reads the
     * fields in exactly the sequence writeToParcel writes them: int, string, double, string,
     * string, string, double, string, double, string. A Parcel carries no field names, so swapping
     * two reads shifts every later value.
     */
    protected AppPayer(Parcel in) {
        PayerId = in.readInt();
        PaymentNumberTotalDigits = in.readString();
        MaximumAmount = in.readDouble();
        PaymentMethod = in.readString();
        PaymentNumberPrefix = in.readString();
        PayerName = in.readString();
        MinimumAmount = in.readDouble();
        CurrencyIsoCode = in.readString();
        ExchangeRate = in.readDouble();
        allCurrencies = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild an instance from a Parcel
     * and to allocate typed arrays for a batch of them.
     */
    public static final Creator<AppPayer> CREATOR = new Creator<AppPayer>() {
        @Override
        public AppPayer createFromParcel(Parcel in) {
            return new AppPayer(in);
        }

        @Override
        public AppPayer[] newArray(int size) {
            return new AppPayer[size];
        }
    };

    private int PayerId;
    private String PaymentNumberTotalDigits;
    private double MaximumAmount;
    private String PaymentMethod;
    private String PaymentNumberPrefix;

    private String PayerName;
    private double MinimumAmount;
    private String CurrencyIsoCode;
/**
 * Held and parcelled as a double, unlike the string-valued exchange rate on the transaction model.
 */
private double ExchangeRate;
    public double getExchangeRate() {
        return ExchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }


    public int getPayerId() {
        return PayerId;
    }

    public void setPayerId(int payerId) {
        PayerId = payerId;
    }

    public String getPaymentNumberTotalDigits() {
        return PaymentNumberTotalDigits;
    }

    public void setPaymentNumberTotalDigits(String paymentNumberTotalDigits) {
        PaymentNumberTotalDigits = paymentNumberTotalDigits;
    }

    public double getMaximumAmount() {
        return MaximumAmount;
    }

    public void setMaximumAmount(double maximumAmount) {
        MaximumAmount = maximumAmount;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getPaymentNumberPrefix() {
        return PaymentNumberPrefix;
    }

    public void setPaymentNumberPrefix(String paymentNumberPrefix) {
        PaymentNumberPrefix = paymentNumberPrefix;
    }

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    public double getMinimumAmount() {
        return MinimumAmount;
    }

    public void setMinimumAmount(double minimumAmount) {
        MinimumAmount = minimumAmount;
    }

    public String getCurrencyIsoCode() {
        return CurrencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        CurrencyIsoCode = currencyIsoCode;
    }

    public String getAllCurrencies() {
        return allCurrencies;
    }

    public void setAllCurrencies(String allCurrencies) {
        this.allCurrencies = allCurrencies;
    }

    /**
     * Declared after its accessors, but its parcel slot is still the tenth and last, written and
     * read after ExchangeRate.
     */
    private String allCurrencies;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PayerId);
        dest.writeString(PaymentNumberTotalDigits);
        dest.writeDouble(MaximumAmount);
        dest.writeString(PaymentMethod);
        dest.writeString(PaymentNumberPrefix);
        dest.writeString(PayerName);
        dest.writeDouble(MinimumAmount);
        dest.writeString(CurrencyIsoCode);
        dest.writeDouble(ExchangeRate);
        dest.writeString(allCurrencies);


    }
}
