/*
 * Holds an int id plus a code and a name for a payment method, and flattens them to a Parcel so
 * the object can be passed between Android components.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethods implements Parcelable {
    /**
     * Defaults to 0 and is the first value in the parcel, read with readInt ahead of the two
     * strings.
     */
    private int PaymentMethodID;

    public String getPaymentMethodCode() {
        return PaymentMethodCode;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        PaymentMethodCode = paymentMethodCode;
    }

    private String PaymentMethodCode;

    public String getPaymentMethodName() {
        return PaymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        PaymentMethodName = paymentMethodName;
    }

    private String PaymentMethodName;


    /**
     * The order is int, String, String, matching writeToParcel. Reading the strings first would
     * misread the int's bytes as string data.
     */
    protected PaymentMethods(Parcel in) {
        PaymentMethodID = in.readInt();
        PaymentMethodCode = in.readString();
        PaymentMethodName = in.readString();
    }

    public static final Creator<PaymentMethods> CREATOR = new Creator<PaymentMethods>() {
        @Override
        public PaymentMethods createFromParcel(Parcel in) {
            return new PaymentMethods(in);
        }

        @Override
        public PaymentMethods[] newArray(int size) {
            return new PaymentMethods[size];
        }
    };

    public int getPaymentMethodID() {
        return PaymentMethodID;
    }

    public void setPaymentMethodID(int paymentMethodID) {
        PaymentMethodID = paymentMethodID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the constructor above; flags is ignored.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {

        dest.writeInt(PaymentMethodID);
        dest.writeString(PaymentMethodCode);
        dest.writeString(PaymentMethodName);
    }

}
