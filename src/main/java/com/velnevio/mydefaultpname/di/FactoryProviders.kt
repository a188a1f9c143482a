/*
 * Adapts each of DaggerAppComponent's nested injector factories to a javax.inject Provider. A
 * provider keeps the one component it was given, and every get() constructs a new factory bound to
 * that component, with nothing cached. All providers have the same shape and the same declared
 * type, Provider of AndroidInjector.Factory<Any>, so activities, fragments, workers and the
 * service entry share one value type. They differ only in the factory class they build, and each
 * provider's name follows the class it covers, with one exception marked below.
 */
package com.velnevio.mydefaultpname.di

import dagger.android.AndroidInjector
import javax.inject.Provider

// The dispatching injector's entries: each gives the component's injector factory of one class.

class JanusLoadActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    /**
     * Two calls return two distinct factory objects, yet both reach the same component, because
     * only the reference held here is passed on.
     */
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusLoadActivitySubcomponentFactory(component)
}

/**
 * The component is a required constructor argument, so a provider cannot exist without the
 * component it builds for. Constructing the provider only stores that reference; the QR scanner's
 * factory exists only once get() is called.
 */
class JanusQrScannerActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusQrScannerActivitySubcomponentFactory(component)
}

/**
 * The three feed providers, for the image, new-comment and new-post screens, follow the same
 * pattern, and each builds its own factory class.
 */
class FeedImageActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.FeedImageActivitySubcomponentFactory(component)
}

class FeedNewCommentActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.FeedNewCommentActivitySubcomponentFactory(component)
}

class FeedNewFeedActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.FeedNewFeedActivitySubcomponentFactory(component)
}

class GdprActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.GdprActivitySubcomponentFactory(component)
}

class UserListActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.UserListActivitySubcomponentFactory(component)
}

class BrickWallActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.BrickWallActivitySubcomponentFactory(component)
}

class WebviewActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.WebviewActivitySubcomponentFactory(component)
}

/**
 * The six lead-retrieval screens, from scanner through actions, each get their own entry here,
 * every one built the same way as the entries above.
 */
class LeadScannerActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadScannerActivitySubcomponentFactory(component)
}

class LeadSettingsActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadSettingsActivitySubcomponentFactory(component)
}

class LeadListActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadListActivitySubcomponentFactory(component)
}

class LeadProfileActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadProfileActivitySubcomponentFactory(component)
}

class LeadEditActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadEditActivitySubcomponentFactory(component)
}

class LeadQuestionsActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadQuestionsActivitySubcomponentFactory(component)
}

class LeadActionsActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadActionsActivitySubcomponentFactory(component)
}

/**
 * This entry builds a factory class separate from WebviewActivity's above, so the two web view
 * screens are injected through different factory classes.
 */
class WebviewActivityWithSearchFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.WebviewActivityWithSearchSubcomponentFactory(component)
}

class LmsLoginActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LmsLoginActivitySubcomponentFactory(component)
}

class LmsHomeActivityFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LmsHomeActivitySubcomponentFactory(component)
}

/**
 * From here on the entries are fragments. Declaring each factory as one of Any is what lets them
 * share the activities' provider type.
 */
class JanusFindEventsFragmentFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusFindEventsFragmentSubcomponentFactory(component)
}

/**
 * get() builds JanusMyAppsFragmentSubcomponentFactory, the factory named there, not one carrying
 * the SearchFragment2 part of this provider's name.
 */
class JanusMyAppsSearchFragment2FactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusMyAppsFragmentSubcomponentFactory(component)
}

class JanusSettingsFragmentFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.JanusSettingsFragmentSubcomponentFactory(component)
}

/**
 * The six lead sync workers (scanned, rating, notes, profile, questions and tags) have providers
 * of the same form as the screens', so a worker gets its factory the same way an activity does.
 */
class LeadScannedSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadScannedSyncWorkerSubcomponentFactory(component)
}

class LeadRatingSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadRatingSyncWorkerSubcomponentFactory(component)
}

class LeadNotesSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadNotesSyncWorkerSubcomponentFactory(component)
}

class LeadProfileSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadProfileSyncWorkerSubcomponentFactory(component)
}

class LeadQuestionsSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadQuestionsSyncWorkerSubcomponentFactory(component)
}

class LeadTagsSyncWorkerFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.LeadTagsSyncWorkerSubcomponentFactory(component)
}

/**
 * The last entry builds the factory for RetrieveEventInfoRxWorkService, in the same form as every
 * entry above.
 */
class RetrieveEventInfoRxWorkServiceFactoryProvider(private val component: DaggerAppComponent) : Provider<AndroidInjector.Factory<Any>> {
    override fun get(): AndroidInjector.Factory<Any> = DaggerAppComponent.RetrieveEventInfoRxWorkServiceSubcomponentFactory(component)
}
