package com.garvevex.ime;

public class BR {
  /**
   * Id 0 is the only binding id: the keyboard's layouts declare no variables.
   */
  public static final int _all = 0;
}
