/*
 * Comparator adapter whose compare hands both leads to the static
 * LeadRepositoryImpl.compareByLastName, together with the repository instance and sort key
 * captured at construction. The ordering is decided entirely there.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import java.util.Comparator;

public final class LeadNameComparator implements Comparator<Lead> {
  public final LeadRepositoryImpl sorter;
  public final String sortKey;

  public LeadNameComparator(LeadRepositoryImpl sorter, String sortKey) {
    this.sorter = sorter;
    this.sortKey = sortKey;
  }

  @Override
  public final int compare(Lead first, Lead second) {
    return LeadRepositoryImpl.compareByLastName(this.sorter,
        this.sortKey, first, second);
  }
}
