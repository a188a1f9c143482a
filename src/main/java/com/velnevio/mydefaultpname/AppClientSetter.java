/*
 * Static helpers that write the OkHttp client and the Dagger Android injector straight into fields
 * of the given application object, so injection code can set them from outside.
 */
package com.velnevio.mydefaultpname;

import dagger.android.DispatchingAndroidInjector;
import okhttp3.OkHttpClient;

public final class AppClientSetter {
   public static void setHttpClient(EventScribeApplication application, OkHttpClient client) {
      application.httpClient = client;
   }

   public static void setAndroidInjector(EventScribeApplication application, DispatchingAndroidInjector<Object> injector) {
      application.androidInjector = injector;
   }
}
