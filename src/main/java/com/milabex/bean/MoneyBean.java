/*
 * Serializable holder for an account balance and bank details, all as strings.
 */
package com.milabex.bean;

import java.io.Serializable;

public class MoneyBean implements Serializable{

    /**
     * balance is text, so it must be parsed before any arithmetic; no rounding or formatting
     * happens here.
     */
    private String balance;
    private String bankId;
    private String bankName;
    private String realName;

    public String getBalance() {
        return balance;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRealName() {
        return realName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
