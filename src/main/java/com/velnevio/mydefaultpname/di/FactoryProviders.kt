package com.velnevio.mydefaultpname.di

import dagger.android.AndroidInjector
import javax.inject.Provider

// The dispatching injector's entries: each gives the component's injector factory of one class.

class JanusLoadActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusLoadActivitySubcomponentFactory(component, null)
}

class JanusQrScannerActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusQrScannerActivitySubcomponentFactory(component, null)
}

class FeedImageActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.FeedImageActivitySubcomponentFactory(component, null)
}

class FeedNewCommentActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.FeedNewCommentActivitySubcomponentFactory(component, null)
}

class FeedNewFeedActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.FeedNewFeedActivitySubcomponentFactory(component, null)
}

class GdprActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.GdprActivitySubcomponentFactory(component, null)
}

class UserListActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.UserListActivitySubcomponentFactory(component, null)
}

class BrickWallActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.BrickWallActivitySubcomponentFactory(component, null)
}

class WebviewActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.WebviewActivitySubcomponentFactory(component, null)
}

class LeadScannerActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadScannerActivitySubcomponentFactory(component, null)
}

class LeadSettingsActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadSettingsActivitySubcomponentFactory(component, null)
}

class LeadListActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadListActivitySubcomponentFactory(component, null)
}

class LeadProfileActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadProfileActivitySubcomponentFactory(component, null)
}

class LeadEditActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadEditActivitySubcomponentFactory(component, null)
}

class LeadQuestionsActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadQuestionsActivitySubcomponentFactory(component, null)
}

class LeadActionsActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadActionsActivitySubcomponentFactory(component, null)
}

class WebviewActivityWithSearchFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.WebviewActivityWithSearchSubcomponentFactory(component, null)
}

class LmsLoginActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LmsLoginActivitySubcomponentFactory(component, null)
}

class LmsHomeActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LmsHomeActivitySubcomponentFactory(component, null)
}

class JanusFindEventsFragmentFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusFindEventsFragmentSubcomponentFactory(component, null)
}

class JanusMyAppsSearchFragment2FactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusMyAppsFragmentSubcomponentFactory(component, null)
}

class JanusSettingsFragmentFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusSettingsFragmentSubcomponentFactory(component, null)
}

class LeadScannedSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadScannedSyncWorkerSubcomponentFactory(component, null)
}

class LeadRatingSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadRatingSyncWorkerSubcomponentFactory(component, null)
}

class LeadNotesSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadNotesSyncWorkerSubcomponentFactory(component, null)
}

class LeadProfileSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadProfileSyncWorkerSubcomponentFactory(component, null)
}

class LeadQuestionsSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadQuestionsSyncWorkerSubcomponentFactory(component, null)
}

class LeadTagsSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadTagsSyncWorkerSubcomponentFactory(component, null)
}

class RetrieveEventInfoRxWorkServiceFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.RetrieveEventInfoRxWorkServiceSubcomponentFactory(component, null)
}
