/*
 * Holds one bank account as plain strings with getters and setters, without checks or conversion.
 * MyBanksAdapter reads it to fill each card and passes the account number, holder name, bank,
 * branch address, IFSC, PAN and id on as extras. It treats an IsActive of "1" as the default
 * account.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public class MyBanks_Model {

    String id;
    String account_number;
    String fullName;
    String bank_name;
    String Branch_address;
    String ifsc_code;
    String micrCode;
    String pan_number;
    /**
     * MyBanksAdapter compares this with "1", so it must be non-null for any account bound there.
     */
    String IsActive;
    String Date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPan_number() {
        return pan_number;
    }

    public void setPan_number(String pan_number) {
        this.pan_number = pan_number;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getMicrCode() {
        return micrCode;
    }

    public void setMicrCode(String micrCode) {
        this.micrCode = micrCode;
    }

    public String getBranch_address() {
        return Branch_address;
    }

    public void setBranch_address(String branch_address) {
        Branch_address = branch_address;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
