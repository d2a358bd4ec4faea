/*
 * Carries no data; posted on EventBus when an arriving notification mentions 会员.
 */
package com.bradevel.garvevex.service

class RefreshWorkEvent {
}
