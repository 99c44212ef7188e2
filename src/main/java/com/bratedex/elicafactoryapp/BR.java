/*
 * Integer ids of bindable properties; DataBinderMapperImpl's InnerBrLookup maps each id back to
 * its name.
 */
package com.bratedex.elicafactoryapp;

public class BR {
  public static final int _all = 0;

  public static final int authData = 1;

  public static final int collaudo = 2;

  public static final int password = 3;

  public static final int username = 4;

  public static final int version = 5;
}
