package com.velnevio.mydefaultpname.di

import android.content.Context
import com.velnevio.mydefaultpname.database.AppDatabase
import dagger.internal.Factory
import javax.inject.Provider

/** The app's database, opened over the context the provider gives. */
class AppDatabaseFactory(private val contextProvider: Provider<Context>) : Factory<AppDatabase> {
    /**
     * getInstance keeps one helper per application context, so repeated calls return the same
     * database.
     */
    override fun get(): AppDatabase = AppDatabase.getInstance(contextProvider.get())
}
