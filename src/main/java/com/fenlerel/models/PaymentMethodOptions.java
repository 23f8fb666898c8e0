/*
 * Carries four text values (a type id, a country ISO code, a payment method and a company name)
 * and lets them cross Android component boundaries as a Parcel.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethodOptions implements Parcelable {


    public String getMobilePaymentTypeId() {
        return MobilePaymentTypeId;
    }

    public void setMobilePaymentTypeId(String mobilePaymentTypeId) {
        MobilePaymentTypeId = mobilePaymentTypeId;
    }

    public String getCountryISOCode() {
        return CountryISOCode;
    }

    public void setCountryISOCode(String countryISOCode) {
        CountryISOCode = countryISOCode;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getMobileCompanyName() {
        return MobileCompanyName;
    }

    public void setMobileCompanyName(String mobileCompanyName) {
        MobileCompanyName = mobileCompanyName;
    }

    /**
     * All four fields are Strings that start null. writeString passes null through unchanged.
     */
    private String MobilePaymentTypeId ;

    private String CountryISOCode;
    private String PaymentMethod;
    private String MobileCompanyName;

    /**
     * Reads the four strings in the same order writeToParcel writes them. Reordering either side
     * alone would swap values between fields; for example, CountryISOCode would receive the type
     * id.
     */
    protected PaymentMethodOptions(Parcel in) {
        MobilePaymentTypeId = in.readString();
        CountryISOCode = in.readString();
        PaymentMethod = in.readString();
        MobileCompanyName = in.readString();
    }

    public static final Creator<PaymentMethodOptions> CREATOR = new Creator<PaymentMethodOptions>() {
        @Override
        public PaymentMethodOptions createFromParcel(Parcel in) {
            return new PaymentMethodOptions(in);
        }

        @Override
        public PaymentMethodOptions[] newArray(int size) {
            return new PaymentMethodOptions[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance the framework uses, for code that wants it through
     * a method.
     */
    public static Creator<PaymentMethodOptions> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because only Strings are written.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(MobilePaymentTypeId);
        dest.writeString(CountryISOCode);
        dest.writeString(PaymentMethod);
        dest.writeString(MobileCompanyName);
    }
}
