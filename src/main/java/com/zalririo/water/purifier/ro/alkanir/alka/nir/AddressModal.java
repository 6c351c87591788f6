/*
 * Plain mutable holder for one address record: each field is a String set through its setter and
 * read back exactly as stored, with no validation or defaults, so any field never set stays null.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

/**
 * One saved delivery address.
 */
public class AddressModal {
    /**
     * All thirteen values are kept as text, including pincode and mobileno, so leading zeros are
     * preserved and no numeric or format check is ever made; callers fill the record one setter at
     * a time.
     */
    private String id, customerid, firstname, lastname, emailid, mobileno, address1, address2, country, city, district, pincode, STATENAME;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setcustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getfirstname() {
        return firstname;
    }

    public void setfirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getlastname() {
        return lastname;
    }

    public void setlastname(String lastname) {
        this.lastname = lastname;
    }

    public String getemailid() {
        return emailid;
    }

    public void setemailid(String emailid) {
        this.emailid = emailid;
    }

    public String getmobileno() {
        return mobileno;
    }

    public void setmobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getaddress1() {
        return address1;
    }

    public void setaddress1(String address1) {
        this.address1 = address1;
    }

    public String getaddress2() {
        return address2;
    }

    public void setaddress2(String address2) {
        this.address2 = address2;
    }

    public void setcountry(String country) {
        this.country = country;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getdistrict() {
        return district;
    }

    public void setdistrict(String district) {
        this.district = district;
    }

    public String getpincode() {
        return pincode;
    }

    public void setpincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Unlike the other lower-case accessors, the state's getter and setter keep the field's
     * upper-case name, so callers must spell it STATENAME.
     */
    public String getSTATENAME() {
        return STATENAME;
    }

    public void setSTATENAME(String STATENAME) {
        this.STATENAME = STATENAME;
    }
}
