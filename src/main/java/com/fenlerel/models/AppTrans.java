/*
 * Carries one money transfer record between Android components. The record holds sender and
 * beneficiary details, sending and receiving countries and currencies, receiving bank and payout
 * branch data, amounts, charges, status, date, time and a payment page link. All 39 fields cross a
 * Parcel in one fixed sequence: writeToParcel emits them and the Parcel constructor, reached
 * through CREATOR, consumes them in the same order. A public no-argument constructor lets callers
 * build an empty record and fill it with setters before parcelling it. Where a field is declared
 * has no effect on the parcel; only the order of the write and read lists matters.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppTrans implements Parcelable {
    /**
     * PayOutAmount, PayInAmount, ServiceCharges, DiscountAmount and ReferralCredit are doubles.
     * ExchangeRate and PayerID are kept as strings and parcelled with writeString and readString.
     */
    private String ReceivingCountry;
    private String PayerID;
    private String ExchangeRate;
    private String SenderName;
    private double PayOutAmount;
    private String ReceiverBankCode;
    private String ReceiverBranchName;
    private String MobileAppPayment;
    /**
     * PaymentID and BeneID are the only int fields. writeToParcel writes them with writeInt as the
     * 9th and 18th values, and the constructor calls readInt at those same two positions.
     */
    private int PaymentID;
    private String SendingCountry;
    private String BeneName;
    private String BenePhone;
    private String ReceivingCurrency;
    private String PayoutBranchCode;
    private String SendingCurrency;
    private String ReceiverBankIBAN;
    private String ReceiverBankName;
    private int BeneID;
    private String PayoutBranchName;
    private String PayoutBranchAddress;
    private String ReceiverBankAccountNumber;
    /**
     * SendingPaymentMethod and PaymentMethod are two separate strings with their own parcel slots,
     * the 22nd and 33rd. Setting one leaves the other as it was.
     */
    private String SendingPaymentMethod;
    private String PaymentStatus;
    private double PayInAmount;
    /**
     * PaymentDate and PaymentTime are stored as separate strings, and nothing here combines or
     * parses them.
     */
    private String PaymentDate;
    private String PayerName;
    private String ReceiverBankBranchCode;
    private String PayerBranchCode;
    private String SendingCountryIso3Code;
    private String ReceiverBankAccountTitle;
    private String ReceivingCountryIso3Code;
    private double ServiceCharges;
    private String PaymentMethod;
    private String SendingReason;
    private String PaymentNumber;
    private String PaymentPageURL;

    private String PaymentTime;

    /**
     * Leaves every field at its Java default: null strings, 0 ints and 0.0 doubles. A record built
     * this way and then parcelled comes back with those same defaults.
     */
    public AppTrans() {
    }

    /**
     * Reads the 39 values in the writer's order, and the type of each read must match the write in
     * the same slot. The doubles sit at slots 5, 24, 32, 38 and 39, and a readString at slot 5
     * would misread the stream and shift every later field. Example: a record with PaymentID 42
     * and BeneID 7 writes 42 as the 9th value and 7 as the 18th, and both come back intact only
     * because readInt is called at exactly those positions.
     */
    protected AppTrans(Parcel in) {
        ReceivingCountry = in.readString();
        PayerID = in.readString();
        ExchangeRate = in.readString();
        SenderName = in.readString();
        PayOutAmount = in.readDouble();
        ReceiverBankCode = in.readString();
        ReceiverBranchName = in.readString();
        MobileAppPayment = in.readString();
        PaymentID = in.readInt();
        SendingCountry = in.readString();
        BeneName = in.readString();
        BenePhone = in.readString();
        ReceivingCurrency = in.readString();
        PayoutBranchCode = in.readString();
        SendingCurrency = in.readString();
        ReceiverBankIBAN = in.readString();
        ReceiverBankName = in.readString();
        BeneID = in.readInt();
        PayoutBranchName = in.readString();
        PayoutBranchAddress = in.readString();
        ReceiverBankAccountNumber = in.readString();
        SendingPaymentMethod = in.readString();
        PaymentStatus = in.readString();
        PayInAmount = in.readDouble();
        PaymentDate = in.readString();
        PayerName = in.readString();
        ReceiverBankBranchCode = in.readString();
        PayerBranchCode = in.readString();
        SendingCountryIso3Code = in.readString();
        ReceiverBankAccountTitle = in.readString();
        ReceivingCountryIso3Code = in.readString();
        ServiceCharges = in.readDouble();
        PaymentMethod = in.readString();
        SendingReason = in.readString();
        PaymentNumber = in.readString();
        PaymentPageURL = in.readString();
        PaymentTime = in.readString();
        // DiscountAmount and ReferralCredit are the last two values, after PaymentTime. A field
        // added after them here must also be written after ReferralCredit in writeToParcel.
        DiscountAmount = in.readDouble();
        ReferralCredit = in.readDouble();
    }

    /**
     * Android finds this field by the name CREATOR and calls createFromParcel to rebuild a record,
     * or newArray to size an array of records.
     */
    public static final Creator<AppTrans> CREATOR = new Creator<AppTrans>() {
        @Override
        public AppTrans createFromParcel(Parcel in) {
            return new AppTrans(in);
        }

        @Override
        public AppTrans[] newArray(int size) {
            return new AppTrans[size];
        }
    };

    public String getReceivingCountry() {
        return ReceivingCountry;
    }

    public void setReceivingCountry(String receivingCountry) {
        ReceivingCountry = receivingCountry;
    }

    public String getPaymentTime() {
        return PaymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        PaymentTime = paymentTime;
    }

    public String getPayerID() {
        return PayerID;
    }

    public void setPayerID(String payerID) {
        PayerID = payerID;
    }

    /**
     * Returns the rate as the stored text, so a caller that needs a number has to parse it.
     */
    public String getExchangeRate() {
        return ExchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public double getPayOutAmount() {
        return PayOutAmount;
    }

    public void setPayOutAmount(double payOutAmount) {
        PayOutAmount = payOutAmount;
    }

    public String getReceiverBankCode() {
        return ReceiverBankCode;
    }

    public void setReceiverBankCode(String receiverBankCode) {
        ReceiverBankCode = receiverBankCode;
    }

    public String getReceiverBranchName() {
        return ReceiverBranchName;
    }

    public void setReceiverBranchName(String receiverBranchName) {
        ReceiverBranchName = receiverBranchName;
    }

    public String getMobileAppPayment() {
        return MobileAppPayment;
    }

    public void setMobileAppPayment(String mobileAppPayment) {
        MobileAppPayment = mobileAppPayment;
    }

    public int getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(int paymentID) {
        PaymentID = paymentID;
    }

    public String getSendingCountry() {
        return SendingCountry;
    }

    public void setSendingCountry(String sendingCountry) {
        SendingCountry = sendingCountry;
    }

    public String getBeneName() {
        return BeneName;
    }

    public void setBeneName(String beneName) {
        BeneName = beneName;
    }

    public String getBenePhone() {
        return BenePhone;
    }

    public void setBenePhone(String benePhone) {
        BenePhone = benePhone;
    }

    public String getReceivingCurrency() {
        return ReceivingCurrency;
    }

    public void setReceivingCurrency(String receivingCurrency) {
        ReceivingCurrency = receivingCurrency;
    }

    public String getPayoutBranchCode() {
        return PayoutBranchCode;
    }

    public void setPayoutBranchCode(String payoutBranchCode) {
        PayoutBranchCode = payoutBranchCode;
    }

    public String getSendingCurrency() {
        return SendingCurrency;
    }

    public void setSendingCurrency(String sendingCurrency) {
        SendingCurrency = sendingCurrency;
    }

    public String getReceiverBankIBAN() {
        return ReceiverBankIBAN;
    }

    public void setReceiverBankIBAN(String receiverBankIBAN) {
        ReceiverBankIBAN = receiverBankIBAN;
    }

    public String getReceiverBankName() {
        return ReceiverBankName;
    }

    public void setReceiverBankName(String receiverBankName) {
        ReceiverBankName = receiverBankName;
    }

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }

    public String getPayoutBranchName() {
        return PayoutBranchName;
    }

    public void setPayoutBranchName(String payoutBranchName) {
        PayoutBranchName = payoutBranchName;
    }

    public String getPayoutBranchAddress() {
        return PayoutBranchAddress;
    }

    public void setPayoutBranchAddress(String payoutBranchAddress) {
        PayoutBranchAddress = payoutBranchAddress;
    }

    public String getReceiverBankAccountNumber() {
        return ReceiverBankAccountNumber;
    }

    public void setReceiverBankAccountNumber(String receiverBankAccountNumber) {
        ReceiverBankAccountNumber = receiverBankAccountNumber;
    }

    public String getSendingPaymentMethod() {
        return SendingPaymentMethod;
    }

    public void setSendingPaymentMethod(String sendingPaymentMethod) {
        SendingPaymentMethod = sendingPaymentMethod;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public double getPayInAmount() {
        return PayInAmount;
    }

    public void setPayInAmount(double payInAmount) {
        PayInAmount = payInAmount;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    public String getReceiverBankBranchCode() {
        return ReceiverBankBranchCode;
    }

    public void setReceiverBankBranchCode(String receiverBankBranchCode) {
        ReceiverBankBranchCode = receiverBankBranchCode;
    }

    public String getPayerBranchCode() {
        return PayerBranchCode;
    }

    public void setPayerBranchCode(String payerBranchCode) {
        PayerBranchCode = payerBranchCode;
    }

    public String getSendingCountryIso3Code() {
        return SendingCountryIso3Code;
    }

    public void setSendingCountryIso3Code(String sendingCountryIso3Code) {
        SendingCountryIso3Code = sendingCountryIso3Code;
    }

    public String getReceiverBankAccountTitle() {
        return ReceiverBankAccountTitle;
    }

    public void setReceiverBankAccountTitle(String receiverBankAccountTitle) {
        ReceiverBankAccountTitle = receiverBankAccountTitle;
    }

    public String getReceivingCountryIso3Code() {
        return ReceivingCountryIso3Code;
    }

    public void setReceivingCountryIso3Code(String receivingCountryIso3Code) {
        ReceivingCountryIso3Code = receivingCountryIso3Code;
    }

    public double getServiceCharges() {
        return ServiceCharges;
    }

    public void setServiceCharges(double serviceCharges) {
        ServiceCharges = serviceCharges;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getSendingReason() {
        return SendingReason;
    }

    public void setSendingReason(String sendingReason) {
        SendingReason = sendingReason;
    }

    public String getPaymentNumber() {
        return PaymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        PaymentNumber = paymentNumber;
    }

    public String getPaymentPageURL() {
        return PaymentPageURL;
    }

    public void setPaymentPageURL(String paymentPageURL) {
        PaymentPageURL = paymentPageURL;
    }

    /**
     * Returns 0 because every parcelled value is a primitive or a String, so no field is a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getReferralCredit() {
        return ReferralCredit;
    }

    public void setReferralCredit(double referralCredit) {
        ReferralCredit = referralCredit;
    }

    /**
     * Declared after its accessors, but its parcel slot is the 39th and last, after
     * DiscountAmount.
     */
    private double ReferralCredit;

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    /**
     * Declared after its accessors, and parcelled in the 38th slot, just before ReferralCredit.
     */
    private double DiscountAmount;

    /**
     * Writes the fields in the order the Parcel constructor reads them. A null string is allowed,
     * because writeString records the null and readString returns null for it. Amounts go through
     * writeDouble, so a value such as 12.5 reads back exactly as written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReceivingCountry);
        dest.writeString(PayerID);
        dest.writeString(ExchangeRate);
        dest.writeString(SenderName);
        dest.writeDouble(PayOutAmount);
        dest.writeString(ReceiverBankCode);
        dest.writeString(ReceiverBranchName);
        dest.writeString(MobileAppPayment);
        dest.writeInt(PaymentID);
        dest.writeString(SendingCountry);
        dest.writeString(BeneName);
        dest.writeString(BenePhone);
        dest.writeString(ReceivingCurrency);
        dest.writeString(PayoutBranchCode);
        dest.writeString(SendingCurrency);
        dest.writeString(ReceiverBankIBAN);
        dest.writeString(ReceiverBankName);
        dest.writeInt(BeneID);
        dest.writeString(PayoutBranchName);
        dest.writeString(PayoutBranchAddress);
        dest.writeString(ReceiverBankAccountNumber);
        dest.writeString(SendingPaymentMethod);
        dest.writeString(PaymentStatus);
        dest.writeDouble(PayInAmount);
        dest.writeString(PaymentDate);
        dest.writeString(PayerName);
        dest.writeString(ReceiverBankBranchCode);
        dest.writeString(PayerBranchCode);
        dest.writeString(SendingCountryIso3Code);
        dest.writeString(ReceiverBankAccountTitle);
        dest.writeString(ReceivingCountryIso3Code);
        dest.writeDouble(ServiceCharges);
        dest.writeString(PaymentMethod);
        dest.writeString(SendingReason);
        dest.writeString(PaymentNumber);
        dest.writeString(PaymentPageURL);
        dest.writeString(PaymentTime);
        dest.writeDouble(DiscountAmount);
        dest.writeDouble(ReferralCredit);
    }
}
