/*
 * Rx filter test that keeps a Lead only when its fulln2 value is non-null and has at least one
 * character. Unlike EmptyNamePredicate, it does not check ln.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import io.reactivex.rxjava3.functions.Predicate;

public final class FullNameNotEmptyPredicate implements Predicate<Lead> {
  public static final FullNameNotEmptyPredicate INSTANCE = new FullNameNotEmptyPredicate();

  private FullNameNotEmptyPredicate() { }

  @Override
  public final boolean test(Lead it) {
    String fulln2 = it.getFulln2();
    return !(fulln2 == null || fulln2.length() == 0);
  }
}
