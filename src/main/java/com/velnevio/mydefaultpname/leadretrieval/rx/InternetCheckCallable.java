/*
 * Callable that checks network connectivity through ViewUtils using the application context, so it
 * can serve as a deferred connectivity gate at the start of a chain. It returns Unit when
 * connected and throws NoInternetException otherwise.
 */
package com.velnevio.mydefaultpname.leadretrieval.rx;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException;
import com.velnevio.mydefaultpname.utils.ViewUtils;

import java.util.concurrent.Callable;

import kotlin.Unit;
import timber.log.Timber;

public final class InternetCheckCallable implements Callable {
  public static final InternetCheckCallable INSTANCE = new InternetCheckCallable();

  private InternetCheckCallable() { }

  @Override
  public final Object call() throws NoInternetException {
    if (!ViewUtils.isNetworkConnected(EventScribeApplication.getInstance().getApplicationContext())) {
      Timber.d("No internetAvailable");
      throw new NoInternetException();
    } else {
      Timber.d("internetAvailable");
      // Unit is returned only as a non-null placeholder, because callers care whether the call
      // succeeded, not what it returns.
      return Unit.INSTANCE;
    }
  }
}
