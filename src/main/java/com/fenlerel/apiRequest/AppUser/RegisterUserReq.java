/*
 * Sign-up request holding the new user's credentials, contact details, name, gender and address,
 * all as strings. Each setter only stores its value. Nothing here checks format or length, or that
 * required fields are present.
 */
package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * New account details; ReferralCode stays null unless the user entered one.
 */
public class RegisterUserReq extends BaseRequest {
    private String Email;
    /**
     * Kept exactly as given, in a plain String field.
     */
    private String Password;
    /**
     * Country travels as an ISO code string, the same form the other requests use for
     * CountryIsoCode.
     */
    private String CountryIsoCode;
    private String Phone;
    private String FirstName;
    /**
     * MiddleName, like every field here, stays null if its setter is never called.
     */
    private String MiddleName;
    private String LastName;
    private String Gender;
    /**
     * Postal code, city, house number and address are separate strings; none is derived from
     * another.
     */
    private String PostalCode;
    private String City;
    private String HouseNo;
    private String Address;
    private String ReferralCode;

    public void setEmail(String email) {
        Email = email;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        CountryIsoCode = countryIsoCode;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setHouseNo(String houseNo) {
        HouseNo = houseNo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }
}
