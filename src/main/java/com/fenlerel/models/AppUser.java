/*
 * Holds one user's profile as plain mutable fields. These cover identity and name parts, contact
 * details, address, birth date, country, nationality and currency codes, agent settings,
 * verification flags, contact-consent flags, linked account identifiers and device data. Every
 * member is a private field with a getter and a setter that store and return the value unchanged,
 * with no checks and no derived values. Unlike the payer and transaction models it does not
 * implement Parcelable, so it cannot be written to a Parcel as it stands. Fields that were never
 * set keep Java defaults: null strings, 0 ints and false booleans.
 */
package com.fenlerel.models;

public class AppUser {


    private String RegisterDate;
    private String State;

    /**
     * Boolean getters use the is prefix and setters drop it, so under JavaBeans naming this
     * property is called verified, not IsVerified.
     */
    public boolean isVerified() {
        return IsVerified;
    }

    public void setVerified(boolean verified) {
        IsVerified = verified;
    }

    private boolean IsVerified;

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    /**
     * Returns the stored string as is; nothing in this class restricts which values State may
     * hold.
     */
    public String getState() {

        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAgentUserName() {
        return AgentUserName;
    }

    public void setAgentUserName(String agentUserName) {
        AgentUserName = agentUserName;
    }

    private String AgentUserName;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Stored and returned exactly as passed in; no member here transforms or compares it.
     */
    private String Password;

    public String getAgentType() {
        return AgentType;
    }

    public void setAgentType(String agentType) {
        AgentType = agentType;
    }

    private String AgentType;

    public String getAgentBaseCurrency() {
        return AgentBaseCurrency;
    }

    public void setAgentBaseCurrency(String agentBaseCurrency) {
        AgentBaseCurrency = agentBaseCurrency;
    }

    private String AgentBaseCurrency;

    public String getAgentSign() {
        return AgentSign;
    }

    public void setAgentSign(String agentSign) {
        AgentSign = agentSign;
    }

    private String AgentSign;

    /**
     * IsEmailVerified, IsPhoneNumberVerified and IsVerified are three independent flags. Setting
     * one does not change the others.
     */
    public boolean isEmailVerified() {
        return IsEmailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        IsEmailVerified = emailVerified;
    }

    private boolean IsEmailVerified;

    public boolean isPhoneNumberVerified() {
        return IsPhoneNumberVerified;
    }

    public void setPhoneNumberVerified(boolean phoneNumberVerified) {
        IsPhoneNumberVerified = phoneNumberVerified;
    }

    private boolean IsPhoneNumberVerified;

    /**
     * The four contact-consent flags, for phone, email, SMS and post, are independent booleans.
     * All four read false on a new instance until a setter changes them.
     */
    public boolean isGDPRContactByPhone() {
        return GDPRContactByPhone;
    }

    public void setGDPRContactByPhone(boolean GDPRContactByPhone) {
        this.GDPRContactByPhone = GDPRContactByPhone;
    }

    public boolean isGDPRContactByEmail() {
        return GDPRContactByEmail;
    }

    public void setGDPRContactByEmail(boolean GDPRContactByEmail) {
        this.GDPRContactByEmail = GDPRContactByEmail;
    }

    public boolean isGDPRContactBySMS() {
        return GDPRContactBySMS;
    }

    public void setGDPRContactBySMS(boolean GDPRContactBySMS) {
        this.GDPRContactBySMS = GDPRContactBySMS;
    }

    public boolean isGDPRContactByPost() {
        return GDPRContactByPost;
    }

    public void setGDPRContactByPost(boolean GDPRContactByPost) {
        this.GDPRContactByPost = GDPRContactByPost;
    }

    private boolean GDPRContactByPhone;
    private boolean GDPRContactByEmail;
    private boolean GDPRContactBySMS;
    private boolean GDPRContactByPost;

    /**
     * Each linked-account identifier is its own nullable string, and null means it was never set.
     */
    public String getGoogleUserId() {
        return GoogleUserId;
    }

    public void setGoogleUserId(String googleUserId) {
        GoogleUserId = googleUserId;
    }

    public String getFacebookUserId() {
        return FacebookUserId;
    }

    public void setFacebookUserId(String facebookUserId) {
        FacebookUserId = facebookUserId;
    }

    public String getLinkedInUserId() {
        return LinkedInUserId;
    }

    public void setLinkedInUserId(String linkedInUserId) {
        LinkedInUserId = linkedInUserId;
    }

    public String getTwitterUserId() {
        return TwitterUserId;
    }

    public void setTwitterUserId(String twitterUserId) {
        TwitterUserId = twitterUserId;
    }

    private String GoogleUserId;
    private String FacebookUserId;
    private String LinkedInUserId;
    private String TwitterUserId;


    /**
     * DialingCode is kept apart from Phone; nothing here joins the two into one number.
     */
    public String getDialingCode() {
        return DialingCode;
    }

    public void setDialingCode(String dialingCode) {
        DialingCode = dialingCode;
    }

    private String DialingCode;

    public String getSourceOfFund() {
        return SourceOfFund;
    }

    public void setSourceOfFund(String sourceOfFund) {
        SourceOfFund = sourceOfFund;
    }

    private String SourceOfFund;

    /**
     * CountryIso2Code, CountryIsoCode, NationalityIsoCode and CountryOfBirthIsoCode are separate
     * strings. No member checks that they agree or converts one into another.
     */
    public String getCountryIso2Code() {
        return CountryIso2Code;
    }

    public void setCountryIso2Code(String countryIso2Code) {
        CountryIso2Code = countryIso2Code;
    }

    private String CountryIso2Code;

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String currencyName) {
        CurrencyName = currencyName;
    }

