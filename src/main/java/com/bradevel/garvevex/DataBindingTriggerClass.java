/*
 * Empty public class: declares no fields, methods or constructors.
 */
package com.bradevel.garvevex;

public class DataBindingTriggerClass {
}
