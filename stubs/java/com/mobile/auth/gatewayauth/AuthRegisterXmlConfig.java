// Stand-in for the Alibaba number-authentication (one-key login) SDK (com.mobile.auth.gatewayauth), written for this project: a custom
// layout (and its delegate) shown on the auth page.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
    private final int layoutId;
    private final AbstractPnsViewDelegate delegate;

    private AuthRegisterXmlConfig(Builder b) {
        layoutId = b.layoutId;
        delegate = b.delegate;
    }

    int getLayoutId() { return layoutId; }

    AbstractPnsViewDelegate getDelegate() { return delegate; }

    public static class Builder {
        private int layoutId;
        private AbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(this);
        }
    }
}
