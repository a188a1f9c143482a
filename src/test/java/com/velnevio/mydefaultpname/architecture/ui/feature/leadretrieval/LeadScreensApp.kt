package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.os.Looper
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerDbHelper
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModel
import com.velnevio.mydefaultpname.core.data.repository.lms.LmsRepositoryImpl
import com.velnevio.mydefaultpname.core.domain.usecase.lms.GetTileScreenDataUseCase
import com.velnevio.mydefaultpname.di.storage.StorageImpl
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsViewModel
import com.velnevio.mydefaultpname.core.data.module.DataModule
import com.velnevio.mydefaultpname.core.data.module.DataModuleLeadRepositoryFactory
import com.velnevio.mydefaultpname.core.data.repository.leadextra.LeadExtraRepositoryImpl
import com.velnevio.mydefaultpname.core.data.repository.leadinfo.LeadInfoRepositoryImpl
import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadEditUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadextra.LeadExtraUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsSaveUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.ScanLeadRatingUseCase
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.data.ApiServiceHolder
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.country.LocationListRepository
import com.velnevio.mydefaultpname.di.helper.HelperImpl
import com.velnevio.mydefaultpname.di.scanmode.LeadScanPreferences
import com.velnevio.mydefaultpname.di.transform.GetLeadProfileDataUseCase
import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCase
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadTagUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadUseCase
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerUseCase
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCase
import com.velnevio.mydefaultpname.di.transform.GetScannedLeadUseCase
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SaveLeadRatingsUseCase
import com.velnevio.mydefaultpname.di.transform.SavedLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SendLeadProfileUseCase
import com.velnevio.mydefaultpname.di.transform.SetScanModeUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateActionTagsUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateNotesUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateLeadUseCase
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf
import com.velnevio.mydefaultpname.di.network.LeadRetrievalRepositoryImpl as LeadServer
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The app with the injector the DI component will give the lead screens: their view models over the real repository. */
class LeadScreensApp : EventScribeApplication(), HasAndroidInjector {

    fun repository(): LeadRepository {
        val database = AppDatabase.getInstance(this)
        return DataModuleLeadRepositoryFactory.provideLeadRepository(
            DataModule(), LeadStore(database), LeadServer(ApiServiceHolder.apiService), LeadScanPreferences(), HelperImpl(),
            LeadInfoRepositoryImpl(LeadInfoLocalDataSource(database)), LeadExtraRepositoryImpl(LocationListRepository(database))
        )
    }

    private fun factory(): ViewModelFactory {
        val repository = repository()
        val models = mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            LeadSettingsViewModel::class.java to Provider {
                LeadSettingsViewModel(SavedLicenseUseCase(repository), GetLicenseFromServerUseCase(repository),
                    RelinquishLicenseUseCase(repository), GetScanModeUseCase(repository), SetScanModeUseCase(repository))
            },
            LeadActionsViewModel::class.java to Provider { LeadActionsViewModel(GetLeadTagUseCase(repository), UpdateActionTagsUseCase(repository)) },
            LeadEditViewModel::class.java to Provider {
                LeadEditViewModel(LeadEditUseCase(repository), LeadExtraUseCase(LeadExtraRepositoryImpl(LocationListRepository(AppDatabase.getInstance(this)))),
                    UpdateLeadUseCase(repository), SendLeadProfileUseCase(repository))
            },
            LeadListViewModel::class.java to Provider {
                LeadListViewModel(GetLeadListUseCase(repository), GetFilteredLeadListUseCase(repository), GetCategoryListUseCase(repository), GetLeadUseCase(repository))
            },
            LeadQuestionsViewModel::class.java to Provider { LeadQuestionsViewModel(LeadQuestionsUseCase(repository), LeadQuestionsSaveUseCase(repository)) },
            LmsHomeViewModel::class.java to Provider {
                LmsHomeViewModel(GetTileScreenDataUseCase(LmsRepositoryImpl(StorageImpl(AppDatabase.getInstance(this)))))
            },
            LeadProfileViewModel::class.java to Provider {
                LeadProfileViewModel(SaveLeadRatingsUseCase(repository), UpdateNotesUseCase(repository), GetLeadProfileDataUseCase(repository))
            },
            LeadScannerViewModel::class.java to Provider { LeadScannerViewModel(GetScannedLeadUseCase(repository), ScanLeadRatingUseCase(repository)) }
        )
        return ViewModelFactory(models)
    }

    override fun androidInjector() = AndroidInjector<Any> {
        when (it) {
            is LeadSettingsActivity -> it.viewModelFactory = factory()
            is LeadActionsActivity -> it.viewModelFactory = factory()
            is LeadProfileActivity -> it.viewModelFactory = factory()
            is LeadEditActivity -> it.viewModelFactory = factory()
            is LeadListActivity -> it.viewModelFactory = factory()
            is LeadQuestionsActivity -> it.viewModelFactory = factory()
            is LmsHomeActivity -> it.viewModelFactory = factory()
            is LeadScannerActivity -> {
                it.viewModelFactory = factory()
                it.leadScannerDbHelper = LeadScannerDbHelper(AppDatabase.getInstance(this))
            }
        }
    }
}

/** Lets the view models' background requests finish and their posted results reach the screen. */
fun settle(done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(30)
    }
}

/** Event 4242 of client 11721 loaded with its config, and staff member 41 of exhibitor 31 (account 900) signed in. */
fun storeLeadEvent(app: EventScribeApplication, leadJson: String = "", config: ConfigInfo.() -> Unit) {
    ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "4242"; navBgColor = "#1A4C8B"; navFgColor = "#FFFFFF"; config() })
    AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721" })
    StringUtils.storeEventAndClient("4242", "11721")
    EventScribeApplication.setAccountDetails(AccountDetails().apply {
        appEventID = "4242"; accountID = "900"
        this.leadJson = """{"leadSettings":{"exhibitorId":31,"staffId":41}$leadJson}"""
    })
}
