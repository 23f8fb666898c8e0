/*
 * Describes a country with nine string attributes, including its ISO codes, dialing code, currency
 * code, nationality and continent, and makes it Parcelable so it can cross Android component
 * boundaries. writeToParcel writes the fields in declaration order, and the protected constructor,
 * reached through CREATOR, reads them back in that order. The getters and setters do no validation
 * or conversion, so a numeric code such as IsoNumericCode is kept as text exactly as supplied.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {
    private String Iso3Code;
    private String Status;
    private String CountryName;
    private String IsoNumericCode;
    private String Iso2Code;
    private String DialingCode;
    private String CurrencyIsoCode;
    private String Nationality;
    private String Continent;

    public Country() {
    }

    /**
     * The order here must mirror writeToParcel field for field. For example, swapping the Iso2Code
     * and Iso3Code reads would give back a country whose two- and three-letter codes have traded
     * places, with no error raised.
     */
    protected Country(Parcel in) {
        Iso3Code = in.readString();
        Status = in.readString();
        CountryName = in.readString();
        IsoNumericCode = in.readString();
        Iso2Code = in.readString();
        DialingCode = in.readString();
        CurrencyIsoCode = in.readString();
        Nationality = in.readString();
        Continent = in.readString();
    }

    public String getContinent() {
        return Continent;
    }

    public void setContinent(String continent) {
        Continent = continent;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getDialingCode() {
        return DialingCode;
    }

    public void setDialingCode(String dialingCode) {
        DialingCode = dialingCode;
    }

    public String getIso3Code() {
        return Iso3Code;
    }

    public void setIso3Code(String iso3Code) {
        Iso3Code = iso3Code;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getIsoNumericCode() {
        return IsoNumericCode;
    }

    public void setIsoNumericCode(String isoNumericCode) {
        IsoNumericCode = isoNumericCode;
    }

    public String getIso2Code() {
        return Iso2Code;
    }

    public void setIso2Code(String iso2Code) {
        Iso2Code = iso2Code;
    }

    public String getCurrencyIsoCode() {
        return CurrencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        CurrencyIsoCode = currencyIsoCode;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Iso3Code);
        dest.writeString(Status);
        dest.writeString(CountryName);
        dest.writeString(IsoNumericCode);
        dest.writeString(Iso2Code);
        dest.writeString(DialingCode);
        dest.writeString(CurrencyIsoCode);
        dest.writeString(Nationality);
        dest.writeString(Continent);
    }

    /**
     * Must stay public, static and named CREATOR, since the Parcel machinery finds it by that
     * name. newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
