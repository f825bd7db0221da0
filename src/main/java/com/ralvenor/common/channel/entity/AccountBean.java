/*
 * Mutable holder for one locally saved account: name, password, user id, SDK type and login time.
 * The setters do no checks, so the strings stay null and loginTime stays 0 until set.
 */
package com.ralvenor.common.channel.entity;

/**
 * 本地保存的账号
 */
public class AccountBean {

    private String userName;
    private String password;
    private String userID;
    private String sdkType;
    /**
     * Stored as a long with no unit fixed by this class.
     */
    private long loginTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
