/*
 * Holds one payment method's id, code and name, and implements Android's Parcelable so instances
 * can travel through a Parcel. writeToParcel writes int, string, string, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.fenlerel.apiResponse;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSendingMethod implements Parcelable {
    private int PaymentMethodID;
    private String PaymentMethodCode;
    private String PaymentMethodName;

    /**
     * The reads must follow writeToParcel's order exactly. Swapping the two readString calls on
     * either side would put the code into the name field and the name into the code field.
     */
    protected AppSendingMethod(Parcel in) {
        PaymentMethodID = in.readInt();
        PaymentMethodCode = in.readString();
        PaymentMethodName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AppSendingMethod> CREATOR = new Creator<AppSendingMethod>() {
        @Override
        public AppSendingMethod createFromParcel(Parcel in) {
            return new AppSendingMethod(in);
        }

        @Override
        public AppSendingMethod[] newArray(int size) {
            return new AppSendingMethod[size];
        }
    };

    /**
     * No-arg constructor for building an instance field by field through the setters.
     */
    public AppSendingMethod() {

    }

    public int getPaymentMethodID() {
        return PaymentMethodID;
    }

    public void setPaymentMethodID(int paymentMethodID) {
        this.PaymentMethodID = paymentMethodID;
    }

    public String getPaymentMethodCode() {
        return PaymentMethodCode;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this.PaymentMethodCode = paymentMethodCode;
    }

    public String getPaymentMethodName() {
        return PaymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.PaymentMethodName = paymentMethodName;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PaymentMethodID);
        dest.writeString(PaymentMethodCode);
        dest.writeString(PaymentMethodName);
    }
}
