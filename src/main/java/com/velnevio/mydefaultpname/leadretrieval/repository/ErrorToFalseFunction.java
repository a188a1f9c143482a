/*
 * Maps any Throwable to Boolean.FALSE. Where a chain needs a value in place of an error, such as
 * onErrorReturn, a failure becomes a plain false result.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorToFalseFunction implements Function<Throwable, Boolean> {
  public static final ErrorToFalseFunction INSTANCE = new ErrorToFalseFunction();

  private ErrorToFalseFunction() {
  }

  @Override
  public final Boolean apply(Throwable throwable) {
    return Boolean.FALSE;
  }
}
