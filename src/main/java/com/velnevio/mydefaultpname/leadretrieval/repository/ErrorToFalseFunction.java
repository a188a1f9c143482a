package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Function;

/**
 * Replaces any error with false, so a failure reads as a normal false result downstream.
 */
public final class ErrorToFalseFunction implements Function {
  public static final ErrorToFalseFunction INSTANCE = new ErrorToFalseFunction();

  private ErrorToFalseFunction() {
  }

  @Override
  public final Object apply(Object obj) {
    Throwable throwable = (Throwable) obj;
    return Boolean.FALSE;
  }
}
