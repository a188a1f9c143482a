package com.velnevio.mydefaultpname;

public final class AppClientSetter {
   public static void setHttpClient(EventScribeApplication application, okhttp3.OkHttpClient client) {
      application.httpClient = client;
   }

   public static void setAndroidInjector(EventScribeApplication application, dagger.android.DispatchingAndroidInjector<Object> injector) {
      application.androidInjector = injector;
   }
}
