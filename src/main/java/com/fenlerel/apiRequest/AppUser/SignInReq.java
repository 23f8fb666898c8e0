/*
 * Login request body: four setters store the email, password, device push token and device type,
 * and nothing reads them back in this class.
 */
package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Email and password login, with the device's push token and type.
 */
public class SignInReq extends BaseRequest {
    private String Email;
    private String Password;
    private String DeviceToken;
    /**
     * Free text; no set of allowed device types is enforced here.
     */
    private String DeviceType;

    public void setEmail(String email) {
        Email = email;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }
}
