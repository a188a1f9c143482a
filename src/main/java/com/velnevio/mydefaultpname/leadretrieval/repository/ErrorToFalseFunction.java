package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.e_2;

/**
 * Replaces any error with false, so a failure reads as a normal false result downstream.
 */
public final class ErrorToFalseFunction implements e_2 {
  public static final ErrorToFalseFunction INSTANCE = new ErrorToFalseFunction();

  private ErrorToFalseFunction() {
  }

  @Override
  public final Object apply(Object obj) {
    Throwable throwable = (Throwable) obj;
    return Boolean.FALSE;
  }
}
