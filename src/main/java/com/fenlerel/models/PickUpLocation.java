/*
 * Plain holder for one location's contact and address details (business and location names, house
 * number, address, city, post code, country, phones, fax and email) plus an int id. It is not
 * Parcelable and declares no constructor, so Java supplies a public no-arg one. Every field starts
 * null except LocationId, which starts at 0.
 */
package com.fenlerel.models;

public class PickUpLocation {
    private String BusinessName ;
    private String HouseNo;
    private String Email ;
    private String Address ;
    private String Phone ;
    /**
     * The only non-String field. An object whose id was never set reports 0 here.
     */
    private int LocationId ;

    private String CellPhone ;
    private String Country ;
    private String City ;
    /**
     * PostCode and Fax share a line but are separate fields, each with its own accessors.
     */
    private String PostCode ;    private String Fax ;
    private String LocationName ;

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getHouseNo() {
        return HouseNo;
    }

    public void setHouseNo(String houseNo) {
        HouseNo = houseNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Address, HouseNo, City, PostCode and Country are stored separately; nothing here joins them
     * into one line.
     */
    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getLocationId() {
        return LocationId;
    }

    public void setLocationId(int locationId) {
        LocationId = locationId;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }
}
