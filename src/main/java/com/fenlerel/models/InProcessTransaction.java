/*
 * Holds the values gathered for one money transfer: payin and payout amounts and currency codes,
 * receiver bank, branch and contact details, beneficiary and payer identifiers, exchange rate,
 * fees, limits, and promo or referral data. The getters and setters store whatever they are given,
 * with no checking or conversion. Most amounts are kept as text; only the exchange rate and the
 * min and max amounts are doubles, and three values are ints. A caller fills the object through
 * the no-arg constructor and setters, then flattens it with writeToParcel. The receiving side
 * rebuilds a new instance through CREATOR and the Parcel constructor, which must read every field
 * back in exactly the order it was written.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InProcessTransaction implements Parcelable {

    public int getFromTransaction() {
        return FromTransaction;
    }

    public void setFromTransaction(int FromTransaction) {
        this.FromTransaction = FromTransaction;
    }

    /**
     * Plain int with no range check. A fresh object holds 0, and it is the final value both
     * written to and read from the parcel.
     */
    private int FromTransaction;

    public String getSendingMethodCode() {

        return SendingMethodCode;
    }

    public void setSendingMethodCode(String SendingMethodCode) {
        this.SendingMethodCode = SendingMethodCode;
    }

    /**
     * The String fields below start out null. writeString and readString carry null through a
     * parcel, so an unset field arrives as null, not as an empty string.
     */
    private String SendingMethodCode;
    private String PayoutBranchName ;
    private String PayoutBranchAddress;
    private String PayoutBranchCode;
    private String ReceiverCountryISO3;
    private String ReceiverName;

    private String ReceiverCountry ;

    private String BeneName;
    private String RelationWithSender;
    private String DeviceType;
    private String PromoCode;

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    private String payerName;

    public String getReferralCredit() {
        return ReferralCredit;
    }

    public void setReferralCredit(String referralCredit) {
        // The parameter's lowercase first letter is what makes this bare assignment reach the
        // field. Renaming the parameter to match the field would make it assign the parameter to
        // itself; the same holds for the other setters written this way.
        ReferralCredit = referralCredit;
    }
    private String ReferralCredit;



    public double getExchangeRates() {
        return exchangeRates;
    }

    public void setExchangeRates(double exchangeRates) {
        this.exchangeRates = exchangeRates;
    }

    /**
     * Held as a double, unlike the text amounts beside it, so it defaults to 0.0 when never set
     * and is parcelled with writeDouble/readDouble. Nothing here rounds it or relates it to
     * PayinAmount or PayoutAmount.
     */
    private double exchangeRates;

    public String getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(String serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    /**
     * Kept as a String, like totalAmount and TransactionFee. The setters do no parsing, so any
     * arithmetic on these amounts must convert them first and handle null or non-numeric text.
     */
    private String serviceCharges;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    private String totalAmount;

    private String TransactionFee;

    private String SendingReason;
    private String ReceiverBankAccountNumber;
    private String SendingPaymentMethod;
    /**
     * One of three int fields, with BeneID and FromTransaction. It defaults to 0, and its parcel
     * slot is read with readInt, so its type must stay in step in both parcel methods.
     */
    private int payerId;
    private String PayinCurrencyCode;
    private String PayinAmount;
    private String DiscountAmount;

    /**
     * Rebuilds an instance by consuming the parcel strictly in sequence, since a Parcel carries no
     * field names. Each read must match the type and position of the write in writeToParcel. For
     * example, BeneID is the 12th value both ways; if one extra String were written before it with
     * no matching read here, readInt would take bytes belonging to that string and every later
     * field would shift.
     */
    protected InProcessTransaction(Parcel in) {
        ReceiverBankCode = in.readString();
        ReceiverBranchName = in.readString();
        PayinCurrencyCode = in.readString();
        PayinAmount = in.readString();
        ReceiverBankBranchCode = in.readString();
        ReceiverBankIBAN = in.readString();
        ReceiverBankAccountTitle = in.readString();
        ReceiverBankName = in.readString();
        PayoutCurrencyCode = in.readString();
        ReceiverPhoneNumber = in.readString();
        PayoutAmount = in.readString();
        BeneID = in.readInt();
        PaymentMethod = in.readString();
        SendingReason = in.readString();
        ReceiverBankAccountNumber = in.readString();
        SendingPaymentMethod = in.readString();
        payerId = in.readInt();
        // exchangeRates, maxAmount and minAmount are the only doubles in the stream. Reading any
        // of them with a different method would misalign every value after it.
        exchangeRates = in.readDouble();
        serviceCharges = in.readString();
        totalAmount = in.readString();
        DeviceType = in.readString();
        RelationWithSender = in.readString();
        TransactionFee = in.readString();
        BeneName = in.readString();
        ReceiverCountry = in.readString();
        payerName = in.readString();
        maxAmount = in.readDouble();
        minAmount = in.readDouble();
        PayoutBranchName = in.readString();
        PayoutBranchAddress = in.readString();
        PayoutBranchCode = in.readString();
        ReceiverCountryISO3 = in.readString();
        ReceiverName = in.readString();
        AllCurrencies = in.readString();
        PaymentMethodName = in.readString();
        SendingMethodCode = in.readString();
        PromoCode = in.readString();
        ReferralCredit = in.readString();
        DiscountAmount = in.readString();

        // Read last because writeToParcel writes it last. A new field added anywhere must go at
        // the same position in both methods.
        FromTransaction=in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unmarshalling, so
     * the class can only be read back from a Bundle or Intent while the field keeps that exact
     * name and those modifiers.
     */
    public static final Creator<InProcessTransaction> CREATOR = new Creator<InProcessTransaction>() {
        @Override
        public InProcessTransaction createFromParcel(Parcel in) {
            // Reads from the parcel's current position, so the parcel must already sit at the
            // start of this object's data.
            return new InProcessTransaction(in);
        }

        @Override
        public InProcessTransaction[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the elements are
            // supplied separately.
            return new InProcessTransaction[size];
        }
    };

    public String getReceiverBankCode() {
        return ReceiverBankCode;
    }

    public void setReceiverBankCode(String ReceiverBankCode) {
        this.ReceiverBankCode = ReceiverBankCode;
    }

    public String getReceiverBranchName() {
        return ReceiverBranchName;
    }

    public void setReceiverBranchName(String ReceiverBranchName) {
        this.ReceiverBranchName = ReceiverBranchName;
    }

    public String getPayinCurrencyCode() {
        return PayinCurrencyCode;
    }

    public void setPayinCurrencyCode(String PayinCurrencyCode) {
        this.PayinCurrencyCode = PayinCurrencyCode;
    }
    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String DiscountAmount) {
        this.DiscountAmount = DiscountAmount;
    }
    public String getPayinAmount() {
        return PayinAmount;
    }

    public void setPayinAmount(String PayinAmount) {
        this.PayinAmount = PayinAmount;
    }

    public String getReceiverBankBranchCode() {
        return ReceiverBankBranchCode;
    }

    public void setReceiverBankBranchCode(String ReceiverBankBranchCode) {
        this.ReceiverBankBranchCode = ReceiverBankBranchCode;
    }

    public String getReceiverBankIBAN() {
        return ReceiverBankIBAN;
    }

    public void setReceiverBankIBAN(String ReceiverBankIBAN) {
        this.ReceiverBankIBAN = ReceiverBankIBAN;
    }

    public String getReceiverBankAccountTitle() {
        return ReceiverBankAccountTitle;
    }

    public void setReceiverBankAccountTitle(String ReceiverBankAccountTitle) {
        this.ReceiverBankAccountTitle = ReceiverBankAccountTitle;
    }

    public String getReceiverBankName() {
        return ReceiverBankName;
    }

    public void setReceiverBankName(String ReceiverBankName) {
        this.ReceiverBankName = ReceiverBankName;
    }

    public String getPayoutCurrencyCode() {
        return PayoutCurrencyCode;
    }

    public void setPayoutCurrencyCode(String PayoutCurrencyCode) {
        this.PayoutCurrencyCode = PayoutCurrencyCode;
    }

    public String getReceiverPhoneNumber() {
        return ReceiverPhoneNumber;
    }

    public void setReceiverPhoneNumber(String ReceiverPhoneNumber) {
        this.ReceiverPhoneNumber = ReceiverPhoneNumber;
    }

    public String getPayoutAmount() {
        return PayoutAmount;
    }

    public void setPayoutAmount(String PayoutAmount) {
        this.PayoutAmount = PayoutAmount;
    }

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int BeneID) {
        this.BeneID = BeneID;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public String getSendingReason() {
        return SendingReason;
    }

    public void setSendingReason(String SendingReason) {
        this.SendingReason = SendingReason;
    }

    public String getReceiverBankAccountNumber() {
        return ReceiverBankAccountNumber;
    }

    public void setReceiverBankAccountNumber(String ReceiverBankAccountNumber) {
        this.ReceiverBankAccountNumber = ReceiverBankAccountNumber;
    }

    public String getSendingPaymentMethod() {
        return SendingPaymentMethod;
    }

    public void setSendingPaymentMethod(String SendingPaymentMethod) {
        this.SendingPaymentMethod = SendingPaymentMethod;
    }

    /**
     * These fields are declared after the methods that use them. Declaration order has no effect
     * on the parcel format, which follows only the order of the read and write calls.
     */
    private String ReceiverBankCode;
    private String ReceiverBranchName;
    private String ReceiverBankBranchCode;
    private String ReceiverBankIBAN;
    private String ReceiverBankAccountTitle;
    private String ReceiverBankName;
    private String PayoutCurrencyCode;
    private String ReceiverPhoneNumber;
    private String PayoutAmount;
    private int BeneID;
    private String PaymentMethod;

    public String getTransactionFee() {
        return TransactionFee;
    }

    public void setTransactionFee(String transactionFee) {
        TransactionFee = transactionFee;
    }

    public String getRelationWithSender() {
        return RelationWithSender;
    }

    public void setRelationWithSender(String relationWithSender) {
        RelationWithSender = relationWithSender;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public int getPayerId() {
        return payerId;
    }

    public void setPayerId(int payerId) {
        this.payerId = payerId;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * Stored independently with no comparison between them, and both default to 0.0 when never
     * set.
     */
    private double maxAmount;
    private double minAmount;

    public String getReceiverCountry() {
        return ReceiverCountry;
    }

    public void setReceiverCountry(String receiverCountry) {
        ReceiverCountry = receiverCountry;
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

    public String getPayoutBranchCode() {
        return PayoutBranchCode;
    }

    public void setPayoutBranchCode(String payoutBranchCode) {
        PayoutBranchCode = payoutBranchCode;
    }

    public String getReceiverCountryISO3() {
        return ReceiverCountryISO3;
    }

    public void setReceiverCountryISO3(String receiverCountryISO3) {
        ReceiverCountryISO3 = receiverCountryISO3;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    /**
     * AllCurrencies is a single String, not a collection; any structure inside it is up to the
     * code that builds and reads it.
     */
    public String getAllCurrencies() {
        return AllCurrencies;
    }

    public String getPaymentMethodName() {
        return PaymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        PaymentMethodName = paymentMethodName;
    }

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public void setAllCurrencies(String allCurrencies) {
        AllCurrencies = allCurrencies;
    }

    private String AllCurrencies;

    private String PaymentMethodName;


    public String getBeneName() {
        return BeneName;
    }

    public void setBeneName(String beneName) {
        BeneName = beneName;
    }

    /**
     * Leaves every String null, the ints 0 and the doubles 0.0. The object is then filled through
     * setters before being parcelled.
     */
    public InProcessTransaction() {

    }

    /**
     * Returns 0 because no field is a file descriptor, which is the content this value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the exact sequence the Parcel constructor reads it. The flags argument
     * is ignored because every field is a String or a primitive.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(ReceiverBankCode);
        dest.writeString(ReceiverBranchName);
        dest.writeString(PayinCurrencyCode);
        dest.writeString(PayinAmount);
        dest.writeString(ReceiverBankBranchCode);
        dest.writeString(ReceiverBankIBAN);
        dest.writeString(ReceiverBankAccountTitle);
        dest.writeString(ReceiverBankName);
        dest.writeString(PayoutCurrencyCode);
        dest.writeString(ReceiverPhoneNumber);
        dest.writeString(PayoutAmount);
        // Each writeInt or writeDouble must line up with a readInt or readDouble at the same
        // position in the constructor. A mismatch shows up as wrong values from that point on.
        dest.writeInt(BeneID);
        dest.writeString(PaymentMethod);
        dest.writeString(SendingReason);
        dest.writeString(ReceiverBankAccountNumber);
        dest.writeString(SendingPaymentMethod);
        dest.writeInt(payerId);
        dest.writeDouble(exchangeRates);
        dest.writeString(serviceCharges);
        dest.writeString(totalAmount);
        dest.writeString(DeviceType);
        dest.writeString(RelationWithSender);
        dest.writeString(TransactionFee);
        dest.writeString(BeneName);
        dest.writeString(ReceiverCountry);
        dest.writeString(payerName);
        dest.writeDouble(maxAmount);
        dest.writeDouble(minAmount);
        dest.writeString(PayoutBranchName);
        dest.writeString(PayoutBranchAddress);
        dest.writeString(PayoutBranchCode);
        dest.writeString(ReceiverCountryISO3);
        dest.writeString(ReceiverName);
        dest.writeString(AllCurrencies);
        dest.writeString(PaymentMethodName);
        dest.writeString(SendingMethodCode);
        dest.writeString(PromoCode);
        dest.writeString(ReferralCredit);
        dest.writeString(DiscountAmount);

        // Appended after DiscountAmount, so data written this way can only be read by a
        // constructor that also expects this int last.
        dest.writeInt(FromTransaction);
    }
}
