/*
 * Wires the app's object graph by hand, in Dagger's provider style. The constructor builds one
 * Provider per dependency and wraps the ones that must be shared in DoubleCheck, so each exists
 * once per component: the HTTP client, image loader, EventBus, Janus and app databases, Retrofit,
 * ApiService and the view-model factory. Injecting the application hands it a dispatching injector
 * keyed by 29 activity, fragment, worker and service classes. When one of those objects is
 * injected, the dispatcher uses the provider registered for its class, and a SubcomponentFactory
 * here wraps the object in a members injector. That injector reads this component's providers, or
 * builds fresh objects around them, to fill the object's fields.
 */
package com.velnevio.mydefaultpname.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.AppClientSetter
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.architecture.data.source.user.remote.UserRemoteDataSource
import com.velnevio.mydefaultpname.architecture.data.source.user.remote.UserRemoteDataSourceFactory
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerDbHelper
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListViewModelFactory
import com.velnevio.mydefaultpname.base.BaseMembersInjector
import com.velnevio.mydefaultpname.core.data.module.DataModule
import com.velnevio.mydefaultpname.core.data.module.DataModuleLeadExtraRepositoryFactory
import com.velnevio.mydefaultpname.core.data.module.DataModuleLeadInfoRepositoryFactory
import com.velnevio.mydefaultpname.core.data.module.DataModuleLeadRepositoryFactory
import com.velnevio.mydefaultpname.core.data.module.DataModuleLmsRepositoryFactory
import com.velnevio.mydefaultpname.core.data.module.DataModuleUserRepositoryFactory
import com.velnevio.mydefaultpname.core.data.module.NetworkModule
import com.velnevio.mydefaultpname.core.data.module.NetworkModuleApiServiceFactory
import com.velnevio.mydefaultpname.core.data.module.NetworkModuleBaseUrlFactory
import com.velnevio.mydefaultpname.core.data.module.NetworkModuleRetrofitFactory
import com.velnevio.mydefaultpname.core.data.repository.leadextra.LeadExtraRepositoryImpl
import com.velnevio.mydefaultpname.core.data.repository.leadinfo.LeadInfoRepositoryImpl
import com.velnevio.mydefaultpname.di.helper.HardCodedDataSourceImpl
import com.velnevio.mydefaultpname.di.helper.HelperFactory
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource
import com.velnevio.mydefaultpname.di.presenter.PresenterFactory
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource
import com.velnevio.mydefaultpname.di.network.ServiceBindingFactory
import com.velnevio.mydefaultpname.di.scanmode.LeadScanPreferences
import com.velnevio.mydefaultpname.di.scanmode.ScanModeFactory
import com.velnevio.mydefaultpname.di.country.LocationListRepository
import com.velnevio.mydefaultpname.di.country.CountryListFactory
import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource
import com.velnevio.mydefaultpname.di.core.DataSourceFactory
import com.velnevio.mydefaultpname.di.storage.StorageImpl
import com.velnevio.mydefaultpname.di.storage.StorageFactory
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import com.velnevio.mydefaultpname.core.domain.repository.lms.LmsRepository
import com.velnevio.mydefaultpname.core.domain.repository.user.UserRepository
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetLeadProfileDataUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadProfileDataUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCase
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.UpdateActionTagsUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateTagsSyncUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetLeadTagUseCase
import com.velnevio.mydefaultpname.di.transform.GetTagListUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.SyncLeadsUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateLeadUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateLeadUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadEditUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadEditUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetLeadUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadListUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCase
import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.SendLeadProfileUseCase
import com.velnevio.mydefaultpname.di.transform.SendLeadProfileUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.UpdateNotesUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateNotesUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.SaveLeadRatingsUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateRatingSyncUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsSaveUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsSaveUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.SavedLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SavedLicenseUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerUseCase
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.SetScanModeUseCase
import com.velnevio.mydefaultpname.di.transform.SaveScanModeUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.lead.ScanLeadRatingUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.ScanLeadRatingUseCaseFactory
import com.velnevio.mydefaultpname.di.transform.GetScannedLeadUseCase
import com.velnevio.mydefaultpname.di.transform.GetScannedLeadUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.leadextra.LeadExtraUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadextra.LeadExtraUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.lms.GetTileScreenDataUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lms.GetTileScreenDataUseCaseFactory
import com.velnevio.mydefaultpname.core.domain.usecase.user.UserUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.user.UserUseCaseFactory
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactoryFactory
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.network.LeadRetrievalRepositoryImpl as LeadServer
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeViewModel
import com.velnevio.mydefaultpname.home.HomeViewModelFactory
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.images.ImageAdapterFactory
import com.velnevio.mydefaultpname.janus.JanusDatabase
import com.velnevio.mydefaultpname.janus.JanusDatabaseFactory
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment
import com.velnevio.mydefaultpname.janus.JanusHelper
import com.velnevio.mydefaultpname.janus.JanusHelperFactory
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusMembersInjector
import com.velnevio.mydefaultpname.janus.JanusPreferences
import com.velnevio.mydefaultpname.janus.JanusPreferencesFactory
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseUseCase
import com.velnevio.mydefaultpname.janus.apps.FragmentInjector
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseUseCaseFactory
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment2
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragmentInjector
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.google.common.collect.ImmutableMap
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerFragment_MembersInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.MapProviderFactory
import dagger.internal.Preconditions
import java.util.Objects
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit

