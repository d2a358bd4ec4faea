/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.bradevel.garvevex.model.entity

class ChangeLocalEvent
