/*
 * Binding-variable id table; its only id, _all, equals 0.
 */
package com.bradevel.garvevex;

public class BR {
  public static final int _all = 0;
}