// Application component: builds the shared providers, the view model map and one member injector per injectable type.
class DaggerAppComponent internal constructor(
    networkModule: NetworkModule,
    dataModule: DataModule,
    application: Application
) : AppComponent {
    /**
     * Kept after construction because createLeadRepository in the companion reads
     * component.dataModule to build a lead repository outside the provider fields.
     */
    private val dataModule: DataModule
    /**
     * The 29 fields of type Provider<*> from here through
     * retrieveEventInfoRxWorkServiceInjectorFactory are the values of the dispatching injector's
     * class map. Each is created in init with this component as argument and is read only when
     * dispatchingAndroidInjector() builds that map.
     */
    private val janusLoadActivityInjectorFactory: Provider<*>
    private val janusQrScannerActivityInjectorFactory: Provider<*>
    private val feedImageActivityInjectorFactory: Provider<*>
    private val feedNewCommentActivityInjectorFactory: Provider<*>
    private val feedNewFeedActivityInjectorFactory: Provider<*>
    private val gdprActivityInjectorFactory: Provider<*>
    private val userListActivityInjectorFactory: Provider<*>
    private val brickWallActivityInjectorFactory: Provider<*>
    private val webviewActivityInjectorFactory: Provider<*>
    private val leadScannerActivityInjectorFactory: Provider<*>
    private val leadSettingsActivityInjectorFactory: Provider<*>
    private val leadListActivityInjectorFactory: Provider<*>
    private val leadProfileActivityInjectorFactory: Provider<*>
    private val leadEditActivityInjectorFactory: Provider<*>
    private val leadQuestionsActivityInjectorFactory: Provider<*>
    private val leadActionsActivityInjectorFactory: Provider<*>
    private val webviewActivityWithSearchInjectorFactory: Provider<*>
    private val lmsLoginActivityInjectorFactory: Provider<*>
    private val lmsHomeActivityInjectorFactory: Provider<*>
    private val janusFindEventsFragmentInjectorFactory: Provider<*>
    private val janusMyAppsFragmentInjectorFactory: Provider<*>
    private val janusSettingsFragmentInjectorFactory: Provider<*>
    private val leadScannedSyncWorkerInjectorFactory: Provider<*>
    private val leadRatingSyncWorkerInjectorFactory: Provider<*>
    private val leadNotesSyncWorkerInjectorFactory: Provider<*>
    private val leadProfileSyncWorkerInjectorFactory: Provider<*>
    private val leadQuestionsSyncWorkerInjectorFactory: Provider<*>
    private val leadTagsSyncWorkerInjectorFactory: Provider<*>
    private val retrieveEventInfoRxWorkServiceInjectorFactory: Provider<*>
    /**
     * Memoized, so the client handed to NetworkModuleRetrofitFactory and the one set on the
     * application in injectEventScribeApplication are the same object.
     */
    private val okHttpClientProvider: Provider<OkHttpClient>
    private val imageLoaderProvider: Provider<ImageLoader>
    private val eventBusProvider: Provider<EventBus>
    /**
     * Returns the exact Application passed to the constructor on every get(), so it needs no
     * caching of its own.
     */
    private val applicationProvider: Provider<Application>
    /**
     * The Application seen as a Context. Every Context-based dependency here is therefore tied to
     * the application and never to a screen: Janus preferences and database, the app database and
     * JanusAppRepository.
     */
    private val contextProvider: Provider<Context>
    private val janusPreferencesProvider: Provider<JanusPreferences>
    private val janusDatabaseProvider: Provider<JanusDatabase>
    private val janusHelperProvider: Provider<JanusHelper>
    /**
     * Read only by NetworkModuleRetrofitFactory, so the base URL enters the graph in exactly one
     * place.
     */
    private val baseUrlProvider: Provider<String>
    private val retrofitProvider: Provider<Retrofit>
    private val apiServiceProvider: Provider<ApiService>
    private val userRemoteDataSourceProvider: Provider<UserRemoteDataSource>
    private val userRepositoryProvider: Provider<UserRepository>
    private val userUseCaseProvider: Provider<UserUseCase>
    private val userListViewModelProvider: Provider<UserListViewModel>
    private val appDatabaseProvider: Provider<AppDatabase>
    private val leadLocalDataSourceProvider: Provider<LeadLocalDataSource>
    private val leadRemoteDataSourceProvider: Provider<LeadRemoteDataSource>
    private val leadInfoLocalDataSourceProvider: Provider<LeadInfoLocalDataSource>
    private val appUsersRepositoryProvider: Provider<AppUsersRepository>
    private val locationListRepositoryProvider: Provider<LocationListRepository>
    private val locationRepositoryProvider: Provider<LocationRepository>
    /**
     * Despite its name, this provides the LeadRepository. It is the single input of every lead
     * use-case factory below and is not wrapped in DoubleCheck, so this component adds no caching
     * on top of DataModuleLeadRepositoryFactory.
     */
    private val leadUseCaseProvider: Provider<LeadRepository>
    private val getScannedLeadUseCaseProvider: Provider<GetScannedLeadUseCase>
    private val scanLeadRatingUseCaseProvider: Provider<ScanLeadRatingUseCase>
    private val leadScannerViewModelProvider: Provider<LeadScannerViewModel>
    /**
     * Feeds HomeViewModelFactory. leadListSearchUseCaseProvider is built from the same factory
     * class and input, but it is a separate provider object.
     */
    private val homeUseCaseProvider: Provider<GetFilteredLeadListUseCase>
    private val getScanModeUseCaseProvider: Provider<GetScanModeUseCase>
    private val homeViewModelProvider: Provider<HomeViewModel>
    private val setScanModeUseCaseProvider: Provider<SetScanModeUseCase>
    private val leadSettingsLocalUseCaseProvider: Provider<SavedLicenseUseCase>
    private val leadSettingsRemoteUseCaseProvider: Provider<GetLicenseFromServerUseCase>
    private val relinquishLicenseUseCaseProvider: Provider<RelinquishLicenseUseCase>
    private val leadSettingsViewModelProvider: Provider<LeadSettingsViewModel>
    private val leadListFetchUseCaseProvider: Provider<GetLeadListUseCase>
    private val categoryListUseCaseProvider: Provider<GetCategoryListUseCase>
    private val getLeadUseCaseProvider: Provider<GetLeadUseCase>
    private val leadListSearchUseCaseProvider: Provider<GetFilteredLeadListUseCase>
    private val leadListViewModelProvider: Provider<LeadListViewModel>
    private val leadEditUseCaseProvider: Provider<LeadEditUseCase>
    private val leadExtraUseCaseProvider: Provider<LeadExtraUseCase>
    private val leadEditSaveUseCaseProvider: Provider<UpdateLeadUseCase>
    private val sendLeadProfileUseCaseProvider: Provider<SendLeadProfileUseCase>
    private val leadEditViewModelProvider: Provider<LeadEditViewModel>
    private val saveLeadRatingsUseCaseProvider: Provider<SaveLeadRatingsUseCase>
    private val updateNotesUseCaseProvider: Provider<UpdateNotesUseCase>
    private val getLeadProfileDataUseCaseProvider: Provider<GetLeadProfileDataUseCase>
    private val leadProfileViewModelProvider: Provider<LeadProfileViewModel>
    private val leadActionsUseCaseProvider: Provider<GetLeadTagUseCase>
    private val leadActionsSaveUseCaseProvider: Provider<UpdateActionTagsUseCase>
    private val leadActionsViewModelProvider: Provider<LeadActionsViewModel>
    private val leadQuestionsUseCaseProvider: Provider<LeadQuestionsUseCase>
    private val leadQuestionsSaveUseCaseProvider: Provider<LeadQuestionsSaveUseCase>
    private val leadQuestionsViewModelProvider: Provider<LeadQuestionsViewModel>
    private val storageImplProvider: Provider<StorageImpl>
    private val lmsRepositoryProvider: Provider<LmsRepository>
    private val lmsUseCaseProvider: Provider<GetTileScreenDataUseCase>
    private val lmsHomeViewModelProvider: Provider<LmsHomeViewModel>
    /**
     * Ten entries, one per view model provider field above. The values are providers, not
     * instances, so holding the map creates no view model.
     */
    private val viewModelProviderMap: Provider<Map<Class<out ViewModel>, Provider<ViewModel>>>
    /**
     * Memoized over the map, so every activity injector below assigns one shared ViewModelFactory
     * object.
     */
    private val viewModelFactoryProvider: Provider<ViewModelFactory>
    /**
     * Memoized like the image loader, so every fragment injector sets the same ImageOptions
     * object; activity injectors never read this field.
     */
    private val fragmentImageOptionsProvider: Provider<ImageOptions>

    init {
        // Assigned before any provider so that the companion's repository builder can read it from
        // the finished component.
        this.dataModule = dataModule

        // These providers receive the component itself. They are only stored here; the dispatching
        // injector, built after construction, is what calls them.
        janusLoadActivityInjectorFactory = JanusLoadActivityFactoryProvider(this)
        janusQrScannerActivityInjectorFactory = JanusQrScannerActivityFactoryProvider(this)
        feedImageActivityInjectorFactory = FeedImageActivityFactoryProvider(this)
        feedNewCommentActivityInjectorFactory = FeedNewCommentActivityFactoryProvider(this)
        feedNewFeedActivityInjectorFactory = FeedNewFeedActivityFactoryProvider(this)
        gdprActivityInjectorFactory = GdprActivityFactoryProvider(this)
        userListActivityInjectorFactory = UserListActivityFactoryProvider(this)
        brickWallActivityInjectorFactory = BrickWallActivityFactoryProvider(this)
        webviewActivityInjectorFactory = WebviewActivityFactoryProvider(this)
        leadScannerActivityInjectorFactory = LeadScannerActivityFactoryProvider(this)
        leadSettingsActivityInjectorFactory = LeadSettingsActivityFactoryProvider(this)
        leadListActivityInjectorFactory = LeadListActivityFactoryProvider(this)
        leadProfileActivityInjectorFactory = LeadProfileActivityFactoryProvider(this)
        leadEditActivityInjectorFactory = LeadEditActivityFactoryProvider(this)
        leadQuestionsActivityInjectorFactory = LeadQuestionsActivityFactoryProvider(this)
        leadActionsActivityInjectorFactory = LeadActionsActivityFactoryProvider(this)
        webviewActivityWithSearchInjectorFactory = WebviewActivityWithSearchFactoryProvider(this)
        lmsLoginActivityInjectorFactory = LmsLoginActivityFactoryProvider(this)
        lmsHomeActivityInjectorFactory = LmsHomeActivityFactoryProvider(this)
        janusFindEventsFragmentInjectorFactory = JanusFindEventsFragmentFactoryProvider(this)
        janusMyAppsFragmentInjectorFactory = JanusMyAppsSearchFragment2FactoryProvider(this)
        janusSettingsFragmentInjectorFactory = JanusSettingsFragmentFactoryProvider(this)
        leadScannedSyncWorkerInjectorFactory = LeadScannedSyncWorkerFactoryProvider(this)
        leadRatingSyncWorkerInjectorFactory = LeadRatingSyncWorkerFactoryProvider(this)
        leadNotesSyncWorkerInjectorFactory = LeadNotesSyncWorkerFactoryProvider(this)
        leadProfileSyncWorkerInjectorFactory = LeadProfileSyncWorkerFactoryProvider(this)
        leadQuestionsSyncWorkerInjectorFactory = LeadQuestionsSyncWorkerFactoryProvider(this)
        leadTagsSyncWorkerInjectorFactory = LeadTagsSyncWorkerFactoryProvider(this)
        retrieveEventInfoRxWorkServiceInjectorFactory = RetrieveEventInfoRxWorkServiceFactoryProvider(this)
        // Wraps the factory's shared holder instance, so the client is built on the first get()
        // and reused for the life of this component.
        okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.InstanceHolder.INSTANCE)
        // The loader is memoized once here, so
        // every activity and fragment gets the same instance.
        imageLoaderProvider = DoubleCheck.provider(Provider { ImageAdapterFactory.create(ImageAdapterFactory.DEFAULT_IMAGE_LOADER) })
        // One EventBus per component, shared by every activity and fragment injector that takes
        // one: the Gdpr, feed and Janus screens.
        eventBusProvider = DoubleCheck.provider(EventBusFactory.InstanceHolder.INSTANCE)
        // Every get() on this provider returns the constructor's application argument.
        applicationProvider = InstanceFactory.create(application)
        // The unchecked cast holds because Application extends Context. DoubleCheck adds a cache
        // over a provider that already returns one object.
        contextProvider = DoubleCheck.provider(applicationProvider as Provider<Context>)
        // Preferences and database are each memoized, so JanusHelperFactory, and through it every
        // Janus screen, sees a single instance of each.
        janusPreferencesProvider =
            DoubleCheck.provider(JanusPreferencesFactory(contextProvider))
        janusDatabaseProvider =
            DoubleCheck.provider(JanusDatabaseFactory(contextProvider))
        // Reads the two providers above, so they must be assigned first. The helper is memoized
        // and shared by JanusLoadActivity and the settings, find-events and my-apps fragments.
        janusHelperProvider = DoubleCheck.provider(
            JanusHelperFactory(
                janusPreferencesProvider,
                janusDatabaseProvider
            )
        )
        // Taken from the network module and cached once; Retrofit below reads it only through this
        // provider.
        baseUrlProvider = DoubleCheck.provider(NetworkModuleBaseUrlFactory(networkModule))
        // Assignment order follows the chain: the base URL and HTTP client feed Retrofit, and
        // Retrofit feeds the API service. Every REST caller in the graph therefore shares one
        // Retrofit and one ApiService.
        retrofitProvider = DoubleCheck.provider(
            NetworkModuleRetrofitFactory(
                networkModule,
                baseUrlProvider,
                okHttpClientProvider
            )
        )
        // Memoized ApiService. The user remote source and the lead remote source read it, and so
        // do the companion's createLeadRemoteDataSource, used by workers and the event service.
        apiServiceProvider = DoubleCheck.provider(
            NetworkModuleApiServiceFactory(
                networkModule,
                retrofitProvider
            )
        )
        // Unmemoized chain for the user list: each provider takes the previous one. It ends in the
        // UserListViewModel entry of the view model map.
        userRemoteDataSourceProvider = UserRemoteDataSourceFactory(apiServiceProvider)
        userRepositoryProvider =
            DataModuleUserRepositoryFactory(dataModule, userRemoteDataSourceProvider)
        userUseCaseProvider = UserUseCaseFactory(userRepositoryProvider)
        userListViewModelProvider =
            UserListViewModelFactory(userUseCaseProvider)
        // One AppDatabase per component. All of these receive this instance: the lead local, lead
        // info, location list and storage providers, the companion's worker data sources and
        // LeadScannerDbHelper.
        appDatabaseProvider = DoubleCheck.provider(
            AppDatabaseFactory(
                contextProvider
            )
        )
        // Lead local and remote sources for the screen-side graph. Sync workers and the event
        // service do not read these providers; they build their own sources through the companion
        // functions.
        leadLocalDataSourceProvider =
            PresenterFactory(appDatabaseProvider)
        // Wraps the memoized ApiService, so each remote source built from it talks through the
        // same Retrofit instance.
        leadRemoteDataSourceProvider =
            ServiceBindingFactory(apiServiceProvider)
        // The lead info local source wraps the shared database and feeds the module's app users
        // repository. The lead repository factory takes that repository as its sixth input.
        leadInfoLocalDataSourceProvider =
            DataSourceFactory(appDatabaseProvider)
        appUsersRepositoryProvider =
            DataModuleLeadInfoRepositoryFactory(dataModule, leadInfoLocalDataSourceProvider)
        // The location list source also wraps the shared database and feeds the module's location
        // repository. The lead repository and the lead extra use case both read that repository.
        locationListRepositoryProvider =
            CountryListFactory(appDatabaseProvider)
        locationRepositoryProvider =
            DataModuleLeadExtraRepositoryFactory(dataModule, locationListRepositoryProvider)
        // Two locals rather than fields: they are used only as inputs to the lead repository
        // factory below and are never read again.
        val leadScanPreferencesSourceProvider =
            ScanModeFactory.getInstance()
        val hardCodedDataSourceProvider =
            HelperFactory.getInstance()
        // Seven inputs, in this order: module, local source, remote source, scan preferences,
        // hard-coded source, app users repository and location repository. createLeadRepository
        // passes the same seven kinds of value to provideLeadRepository, but constructs each one
        // directly.
        leadUseCaseProvider =
            DataModuleLeadRepositoryFactory(
                dataModule,
                leadLocalDataSourceProvider,
                leadRemoteDataSourceProvider,
                leadScanPreferencesSourceProvider,
                hardCodedDataSourceProvider,
                appUsersRepositoryProvider,
                locationRepositoryProvider
            )
        // Scanner screen: the scanned-lead and rating use cases both read the lead repository
        // provider and feed LeadScannerViewModelFactory in that order.
        getScannedLeadUseCaseProvider =
            GetScannedLeadUseCaseFactory(leadUseCaseProvider)
        scanLeadRatingUseCaseProvider =
            ScanLeadRatingUseCaseFactory(leadUseCaseProvider)
        leadScannerViewModelProvider =
            LeadScannerViewModelFactory(
                getScannedLeadUseCaseProvider,
                scanLeadRatingUseCaseProvider
            )
        // getScanModeUseCaseProvider is reused by both HomeViewModel
        // and LeadSettingsViewModel. Each get() still builds a new instance.
        homeUseCaseProvider =
            GetFilteredLeadListUseCaseFactory(leadUseCaseProvider)
        // This one provider object is passed both to HomeViewModelFactory and to
        // LeadSettingsViewModelFactory.
        getScanModeUseCaseProvider =
            GetScanModeUseCaseFactory(leadUseCaseProvider)
        homeViewModelProvider =
            HomeViewModelFactory(homeUseCaseProvider, getScanModeUseCaseProvider)
        // The set and get scan mode use cases both read the same lead repository provider; the
        // settings view model receives them as its second and third inputs.
        setScanModeUseCaseProvider =
            SaveScanModeUseCaseFactory(leadUseCaseProvider)
        // These casts check at runtime only that each factory is a Provider, because the type
        // arguments are erased. A factory that is not a Provider fails here, during construction.
        leadSettingsLocalUseCaseProvider =
            SavedLicenseUseCaseFactory(leadUseCaseProvider) as Provider<SavedLicenseUseCase>
        leadSettingsRemoteUseCaseProvider =
            GetLicenseFromServerUseCaseFactory(leadUseCaseProvider) as Provider<GetLicenseFromServerUseCase>
        relinquishLicenseUseCaseProvider = RelinquishLicenseUseCaseFactory(leadUseCaseProvider)
        // Five inputs, in this order: relinquish license, get scan mode, set scan mode, saved
        // license and server license.
        leadSettingsViewModelProvider =
            LeadSettingsViewModelFactory(
                relinquishLicenseUseCaseProvider,
                getScanModeUseCaseProvider,
                setScanModeUseCaseProvider,
                leadSettingsLocalUseCaseProvider,
                leadSettingsRemoteUseCaseProvider
            )
        // Lead list screen: fetch, category list, single lead and filtered search use cases. All
        // four read the same lead repository provider and are passed in that order.
        leadListFetchUseCaseProvider =
            GetLeadListUseCaseFactory(leadUseCaseProvider)
        categoryListUseCaseProvider =
            GetCategoryListUseCaseFactory(leadUseCaseProvider)
        getLeadUseCaseProvider =
            GetLeadUseCaseFactory(leadUseCaseProvider)
        leadListSearchUseCaseProvider =
            GetFilteredLeadListUseCaseFactory(leadUseCaseProvider)
        leadListViewModelProvider =
            LeadListViewModelFactory(
                leadListFetchUseCaseProvider,
                categoryListUseCaseProvider,
                getLeadUseCaseProvider,
                leadListSearchUseCaseProvider
            )
        // Lead edit screen: four inputs, of which three read the lead repository: the edit, update
        // and send profile use cases.
        leadEditUseCaseProvider =
            LeadEditUseCaseFactory(leadUseCaseProvider)
        // Unlike the other lead edit inputs, the extra use case reads the location repository
        // rather than the lead repository.
        leadExtraUseCaseProvider =
            LeadExtraUseCaseFactory(locationRepositoryProvider)
        leadEditSaveUseCaseProvider =
            UpdateLeadUseCaseFactory(leadUseCaseProvider)
        sendLeadProfileUseCaseProvider =
            SendLeadProfileUseCaseFactory(leadUseCaseProvider)
        leadEditViewModelProvider =
            LeadEditViewModelFactory(
                leadEditUseCaseProvider,
                leadExtraUseCaseProvider,
                leadEditSaveUseCaseProvider,
                sendLeadProfileUseCaseProvider
            )
        // Profile screen: rating save, notes update and profile data use cases, passed to
        // LeadProfileViewModelFactory in that order.
        saveLeadRatingsUseCaseProvider =
            UpdateRatingSyncUseCaseFactory(leadUseCaseProvider)
        updateNotesUseCaseProvider =
            UpdateNotesUseCaseFactory(leadUseCaseProvider)
        getLeadProfileDataUseCaseProvider =
            GetLeadProfileDataUseCaseFactory(leadUseCaseProvider)
        leadProfileViewModelProvider =
            LeadProfileViewModelFactory(
                saveLeadRatingsUseCaseProvider,
                updateNotesUseCaseProvider,
                getLeadProfileDataUseCaseProvider
            )
        // Actions screen: one use case reads tags and one saves them, both over the lead
        // repository.
        leadActionsUseCaseProvider =
            GetTagListUseCaseFactory(leadUseCaseProvider)
        leadActionsSaveUseCaseProvider =
            UpdateTagsSyncUseCaseFactory(leadUseCaseProvider)
        leadActionsViewModelProvider =
            LeadActionsViewModelFactory(
                leadActionsUseCaseProvider,
                leadActionsSaveUseCaseProvider
            )
        // Questions screen follows the same read-then-save pair, again over the lead repository
        // provider.
        leadQuestionsUseCaseProvider =
            LeadQuestionsUseCaseFactory(leadUseCaseProvider)
        leadQuestionsSaveUseCaseProvider =
            LeadQuestionsSaveUseCaseFactory(leadUseCaseProvider)
        leadQuestionsViewModelProvider =
            LeadQuestionsViewModelFactory(
                leadQuestionsUseCaseProvider,
                leadQuestionsSaveUseCaseProvider
            )
        // The LMS chain starts from storage over the shared database. It runs through the module's
        // LMS repository and the tile-screen use case to LmsHomeViewModelFactory.
        storageImplProvider = StorageFactory(appDatabaseProvider)
        lmsRepositoryProvider =
            DataModuleLmsRepositoryFactory(dataModule, storageImplProvider)
        lmsUseCaseProvider = GetTileScreenDataUseCaseFactory(lmsRepositoryProvider)
        lmsHomeViewModelProvider =
            LmsHomeViewModelFactory(lmsUseCaseProvider)
        // The expected size of 10 equals the ten put calls below. Each key is a view model class,
        // so a lookup by class finds the provider that builds that class.
        val builder: MapProviderFactory.Builder<Class<out ViewModel>, ViewModel> =
            MapProviderFactory.builder(10)
        // Each value is cast to Provider<ViewModel>. The cast is unchecked at runtime, so pairing
        // each key with its own class's provider is up to these lines.
        builder.put(
            UserListViewModel::class.java,
            userListViewModelProvider as Provider<ViewModel>
        )
        builder.put(LeadScannerViewModel::class.java, leadScannerViewModelProvider as Provider<ViewModel>)
        builder.put(HomeViewModel::class.java, homeViewModelProvider as Provider<ViewModel>)
        builder.put(LeadSettingsViewModel::class.java, leadSettingsViewModelProvider as Provider<ViewModel>)
        builder.put(LeadListViewModel::class.java, leadListViewModelProvider as Provider<ViewModel>)
        builder.put(
            LeadEditViewModel::class.java,
            leadEditViewModelProvider as Provider<ViewModel>
        )
        builder.put(LeadProfileViewModel::class.java, leadProfileViewModelProvider as Provider<ViewModel>)
        builder.put(LeadActionsViewModel::class.java, leadActionsViewModelProvider as Provider<ViewModel>)
        builder.put(LeadQuestionsViewModel::class.java, leadQuestionsViewModelProvider as Provider<ViewModel>)
        builder.put(LmsHomeViewModel::class.java, lmsHomeViewModelProvider as Provider<ViewModel>)
        // build() returns a provider of the finished map; the cast restates its element types for
        // ViewModelFactoryFactory.
        viewModelProviderMap = builder.build() as Provider<Map<Class<out ViewModel>, Provider<ViewModel>>>
        // All of the activity injectors that set viewModelFactory, from LmsHomeActivity through
        // UserListActivity below, receive this single memoized object.
        viewModelFactoryProvider =
            DoubleCheck.provider(
                ViewModelFactoryFactory(
                    viewModelProviderMap
                )
            )
        // Constructed only on the first fragment injection, then reused by all three Janus
        // fragments.
        fragmentImageOptionsProvider =
            DoubleCheck.provider(ImageOptionsFactory.InstanceHolder.INSTANCE)
    }

    /**
     * A new dispatching injector is built on every call, from a fresh map of the 29 class keys
     * below. Nothing is cached between calls. The second, empty map holds no string-keyed entries.
     */
    private fun dispatchingAndroidInjector(): DispatchingAndroidInjector<Any> {
        // The expected size of 29 matches the number of put() calls. A class key added twice makes
        // the Guava builder throw when build() is called.
        return DispatchingAndroidInjector_Factory.newInstance(
            ImmutableMap.builderWithExpectedSize<Class<*>, Provider<*>>(
                29
            )
                .put(JanusLoadActivity::class.java, janusLoadActivityInjectorFactory)
                .put(JanusQrScannerActivity::class.java, janusQrScannerActivityInjectorFactory)
                .put(FeedImageActivity::class.java, feedImageActivityInjectorFactory)
                .put(FeedNewCommentActivity::class.java, feedNewCommentActivityInjectorFactory)
                .put(FeedNewFeedActivity::class.java, feedNewFeedActivityInjectorFactory)
                .put(GdprActivity::class.java, gdprActivityInjectorFactory)
                .put(UserListActivity::class.java, userListActivityInjectorFactory)
                .put(BrickWallActivity::class.java, brickWallActivityInjectorFactory)
                .put(WebviewActivity::class.java, webviewActivityInjectorFactory)
                .put(LeadScannerActivity::class.java, leadScannerActivityInjectorFactory)
                .put(LeadSettingsActivity::class.java, leadSettingsActivityInjectorFactory)
                .put(LeadListActivity::class.java, leadListActivityInjectorFactory)
                .put(LeadProfileActivity::class.java, leadProfileActivityInjectorFactory)
                .put(LeadEditActivity::class.java, leadEditActivityInjectorFactory)
                .put(LeadQuestionsActivity::class.java, leadQuestionsActivityInjectorFactory)
                .put(LeadActionsActivity::class.java, leadActionsActivityInjectorFactory)
                .put(WebviewActivityWithSearch::class.java, webviewActivityWithSearchInjectorFactory)
                .put(LmsLoginActivity::class.java, lmsLoginActivityInjectorFactory)
                .put(LmsHomeActivity::class.java, lmsHomeActivityInjectorFactory)
                .put(JanusFindEventsFragment::class.java, janusFindEventsFragmentInjectorFactory)
                .put(JanusMyAppsSearchFragment2::class.java, janusMyAppsFragmentInjectorFactory)
                .put(JanusSettingsFragment::class.java, janusSettingsFragmentInjectorFactory)
                .put(LeadScannedSyncWorker::class.java, leadScannedSyncWorkerInjectorFactory)
                .put(LeadRatingSyncWorker::class.java, leadRatingSyncWorkerInjectorFactory)
                .put(LeadNotesSyncWorker::class.java, leadNotesSyncWorkerInjectorFactory)
                .put(LeadProfileSyncWorker::class.java, leadProfileSyncWorkerInjectorFactory)
                .put(LeadQuestionsSyncWorker::class.java, leadQuestionsSyncWorkerInjectorFactory)
                .put(LeadTagsSyncWorker::class.java, leadTagsSyncWorkerInjectorFactory)
                .put(
                    RetrieveEventInfoRxWorkService::class.java,
                    retrieveEventInfoRxWorkServiceInjectorFactory
                )
                .build() as Map<Class<*>, Provider<AndroidInjector.Factory<*>>>,
            ImmutableMap.of()
        )
    }

    /**
     * Entry point for the application; it delegates to the public method so the same work can also
     * be called by name.
     */
    override fun inject(eventScribeApplication: EventScribeApplication) {
        injectEventScribeApplication(eventScribeApplication)
    }

    /**
     * Sets two application fields through AppClientSetter: the dispatching injector, which later
     * screens, workers and services resolve against, and the shared HTTP client.
     */
    fun injectEventScribeApplication(instance: EventScribeApplication) {
        // The injector is new on this call, but it holds only this component's provider fields.
        // Any injection made through it therefore uses this component's shared instances.
        AppClientSetter.setAndroidInjector(
            instance,
            dispatchingAndroidInjector()
        )
        // The first get() on the memoized provider builds the client if Retrofit has not already
        // done so; later calls return that same client.
        AppClientSetter.setHttpClient(instance, okHttpClientProvider.get())
    }

    /**
     * The Application must be supplied before build(). The modules are always created fresh inside
     * build().
     */
    private class Builder : AppComponent.Builder {
        /**
         * Null until application() is called; a second call replaces the first value, and build()
         * uses whichever was set last.
         */
        private var application: Application? = null
        /**
         * Returns this builder, so application(...).build() can be chained.
         */
        override fun application(application: Application): AppComponent.Builder {
            this.application = application
            return this
        }

        /**
         * Each build() returns a new component with new modules and its own memoized providers, so
         * two components built this way share no singletons.
         */
        override fun build(): AppComponent {
            // Throws IllegalStateException when application() was never called, so the !! below
            // never sees null.
            Preconditions.checkBuilderRequirement(application, Application::class.java)
            return DaggerAppComponent(
                NetworkModule(),
                DataModule(),
                application!!
            )
        }
    }

    /**
     * Receives the object being injected from the dispatching injector. The cast throws
     * ClassCastException for any other type, and the returned injector keeps a reference to this
     * component.
     */
    internal class RetrieveEventInfoRxWorkServiceSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val retrieveEventInfoRxWorkService = instance as RetrieveEventInfoRxWorkService
            Objects.requireNonNull(retrieveEventInfoRxWorkService)
            return RetrieveEventInfoRxWorkServiceMembersInjector(component, retrieveEventInfoRxWorkService)
        }
    }

    /**
     * Same shape as every factory below: cast, null check, and a new members injector per call,
     * here one that gives the tags worker fresh lead data sources.
     */
    internal class LeadTagsSyncWorkerSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadTagsSyncWorker = instance as LeadTagsSyncWorker
            Objects.requireNonNull(leadTagsSyncWorker)
            return LeadTagsSyncWorkerMembersInjector(
                this.component,
                leadTagsSyncWorker
            )
        }
    }

    /**
     * Returns a new injector per questions worker. Every call builds new data source objects
     * around the component's shared service and database.
     */
    internal class LeadQuestionsSyncWorkerSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadQuestionsSyncWorker = instance as LeadQuestionsSyncWorker
            Objects.requireNonNull(leadQuestionsSyncWorker)
            return LeadQuestionsSyncWorkerMembersInjector(
                this.component,
                leadQuestionsSyncWorker
            )
        }
    }

    /**
     * For the profile sync worker. Nothing is cached between calls, so two workers injected in
     * turn get distinct data source objects.
     */
    internal class LeadProfileSyncWorkerSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadProfileSyncWorker = instance as LeadProfileSyncWorker
            Objects.requireNonNull(leadProfileSyncWorker)
            return LeadProfileSyncWorkerMembersInjector(
                this.component,
                leadProfileSyncWorker
            )
        }
    }

    /**
     * For the notes sync worker. The returned injector fills the same two fields that the other
     * lead sync worker injectors fill.
     */
    internal class LeadNotesSyncWorkerSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadNotesSyncWorker = instance as LeadNotesSyncWorker
            Objects.requireNonNull(leadNotesSyncWorker)
            return LeadNotesSyncWorkerMembersInjector(
                this.component,
                leadNotesSyncWorker
            )
        }
    }

    /**
     * For the rating sync worker. A worker of another class sent here fails at the cast before any
     * field is touched.
     */
    internal class LeadRatingSyncWorkerSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadRatingSyncWorker = instance as LeadRatingSyncWorker
            Objects.requireNonNull(leadRatingSyncWorker)
            return LeadRatingSyncWorkerMembersInjector(
                this.component,
                leadRatingSyncWorker
            )
        }
    }

    /**
     * For the scanned-lead sync worker. Its injector sets the worker's remote and local lead
     * sources.
     */
    internal class LeadScannedSyncWorkerSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadScannedSyncWorker = instance as LeadScannedSyncWorker
            Objects.requireNonNull(leadScannedSyncWorker)
            return LeadScannedSyncWorkerMembersInjector(
                this.component,
                leadScannedSyncWorker
            )
        }
    }

    /**
     * For the Janus settings fragment. Its injector performs the four shared fragment steps, then
     * sets the Janus helper.
     */
    internal class JanusSettingsFragmentSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val janusSettingsFragment = instance as JanusSettingsFragment
            Objects.requireNonNull(janusSettingsFragment)
            return JanusSettingsFragmentMembersInjector(
                this.component,
                janusSettingsFragment
            )
        }
    }

    /**
     * Registered under JanusMyAppsSearchFragment2. The field and class names say MyApps, but both
     * the map key and the cast use the search fragment class.
     */
    internal class JanusMyAppsFragmentSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val janusMyAppsSearchFragment = instance as JanusMyAppsSearchFragment2
            Objects.requireNonNull(janusMyAppsSearchFragment)
            return JanusMyAppsFragmentMembersInjector(
                this.component,
                janusMyAppsSearchFragment
            )
        }
    }

    /**
     * For the find-events fragment. Only an object of exactly that class reaches here, because the
     * dispatcher looks factories up by runtime class.
     */
    internal class JanusFindEventsFragmentSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val janusFindEventsFragment = instance as JanusFindEventsFragment
            Objects.requireNonNull(janusFindEventsFragment)
            return JanusFindEventsFragmentMembersInjector(
                this.component,
                janusFindEventsFragment
            )
        }
    }

    /**
     * For LmsHomeActivity. The returned injector sets only the shared view model factory.
     */
    internal class LmsHomeActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val lmsHomeActivity = instance as LmsHomeActivity
            Objects.requireNonNull(lmsHomeActivity)
            return LmsHomeActivityMembersInjector(
                this.component,
                lmsHomeActivity
            )
        }
    }

    /**
     * For LmsLoginActivity. The returned injector sets no field, so registering this class only
     * lets its injection request succeed instead of failing for lack of a factory.
     */
    internal class LmsLoginActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val lmsLoginActivity = instance as LmsLoginActivity
            Objects.requireNonNull(lmsLoginActivity)
            return LmsLoginActivityMembersInjector(
                this.component,
                lmsLoginActivity
            )
        }
    }

    /**
     * For the searchable webview activity. Like the plain webview one, its injector sets only the
     * view model factory.
     */
    internal class WebviewActivityWithSearchSubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val webviewActivityWithSearch = instance as WebviewActivityWithSearch
            Objects.requireNonNull(webviewActivityWithSearch)
            return WebviewActivityWithSearchMembersInjector(
                this.component,
                webviewActivityWithSearch
            )
        }
    }

    /**
     * For the lead actions screen. The injector it returns hands over the shared ViewModelFactory,
     * whose map has a LeadActionsViewModel entry.
     */
    internal class LeadActionsActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadActionsActivity = instance as LeadActionsActivity
            Objects.requireNonNull(leadActionsActivity)
            return LeadActionsActivityMembersInjector(
                this.component,
                leadActionsActivity
            )
        }
    }

    /**
     * For the lead questions screen, whose view model has a key in the ten-entry map.
     */
    internal class LeadQuestionsActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadQuestionsActivity = instance as LeadQuestionsActivity
            Objects.requireNonNull(leadQuestionsActivity)
            return LeadQuestionsActivityMembersInjector(
                this.component,
                leadQuestionsActivity
            )
        }
    }

    /**
     * For the lead edit screen. Its view model provider takes four use cases, three of them over
     * the lead repository.
     */
    internal class LeadEditActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadEditActivity = instance as LeadEditActivity
            Objects.requireNonNull(leadEditActivity)
            return LeadEditActivityMembersInjector(
                this.component,
                leadEditActivity
            )
        }
    }

    /**
     * For the lead profile screen. Injection sets the view model factory only.
     */
    internal class LeadProfileActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadProfileActivity = instance as LeadProfileActivity
            Objects.requireNonNull(leadProfileActivity)
            return LeadProfileActivityMembersInjector(
                this.component,
                leadProfileActivity
            )
        }
    }

    /**
     * For the lead list screen. Trace: the dispatcher looks up LeadListActivity, calls
     * leadListActivityInjectorFactory, calls create with the activity, then calls inject on the
     * result.
     */
    internal class LeadListActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadListActivity = instance as LeadListActivity
            Objects.requireNonNull(leadListActivity)
            return LeadListActivityMembersInjector(
                this.component,
                leadListActivity
            )
        }
    }

    /**
     * For the lead settings screen. The view model it can obtain takes the five license and scan
     * mode use cases.
     */
    internal class LeadSettingsActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadSettingsActivity = instance as LeadSettingsActivity
            Objects.requireNonNull(leadSettingsActivity)
            return LeadSettingsActivityMembersInjector(
                this.component,
                leadSettingsActivity
            )
        }
    }

    /**
     * For the scanner screen. Its injector is the only activity injector here that sets both a
     * view model factory and a database helper.
     */
    internal class LeadScannerActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val leadScannerActivity = instance as LeadScannerActivity
            Objects.requireNonNull(leadScannerActivity)
            return LeadScannerActivityMembersInjector(
                this.component,
                leadScannerActivity
            )
        }
    }

    /**
     * For the plain webview activity, keyed separately from WebviewActivityWithSearch because
     * dispatch matches exact classes.
     */
    internal class WebviewActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val webviewActivity = instance as WebviewActivity
            Objects.requireNonNull(webviewActivity)
            return WebviewActivityMembersInjector(
                this.component,
                webviewActivity
            )
        }
    }

    /**
     * For BrickWallActivity. The factory it receives includes the HomeViewModel entry in its map.
     */
    internal class BrickWallActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val brickWallActivity = instance as BrickWallActivity
            Objects.requireNonNull(brickWallActivity)
            return BrickWallActivityMembersInjector(
                this.component,
                brickWallActivity
            )
        }
    }

    /**
     * For the user list screen, served by the unmemoized user chain built early in init.
     */
    internal class UserListActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val userListActivity = instance as UserListActivity
            Objects.requireNonNull(userListActivity)
            return UserListActivityMembersInjector(
                this.component,
                userListActivity
            )
        }
    }

    /**
     * For the GDPR screen. Its injector sets the shared image loader and EventBus only.
     */
    internal class GdprActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val gdprActivity = instance as GdprActivity
            Objects.requireNonNull(gdprActivity)
            return GdprActivityMembersInjector(
                this.component,
                gdprActivity
            )
        }
    }

    /**
     * For the new-feed screen: same two shared fields as the other feed screens.
     */
    internal class FeedNewFeedActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val feedNewFeedActivity = instance as FeedNewFeedActivity
            Objects.requireNonNull(feedNewFeedActivity)
            return FeedNewFeedActivityMembersInjector(
                this.component,
                feedNewFeedActivity
            )
        }
    }

    /**
     * For the new-comment screen, again with the image loader and EventBus.
     */
    internal class FeedNewCommentActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val feedNewCommentActivity = instance as FeedNewCommentActivity
            Objects.requireNonNull(feedNewCommentActivity)
            return FeedNewCommentActivityMembersInjector(
                this.component,
                feedNewCommentActivity
            )
        }
    }

    /**
     * For the feed image screen. Every feed activity receives the one memoized image loader.
     */
    internal class FeedImageActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val feedImageActivity = instance as FeedImageActivity
            Objects.requireNonNull(feedImageActivity)
            return FeedImageActivityMembersInjector(
                this.component,
                feedImageActivity
            )
        }
    }

    /**
     * For the QR scanner. Its injector adds an app repository built over the application context.
     */
    internal class JanusQrScannerActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val janusQrScannerActivity = instance as JanusQrScannerActivity
            Objects.requireNonNull(janusQrScannerActivity)
            return JanusQrScannerActivityMembersInjector(
                this.component,
                janusQrScannerActivity
            )
        }
    }

    /**
     * For the Janus load screen. Its injector adds the memoized Janus helper after the two shared
     * fields.
     */
    internal class JanusLoadActivitySubcomponentFactory(
        component: DaggerAppComponent,
    ) : AndroidInjector.Factory<Any> {
        private val component: DaggerAppComponent = component
        override fun create(instance: Any): AndroidInjector<Any> {
            val janusLoadActivity = instance as JanusLoadActivity
            Objects.requireNonNull(janusLoadActivity)
            return JanusLoadActivityMembersInjector(
                this.component,
                janusLoadActivity
            )
        }
    }

    /**
     * Gives the service a new SyncLeadsUseCase over a repository from createLeadRepository. Each
     * inject call builds a new use case and a new repository, but both sit on the component's
     * shared database and API service.
     */
    private class RetrieveEventInfoRxWorkServiceMembersInjector(
        component: DaggerAppComponent,
        retrieveEventInfoRxWorkService: RetrieveEventInfoRxWorkService
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        /**
         * The target comes in again as the argument and is cast here; the constructor's service
         * argument is not what gets filled.
         */
        override fun inject(instance: Any) {
            injectRetrieveEventInfoRxWorkService(instance as RetrieveEventInfoRxWorkService)
        }

        private fun injectRetrieveEventInfoRxWorkService(
            retrieveEventInfoRxWorkService: RetrieveEventInfoRxWorkService
        ): RetrieveEventInfoRxWorkService {
            retrieveEventInfoRxWorkService.leadDownloadUseCase =
                SyncLeadsUseCase(
                    createLeadRepository(
                        component
                    )
                )
            return retrieveEventInfoRxWorkService
        }
    }

    /**
     * Fills the worker's remote and local lead sources. Both are new objects on every inject,
     * wrapping the shared ApiService and AppDatabase.
     */
    private class LeadTagsSyncWorkerMembersInjector(
        component: DaggerAppComponent,
        leadTagsSyncWorker: LeadTagsSyncWorker
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadTagsSyncWorker(instance as LeadTagsSyncWorker)
        }

        /**
         * The two assignments are independent. Each companion call reads a memoized provider, so
         * neither rebuilds the service or the database.
         */
        private fun injectLeadTagsSyncWorker(leadTagsSyncWorker: LeadTagsSyncWorker): LeadTagsSyncWorker? {
            leadTagsSyncWorker.remoteDataSource = createLeadRemoteDataSource(component)
            leadTagsSyncWorker.localDataSource = createLeadLocalDataSource(component)
            return leadTagsSyncWorker
        }
    }

    /**
     * Builders shared by the worker and service injectors. They construct data sources directly
     * instead of reading the component's provider fields, always over the memoized ApiService and
     * AppDatabase.
     */
    companion object {
        /**
         * LeadServer is the import alias for the network package's LeadRetrievalRepositoryImpl; it
         * wraps the shared ApiService.
         */
        internal fun createLeadRemoteDataSource(component: DaggerAppComponent): LeadRemoteDataSource {
            return LeadServer(
                component.apiServiceProvider.get()
            )
        }

        /**
         * LeadStore is the import alias for the presenter package's LeadRetrievalRepositoryImpl;
         * it wraps the shared AppDatabase.
         */
        internal fun createLeadLocalDataSource(component: DaggerAppComponent): LeadLocalDataSource {
            return LeadStore(component.appDatabaseProvider.get())
        }

        /**
         * Builds the whole lead repository graph on every call: two fresh lead sources, a new
         * LeadScanPreferences and HardCodedDataSourceImpl, and new info and extra repositories
         * over new local sources. Only the ApiService and AppDatabase are shared with objects
         * built through the provider fields.
         */
        internal fun createLeadRepository(component: DaggerAppComponent): LeadRepository {
            return DataModuleLeadRepositoryFactory.provideLeadRepository(
                component.dataModule,
                createLeadLocalDataSource(component),
                createLeadRemoteDataSource(component),
                LeadScanPreferences(),
                HardCodedDataSourceImpl(),
                LeadInfoRepositoryImpl(createLeadInfoLocalSource(component)),
                LeadExtraRepositoryImpl(createLeadExtraLocalSource(component))
            )
        }

        /**
         * Both local source builders wrap the shared database. They are private because only
         * createLeadRepository calls them.
         */
        private fun createLeadInfoLocalSource(component: DaggerAppComponent): LeadInfoLocalDataSource {
            return LeadInfoLocalDataSource(component.appDatabaseProvider.get())
        }

        /**
         * Returns a LocationListRepository, which LeadExtraRepositoryImpl takes as its local
         * source, in the same way that CountryListFactory provides one over the database in init.
         */
        private fun createLeadExtraLocalSource(component: DaggerAppComponent): LocationListRepository {
            return LocationListRepository(component.appDatabaseProvider.get())
        }

        /**
         * The public way to obtain a builder.
         */
        @JvmStatic
        fun newBuilder(): AppComponent.Builder {
            // Each call returns a new Builder with no application set.
            return Builder()
        }
    }

    /**
     * The questions worker receives the same pair of fresh sources as the other sync workers.
     */
    private class LeadQuestionsSyncWorkerMembersInjector(
        component: DaggerAppComponent,
        leadQuestionsSyncWorker: LeadQuestionsSyncWorker
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadQuestionsSyncWorker(
                instance as LeadQuestionsSyncWorker
            )
        }

        /**
         * The remote source is set before the local one; neither assignment reads the other.
         */
        private fun injectLeadQuestionsSyncWorker(leadQuestionsSyncWorker: LeadQuestionsSyncWorker): LeadQuestionsSyncWorker? {
            leadQuestionsSyncWorker.remoteDataSource = createLeadRemoteDataSource(component)
            leadQuestionsSyncWorker.localDataSource = createLeadLocalDataSource(component)
            return leadQuestionsSyncWorker
        }
    }

    /**
     * The profile sync worker gets new lead sources on each inject.
     */
    private class LeadProfileSyncWorkerMembersInjector(
        component: DaggerAppComponent,
        leadProfileSyncWorker: LeadProfileSyncWorker
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadProfileSyncWorker(instance as LeadProfileSyncWorker)
        }

        private fun injectLeadProfileSyncWorker(leadProfileSyncWorker: LeadProfileSyncWorker): LeadProfileSyncWorker {
            leadProfileSyncWorker.remoteDataSource = createLeadRemoteDataSource(component)
            leadProfileSyncWorker.localDataSource = createLeadLocalDataSource(component)
            return leadProfileSyncWorker
        }
    }

    /**
     * The notes sync worker is filled exactly like the tags worker.
     */
    private class LeadNotesSyncWorkerMembersInjector(
        component: DaggerAppComponent,
        leadNotesSyncWorker: LeadNotesSyncWorker
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadNotesSyncWorker(instance as LeadNotesSyncWorker)
        }

        private fun injectLeadNotesSyncWorker(leadNotesSyncWorker: LeadNotesSyncWorker): LeadNotesSyncWorker {
            leadNotesSyncWorker.remoteDataSource = createLeadRemoteDataSource(component)
            leadNotesSyncWorker.localDataSource = createLeadLocalDataSource(component)
            return leadNotesSyncWorker
        }
    }

    /**
     * For the rating sync worker: two new sources per injection, over the shared service and
     * database.
     */
    private class LeadRatingSyncWorkerMembersInjector(
        component: DaggerAppComponent,
        leadRatingSyncWorker: LeadRatingSyncWorker
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadRatingSyncWorker(
                instance as LeadRatingSyncWorker
            )
        }

        private fun injectLeadRatingSyncWorker(leadRatingSyncWorker: LeadRatingSyncWorker): LeadRatingSyncWorker? {
            leadRatingSyncWorker.remoteDataSource = createLeadRemoteDataSource(component)
            leadRatingSyncWorker.localDataSource = createLeadLocalDataSource(component)
            return leadRatingSyncWorker
        }
    }

    /**
     * For the scanned sync worker: the same two-field fill as the other lead sync workers.
     */
    private class LeadScannedSyncWorkerMembersInjector(
        component: DaggerAppComponent,
        leadScannedSyncWorker: LeadScannedSyncWorker
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadScannedSyncWorker(instance as LeadScannedSyncWorker)
        }

        private fun injectLeadScannedSyncWorker(leadScannedSyncWorker: LeadScannedSyncWorker): LeadScannedSyncWorker? {
            leadScannedSyncWorker.remoteDataSource = createLeadRemoteDataSource(component)
            leadScannedSyncWorker.localDataSource = createLeadLocalDataSource(component)
            return leadScannedSyncWorker
        }
    }

    /**
     * Fragment injection order: first the dispatching injector, so child fragments can be
     * injected, then the shared image loader, ImageOptions and EventBus, then the Janus-specific
     * fields.
     *
     * Shares the memoized JanusHelper with the other Janus screens.
     */
    private class JanusSettingsFragmentMembersInjector(
        component: DaggerAppComponent,
        janusSettingsFragment: JanusSettingsFragment
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectJanusSettingsFragment(
                instance as JanusSettingsFragment
            )
        }

        private fun injectJanusSettingsFragment(janusSettingsFragment: JanusSettingsFragment): JanusSettingsFragment? {
            // Each fragment gets its own newly built dispatching injector. It routes to the same
            // 29 provider fields as the one set on the application.
            DaggerFragment_MembersInjector.injectAndroidInjector(janusSettingsFragment, component.dispatchingAndroidInjector())
            BaseMembersInjector.injectFragmentImageLoader(
                janusSettingsFragment,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectFragmentImageOptions(
                janusSettingsFragment,
                component.fragmentImageOptionsProvider.get()
            )
            BaseMembersInjector.injectFragmentEventBus(
                janusSettingsFragment,
                component.eventBusProvider.get()
            )
            // JanusSettingsFragmentInjector is the setter for this fragment; the other two Janus
            // fragments use different setter classes for the same helper.
            JanusSettingsFragmentInjector.injectJanusHelper(
                janusSettingsFragment,
                component.janusHelperProvider.get()
            )
            return janusSettingsFragment
        }
    }

    /**
     * This injector handles JanusMyAppsSearchFragment2 and uses the helper-into-apps setter; the
     * fragment builds its repository and settings itself.
     */
    private class JanusMyAppsFragmentMembersInjector(
        component: DaggerAppComponent,
        janusMyAppsSearchFragment2: JanusMyAppsSearchFragment2
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectJanusMyAppsSearchFragment(
                instance as JanusMyAppsSearchFragment2
            )
        }

        /**
         * The three base fields are set first, in the same order as for the other fragments, and
         * the helper last.
         */
        private fun injectJanusMyAppsSearchFragment(janusMyAppsSearchFragment2: JanusMyAppsSearchFragment2): JanusMyAppsSearchFragment2? {
            DaggerFragment_MembersInjector.injectAndroidInjector(janusMyAppsSearchFragment2, component.dispatchingAndroidInjector())
            BaseMembersInjector.injectFragmentImageLoader(
                janusMyAppsSearchFragment2,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectFragmentImageOptions(
                janusMyAppsSearchFragment2,
                component.fragmentImageOptionsProvider.get()
            )
            BaseMembersInjector.injectFragmentEventBus(
                janusMyAppsSearchFragment2,
                component.eventBusProvider.get()
            )
            // FragmentInjector sets the memoized helper on this fragment.
            FragmentInjector.injectHelperIntoApps(
                janusMyAppsSearchFragment2,
                component.janusHelperProvider.get()
            )
            return janusMyAppsSearchFragment2
        }
    }

    private class JanusFindEventsFragmentMembersInjector(
        component: DaggerAppComponent,
        janusFindEventsFragment: JanusFindEventsFragment
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectJanusFindEventsFragment(
                instance as JanusFindEventsFragment
            )
        }

        /**
         * Same four shared steps as the settings fragment. Every fragment get() call on the image
         * loader, options and EventBus returns the same cached objects.
         */
        private fun injectJanusFindEventsFragment(janusFindEventsFragment: JanusFindEventsFragment): JanusFindEventsFragment? {
            DaggerFragment_MembersInjector.injectAndroidInjector(janusFindEventsFragment, component.dispatchingAndroidInjector())
            BaseMembersInjector.injectFragmentImageLoader(
                janusFindEventsFragment,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectFragmentImageOptions(
                janusFindEventsFragment,
                component.fragmentImageOptionsProvider.get()
            )
            BaseMembersInjector.injectFragmentEventBus(
                janusFindEventsFragment,
                component.eventBusProvider.get()
            )
            // JanusMembersInjector sets the helper on this fragment; the load activity uses the
            // same setter class.
            JanusMembersInjector.injectFindEventsHelper(
                janusFindEventsFragment,
                component.janusHelperProvider.get()
            )
            return janusFindEventsFragment
        }
    }

    private class LmsHomeActivityMembersInjector(
        component: DaggerAppComponent,
        lmsHomeActivity: LmsHomeActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLmsHomeActivity(instance as LmsHomeActivity)
        }

        /**
         * Sets only the shared ViewModelFactory, whose map includes LmsHomeViewModel.
         */
        private fun injectLmsHomeActivity(lmsHomeActivity: LmsHomeActivity): LmsHomeActivity? {
            lmsHomeActivity.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return lmsHomeActivity
        }
    }

    /**
     * Keeps no component field and sets nothing: injecting an LmsLoginActivity only checks,
     * through the cast, that it is one.
     */
    private class LmsLoginActivityMembersInjector(
        component: DaggerAppComponent,
        lmsLoginActivity: LmsLoginActivity
    ) : AndroidInjector<Any> {
        override fun inject(instance: Any) {
            injectLmsLoginActivity(instance as LmsLoginActivity)
        }

        private fun injectLmsLoginActivity(lmsLoginActivity: LmsLoginActivity): LmsLoginActivity? {
            return lmsLoginActivity
        }
    }

    private class WebviewActivityWithSearchMembersInjector(
        component: DaggerAppComponent,
        webviewActivityWithSearch: WebviewActivityWithSearch
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectWebviewActivityWithSearch(
                instance as WebviewActivityWithSearch
            )
        }

        /**
         * The searchable webview receives the same ViewModelFactory object as every other activity
         * that takes one.
         */
        private fun injectWebviewActivityWithSearch(webviewActivityWithSearch: WebviewActivityWithSearch): WebviewActivityWithSearch? {
            webviewActivityWithSearch.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return webviewActivityWithSearch
        }
    }

    private class LeadActionsActivityMembersInjector(
        component: DaggerAppComponent,
        leadActionsActivity: LeadActionsActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadActionsActivity(instance as LeadActionsActivity)
        }

        /**
         * One assignment: every call returns the cached factory, so re-injecting the activity does
         * not create a new one.
         */
        private fun injectLeadActionsActivity(leadActionsActivity: LeadActionsActivity): LeadActionsActivity? {
            leadActionsActivity.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return leadActionsActivity
        }
    }

    private class LeadQuestionsActivityMembersInjector(
        component: DaggerAppComponent,
        leadQuestionsActivity: LeadQuestionsActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadQuestionsActivity(instance as LeadQuestionsActivity)
        }

        /**
         * Same single-field fill as the other lead screens.
         */
        private fun injectLeadQuestionsActivity(leadQuestionsActivity: LeadQuestionsActivity): LeadQuestionsActivity? {
            leadQuestionsActivity.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return leadQuestionsActivity
        }
    }

    private class LeadEditActivityMembersInjector(
        component: DaggerAppComponent,
        leadEditActivity: LeadEditActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadEditActivity(instance as LeadEditActivity)
        }

        /**
         * The lead edit view model reaches the screen only through this shared factory and its
         * map.
         */
        private fun injectLeadEditActivity(leadEditActivity: LeadEditActivity): LeadEditActivity? {
            leadEditActivity.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return leadEditActivity
        }
    }

    private class LeadProfileActivityMembersInjector(
        component: DaggerAppComponent,
        leadProfileActivity: LeadProfileActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadProfileActivity(instance as LeadProfileActivity)
        }

        /**
         * For the profile screen, again only the shared view model factory.
         */
        private fun injectLeadProfileActivity(leadProfileActivity: LeadProfileActivity): LeadProfileActivity? {
            leadProfileActivity.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return leadProfileActivity
        }
    }

    private class LeadListActivityMembersInjector(
        component: DaggerAppComponent,
        leadListActivity: LeadListActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadListActivity(instance as LeadListActivity)
        }

        /**
         * The list screen gets the factory; the four list use cases are reached only through its
         * map entry.
         */
        private fun injectLeadListActivity(leadListActivity: LeadListActivity): LeadListActivity? {
            leadListActivity.viewModelFactory = component.viewModelFactoryProvider.get()
            return leadListActivity
        }
    }

    private class LeadSettingsActivityMembersInjector(
        component: DaggerAppComponent,
        leadSettingsActivity: LeadSettingsActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadSettingsActivity(instance as LeadSettingsActivity)
        }

        private fun injectLeadSettingsActivity(leadSettingsActivity: LeadSettingsActivity): LeadSettingsActivity? {
            leadSettingsActivity.viewModelFactory =
                component.viewModelFactoryProvider.get()
            return leadSettingsActivity
        }
    }

    private class LeadScannerActivityMembersInjector(
        component: DaggerAppComponent,
        leadScannerActivity: LeadScannerActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectLeadScannerActivity(instance as LeadScannerActivity)
        }

        /**
         * The scanner also receives a new LeadScannerDbHelper on every inject. Each helper wraps
         * the one shared AppDatabase.
         */
        private fun injectLeadScannerActivity(leadScannerActivity: LeadScannerActivity): LeadScannerActivity? {
            leadScannerActivity.viewModelFactory = component.viewModelFactoryProvider.get()
            leadScannerActivity.leadScannerDbHelper = LeadScannerDbHelper(
                component.appDatabaseProvider.get()
            )
            return leadScannerActivity
        }
    }

    private class WebviewActivityMembersInjector(
        component: DaggerAppComponent,
        webviewActivity: WebviewActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectWebviewActivity(instance as WebviewActivity)
        }

        /**
         * The plain webview activity is filled exactly like its searchable counterpart.
         */
        private fun injectWebviewActivity(webviewActivity: WebviewActivity): WebviewActivity? {
            webviewActivity.viewModelFactory = component.viewModelFactoryProvider.get()
            return webviewActivity
        }
    }

    private class BrickWallActivityMembersInjector(
        component: DaggerAppComponent,
        brickWallActivity: BrickWallActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectBrickWallActivity(instance as BrickWallActivity)
        }

        /**
         * BrickWallActivity gets the shared view model factory and nothing else.
         */
        private fun injectBrickWallActivity(brickWallActivity: BrickWallActivity): BrickWallActivity? {
            brickWallActivity.viewModelFactory = component.viewModelFactoryProvider.get()
            return brickWallActivity
        }
    }

    private class UserListActivityMembersInjector(
        component: DaggerAppComponent,
        userListActivity: UserListActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectUserListActivity(instance as UserListActivity)
        }

        /**
         * The user list screen is filled like the other view model screens.
         */
        private fun injectUserListActivity(userListActivity: UserListActivity): UserListActivity? {
            userListActivity.viewModelFactory = component.viewModelFactoryProvider.get()
            return userListActivity
        }
    }

    /**
     * Activity injection: the shared image loader and EventBus go into the base screen's fields.
     * Activities take no ImageOptions, unlike
     * fragments.
     */
    private class GdprActivityMembersInjector(
        component: DaggerAppComponent,
        gdprActivity: GdprActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectGdprActivity(instance as GdprActivity)
        }

        /**
         * The image loader is set before the EventBus; both come from memoized providers.
         */
        private fun injectGdprActivity(gdprActivity: GdprActivity): GdprActivity? {
            BaseMembersInjector.injectActivityImageLoader(
                gdprActivity,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectActivityEventBus(
                gdprActivity,
                component.eventBusProvider.get()
            )
            return gdprActivity
        }
    }

    private class FeedNewFeedActivityMembersInjector(
        component: DaggerAppComponent,
        feedNewFeedActivity: FeedNewFeedActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectFeedNewFeedActivity(instance as FeedNewFeedActivity)
        }

        /**
         * New-feed screen: the same two base fields, with no Janus or view model state.
         */
        private fun injectFeedNewFeedActivity(feedNewFeedActivity: FeedNewFeedActivity): FeedNewFeedActivity? {
            BaseMembersInjector.injectActivityImageLoader(
                feedNewFeedActivity,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectActivityEventBus(
                feedNewFeedActivity,
                component.eventBusProvider.get()
            )
            return feedNewFeedActivity
        }
    }

    private class FeedNewCommentActivityMembersInjector(
        component: DaggerAppComponent,
        feedNewCommentActivity: FeedNewCommentActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectFeedNewCommentActivity(instance as FeedNewCommentActivity)
        }

        /**
         * New-comment screen: the same pair of shared objects.
         */
        private fun injectFeedNewCommentActivity(feedNewCommentActivity: FeedNewCommentActivity): FeedNewCommentActivity? {
            BaseMembersInjector.injectActivityImageLoader(
                feedNewCommentActivity,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectActivityEventBus(
                feedNewCommentActivity,
                component.eventBusProvider.get()
            )
            return feedNewCommentActivity
        }
    }

    private class FeedImageActivityMembersInjector(
        component: DaggerAppComponent,
        feedImageActivity: FeedImageActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectFeedImageActivity(instance as FeedImageActivity)
        }

        /**
         * Feed image screen: the same pair of shared objects.
         */
        private fun injectFeedImageActivity(feedImageActivity: FeedImageActivity): FeedImageActivity? {
            BaseMembersInjector.injectActivityImageLoader(
                feedImageActivity,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectActivityEventBus(
                feedImageActivity,
                component.eventBusProvider.get()
            )
            return feedImageActivity
        }
    }

    private class JanusQrScannerActivityMembersInjector(
        component: DaggerAppComponent,
        janusQrScannerActivity: JanusQrScannerActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectJanusQrScannerActivity(instance as JanusQrScannerActivity)
        }

        /**
         * After the two base fields, a new JanusAppRepository is built over the application
         * context on every inject. It is not shared between injections.
         */
        private fun injectJanusQrScannerActivity(janusQrScannerActivity: JanusQrScannerActivity): JanusQrScannerActivity? {
            BaseMembersInjector.injectActivityImageLoader(
                janusQrScannerActivity,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectActivityEventBus(
                janusQrScannerActivity,
                component.eventBusProvider.get()
            )
            JanusMembersInjector.injectQrScannerAppRepository(
                janusQrScannerActivity,
                JanusAppRepository(component.contextProvider.get())
            )
            return janusQrScannerActivity
        }
    }

    private class JanusLoadActivityMembersInjector(
        component: DaggerAppComponent,
        janusLoadActivity: JanusLoadActivity
    ) : AndroidInjector<Any> {
        private val component: DaggerAppComponent = component
        override fun inject(instance: Any) {
            injectJanusLoadActivity(
                instance as JanusLoadActivity
            )
        }

        /**
         * The load screen gets the two base fields, then the memoized Janus helper, the same
         * object the Janus fragments receive.
         */
        private fun injectJanusLoadActivity(janusLoadActivity: JanusLoadActivity): JanusLoadActivity? {
            BaseMembersInjector.injectActivityImageLoader(
                janusLoadActivity,
                component.imageLoaderProvider.get()
            )
            BaseMembersInjector.injectActivityEventBus(
                janusLoadActivity,
                component.eventBusProvider.get()
            )
            JanusMembersInjector.injectLoadHelper(
                janusLoadActivity,
                component.janusHelperProvider.get()
            )
            return janusLoadActivity
        }
    }
}
