/*
 * Profile update body covering name, contact details, birth date, three country codes, address,
 * work and four contact-consent flags. It is filled by setters and never read back in this class.
 * Unset strings stay null, ints stay 0 and booleans stay false.
 */
package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Profile fields to save, with its own AuthKey next to the base Token.
 */
public class UpdateUserReq extends BaseRequest {
    private String AuthKey;
    private String FirstName;
    private String LastName;
    private String Email;
    private String Phone;
    private String Gender;
    /**
     * The birth date is carried twice: as the DOB string and as separate day, month and year ints.
     * Nothing here keeps the two forms in step, so any mismatch reaches the request as is. For
     * example, DOB for 5 March 1990 pairs with BirthDay 5, BirthMonth 3, BirthYear 1990.
     */
    private String DOB;
    /**
     * Unset parts stay 0 rather than null, so a missing day cannot be told apart from an explicit
     * 0.
     */
    private int BirthDay;
    private int BirthMonth;
    private int BirthYear;
    /**
     * Three distinct ISO codes, for country, country of birth and nationality, each set on its
     * own.
     */
    private String CountryIsoCode;
    private String CountryOfBirthIsoCode;
    private String NationalityIsoCode;
    private String HouseNo;
    private String Address;
    private String City;
    private String PostalCode;
    /**
     * Employer and occupation are free text with no checks.
     */
    private String Employer;
    private String Occupation;
    /**
     * The consent flags default to false, so every channel stays off unless its setter is called
     * with true.
     */
    private boolean GDPRContactByEmail;
    private boolean GDPRContactByPhone;
    private boolean GDPRContactByPost;
    private boolean GDPRContactBySMS;

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setBirthDay(int birthDay) {
        BirthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        BirthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        BirthYear = birthYear;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        CountryIsoCode = countryIsoCode;
    }

    public void setCountryOfBirthIsoCode(String countryOfBirthIsoCode) {
        CountryOfBirthIsoCode = countryOfBirthIsoCode;
    }

    public void setNationalityIsoCode(String nationalityIsoCode) {
        NationalityIsoCode = nationalityIsoCode;
    }

    public void setHouseNo(String houseNo) {
        HouseNo = houseNo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public void setGDPRContactByEmail(boolean GDPRContactByEmail) {
        this.GDPRContactByEmail = GDPRContactByEmail;
    }

    public void setGDPRContactByPhone(boolean GDPRContactByPhone) {
        this.GDPRContactByPhone = GDPRContactByPhone;
    }

    public void setGDPRContactByPost(boolean GDPRContactByPost) {
        this.GDPRContactByPost = GDPRContactByPost;
    }

    public void setGDPRContactBySMS(boolean GDPRContactBySMS) {
        this.GDPRContactBySMS = GDPRContactBySMS;
    }
}
