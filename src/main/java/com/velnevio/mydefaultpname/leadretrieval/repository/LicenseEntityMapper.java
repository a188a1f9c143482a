/*
 * Rx mapping function that turns a LicenseResponse into a LeadRetrievalLicenseEntity stamped with
 * the account, event and client ids given at construction. It throws an Exception instead when the
 * response carries an error message or a negative license id.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse;

import io.reactivex.rxjava3.functions.Function;

public final class LicenseEntityMapper implements Function {
  public final String accountId;
  public final String eventId;
  public final String clientId;

  @Override
  public final Object apply(Object any)
      throws Exception {
    String accountId = this.accountId;
    String eventId = this.eventId;
    String clientId = this.clientId;
    LicenseResponse it = (LicenseResponse) any;
    {
      // A non-empty error message is checked first and becomes the thrown Exception's message.
      // getErrorMessage() must not be null here, or length() throws NullPointerException.
      if (it.getErrorMessage().length() > 0) {
        throw new Exception(it.getErrorMessage());
      }
      // Zero passes this check while LicenseResponseValidator rejects it: -1 throws here, but 0
      // yields an entity with licenseId 0.
      if (it.getLicenseId() < 0) {
        throw new Exception("Invalid Licence ID");
      }
      LeadRetrievalLicenseEntity leadRetrievalLicenseEntity = new LeadRetrievalLicenseEntity();
      leadRetrievalLicenseEntity.setAccountId(accountId);
      leadRetrievalLicenseEntity.setEventId(eventId);
      leadRetrievalLicenseEntity.setClientId(clientId);
      leadRetrievalLicenseEntity.setLicenseId(it.getLicenseId());
      return leadRetrievalLicenseEntity;
    }
  }

  public LicenseEntityMapper(String accountId, String eventId, String clientId) {
    this.accountId = accountId;
    this.eventId = eventId;
    this.clientId = clientId;
  }
}
