/*
 * Rx filter test that passes a Lead only when both its fulln2 and ln values are non-null and hold
 * at least one character.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import io.reactivex.rxjava3.functions.Predicate;

public final class EmptyNamePredicate implements Predicate<Lead> {
  public static final EmptyNamePredicate INSTANCE = new EmptyNamePredicate();

  private EmptyNamePredicate() { }

  @Override
  public final boolean test(Lead it) {
    String fulln2 = it.getFulln2();
    boolean fullNameEmpty = fulln2 == null || fulln2.length() == 0;
    // A missing or empty fulln2 returns false at once, so ln is read only when fulln2 has text;
    // for example, fulln2 "A" with ln "" gives false.
    if (fullNameEmpty) {
      return false;
    }
    String ln = it.getLn();
    return !(ln == null || ln.length() == 0);
  }
}
