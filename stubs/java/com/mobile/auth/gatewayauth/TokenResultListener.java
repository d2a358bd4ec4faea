// Stand-in for the Alibaba number-authentication (one-key login) SDK (com.mobile.auth.gatewayauth), written for this project:
// receives the results of getLoginToken as TokenRet JSON strings.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
