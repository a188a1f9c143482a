/*
 * A shared Callable that checks connectivity through the application context. It returns Kotlin's
 * Unit when connected, and otherwise throws an Exception carrying the localized no-internet
 * message, so callers can handle being offline on their error path.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.utils.ViewUtils;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InternetCheckCallable implements Callable {
   public static final InternetCheckCallable INSTANCE = new InternetCheckCallable();

   @Override
   public final Object call() throws Exception {
      if(!ViewUtils.isNetworkConnected(EventScribeApplication.getInstance().getApplicationContext())) {
         throw new Exception(EventScribeApplication.getInstance().getString(R.string.no_internet_connection));
      } else {
         return Unit.INSTANCE;
      }
   }

   private InternetCheckCallable() {
   }
}
