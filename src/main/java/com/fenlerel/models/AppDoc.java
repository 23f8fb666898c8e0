/*
 * Carries one document record as a Parcelable so it can be passed between Android components: type
 * and type name, number, issue, expiry and added dates, issuing country, front and back bodies
 * with their URLs, and a verified flag. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads the 15 fields in the same order writeToParcel writes them. Most fields
 * are declared after the constructor and accessors that use them, which Java allows. None has an
 * initializer, so a new instance starts with null strings, 0 and false.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDoc implements Parcelable {

    /**
     * Mirrors writeToParcel step for step: DocID as an int first, then thirteen strings, then the
     * verified flag as a byte. A change to one sequence must be made identically in the other, or
     * every later field misaligns.
     */
    protected AppDoc(Parcel in) {
        DocID = in.readInt();
        DocIssueDate = in.readString();
        DocBodyBackURL = in.readString();
        DocAddedDate = in.readString();
        DocTable = in.readString();
        DocNumber = in.readString();
        DocExpireDate = in.readString();
        DocBodyBack = in.readString();
        DocType = in.readString();
        DocBody = in.readString();
        DocBodyURL = in.readString();
        DocTypeName = in.readString();
        IssuerCountryIsoCode = in.readString();
        DocTypeOther = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever emits 1 or 0.
        IsVerified = in.readByte() != 0;
    }

    /**
     * Factory the platform locates by the name CREATOR; newArray returns an array of nulls.
     */
    public static final Creator<AppDoc> CREATOR = new Creator<AppDoc>() {
        @Override
        public AppDoc createFromParcel(Parcel in) {
            return new AppDoc(in);
        }

        @Override
        public AppDoc[] newArray(int size) {
            return new AppDoc[size];
        }
    };

    public String getIssuerCountryIsoCode() {
        return IssuerCountryIsoCode;
    }

    public void setIssuerCountryIsoCode(String issuerCountryIsoCode) {
        IssuerCountryIsoCode = issuerCountryIsoCode;
    }

    /**
     * Issuer country and the verified flag are declared apart from the other fields but travel in
     * the same stream: the twelfth string and the final byte.
     */
    private String IssuerCountryIsoCode;

    public boolean isVerified() {
        return IsVerified;
    }

    public void setVerified(boolean verified) {
        IsVerified = verified;
    }

    private boolean IsVerified;
    private int DocID;
    private String DocIssueDate;
    private String DocBodyBackURL;
    private String DocAddedDate;
    private String DocTable;
    private String DocNumber;
    private String DocExpireDate;
    private String DocBodyBack;
    private String DocType;
    private String DocBody;
    private String DocBodyURL;
    private String DocTypeName;
    private String DocTypeOther;

    /**
     * No-arg constructor for building an instance field by field through the setters.
     */
    public AppDoc() {
    }

    public int getDocID() {
        return DocID;
    }

    public void setDocID(int docID) {
        DocID = docID;
    }

    public String getDocIssueDate() {
        return DocIssueDate;
    }

    public void setDocIssueDate(String docIssueDate) {
        DocIssueDate = docIssueDate;
    }

    public String getDocBodyBackURL() {
        return DocBodyBackURL;
    }

    public void setDocBodyBackURL(String docBodyBackURL) {
        DocBodyBackURL = docBodyBackURL;
    }

    public String getDocAddedDate() {
        return DocAddedDate;
    }

    public void setDocAddedDate(String docAddedDate) {
        DocAddedDate = docAddedDate;
    }

    public String getDocTable() {
        return DocTable;
    }

    public void setDocTable(String docTable) {
        DocTable = docTable;
    }

    public String getDocNumber() {
        return DocNumber;
    }

    public void setDocNumber(String docNumber) {
        DocNumber = docNumber;
    }

    public String getDocExpireDate() {
        return DocExpireDate;
    }

    public void setDocExpireDate(String docExpireDate) {
        DocExpireDate = docExpireDate;
    }

    public String getDocBodyBack() {
        return DocBodyBack;
    }

    public void setDocBodyBack(String docBodyBack) {
        DocBodyBack = docBodyBack;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public String getDocBody() {
        return DocBody;
    }

    public void setDocBody(String docBody) {
        DocBody = docBody;
    }

    public String getDocBodyURL() {
        return DocBodyURL;
    }

    public void setDocBodyURL(String docBodyURL) {
        DocBodyURL = docBodyURL;
    }

    public String getDocTypeName() {
        return DocTypeName;
    }

    public void setDocTypeName(String docTypeName) {
        DocTypeName = docTypeName;
    }

    public String getDocTypeOther() {
        return DocTypeOther;
    }

    public void setDocTypeOther(String docTypeOther) {
        DocTypeOther = docTypeOther;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are unused because every field is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(DocID);
        dest.writeString(DocIssueDate);
        dest.writeString(DocBodyBackURL);
        dest.writeString(DocAddedDate);
        dest.writeString(DocTable);
        dest.writeString(DocNumber);
        dest.writeString(DocExpireDate);
        dest.writeString(DocBodyBack);
        dest.writeString(DocType);
        dest.writeString(DocBody);
        dest.writeString(DocBodyURL);
        dest.writeString(DocTypeName);
        dest.writeString(IssuerCountryIsoCode);
        dest.writeString(DocTypeOther);
        // The flag is written as a byte, 1 or 0; for example, true writes 1, and the constructor's
        // readByte() != 0 turns it back into true.
        dest.writeByte((byte) (IsVerified ? 1 : 0));
    }
}
