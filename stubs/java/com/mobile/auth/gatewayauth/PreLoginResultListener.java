// Stand-in for the Alibaba number-authentication (one-key login) SDK (com.mobile.auth.gatewayauth), written for this project:
// result of accelerateLoginPage (the carrier name, or a code and message).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
