/*
 * Mutable holder for one address lookup result: house number, street address, city, postcode and a
 * result identifier, with no validation or parsing.
 */
package com.fenlerel.models;

public class AddressListItems {
    /**
     * Stored as an int, so a house number with letters or a range cannot be held here; unset it
     * reads as 0.
     */
    private int HouseNo;
    private String Address;
    private String City;
    private String PostCode;
    private String ResultId;

    public int getHouseNo() {
        return HouseNo;
    }

    public void setHouseNo(int houseNo) {
        HouseNo = houseNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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

    public String getResultId() {
        return ResultId;
    }

    public void setResultId(String resultId) {
        ResultId = resultId;
    }
}