    private String CurrencyName;

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    private String CountryName;

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    private String DeviceToken;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    /**
     * DomainID defaults to 0 like every int field here.
     */
    public int getDomainID() {
        return DomainID;
    }

    public void setDomainID(int domainID) {
        DomainID = domainID;
    }

    public String getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmployer() {
        return Employer;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * CustomerID and ID are two distinct ints, and both read 0 until set. A stored 0 therefore
     * looks the same as a value that was never assigned.
     */
    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getNationalityIsoCode() {
        return NationalityIsoCode;
    }

    public void setNationalityIsoCode(String nationalityIsoCode) {
        NationalityIsoCode = nationalityIsoCode;
    }

    public String getCurrencyIsoCode() {
        return CurrencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        CurrencyIsoCode = currencyIsoCode;
    }

    public String getHouseNo() {
        return HouseNo;
    }

    public void setHouseNo(String houseNo) {
        HouseNo = houseNo;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getCountryOfBirthIsoCode() {
        return CountryOfBirthIsoCode;
    }

    public void setCountryOfBirthIsoCode(String countryOfBirthIsoCode) {
        CountryOfBirthIsoCode = countryOfBirthIsoCode;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * DOB is a string held independently of BirthDay, BirthMonth and BirthYear. Setting DOB leaves
     * the three ints unchanged and the reverse also holds, so a caller that relies on both forms
     * must set both.
     */
    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    /**
     * FullName is not built from FirstName, MiddleName and LastName. Changing any of those leaves
     * FullName as it was.
     */
    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(int birthDay) {
        BirthDay = birthDay;
    }

    public int getBirthMonth() {
        return BirthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        BirthMonth = birthMonth;
    }

    public int getBirthYear() {
        return BirthYear;
    }

    public void setBirthYear(int birthYear) {
        BirthYear = birthYear;
    }

    public String getCountryIsoCode() {
        return CountryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        CountryIsoCode = countryIsoCode;
    }

    public String getAgentPromoCode() {
        return AgentPromoCode;
    }

    public void setAgentPromoCode(String agentPromoCode) {
        AgentPromoCode = agentPromoCode;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    /**
     * Held as an int, so the limit has no fraction. A value such as 250.75 narrowed with an int
     * cast before being passed in is stored as 250.
     */
    public int getAgentLimitAmount() {
        return AgentLimitAmount;
    }

    public void setAgentLimitAmount(int agentLimitAmount) {
        AgentLimitAmount = agentLimitAmount;
    }

    /**
     * Most fields are declared here at the end, after their accessors. Field position has no
     * effect, because nothing in the class depends on declaration order.
     */
    private String DeviceType;
    private int DomainID;
    private String ReferralCode;
    private String Email;
    private String Address;
    private String Employer;
    private String PostalCode;
    private String Gender;
    private String City;
    private int CustomerID;
    private String NationalityIsoCode;
    private String CurrencyIsoCode;
    private String HouseNo;
    private String Occupation;
    private String CountryOfBirthIsoCode;
    private String Phone;
    private String DOB;
    private String FullName;
    private int ID;
    private int BirthDay;
    private int BirthMonth;
    private int BirthYear;
    private String CountryIsoCode;
    private String AgentPromoCode;
    private String FirstName;
    private String LastName;
    private String MiddleName;
    private String Photo;
    /**
     * The last field, which also starts at 0 until setAgentLimitAmount is called.
     */
    private int AgentLimitAmount;

}
