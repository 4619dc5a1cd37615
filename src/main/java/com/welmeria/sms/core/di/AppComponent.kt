/*
 * Defines the Dagger graph. AppComponent injects SchoolApp, AppModule supplies the context and one
 * SchoolApi for the whole app, and ScreenModule generates an injector for each screen and fills a
 * map of view model providers. ViewModelFactory receives that map, so a screen asks its factory
 * for a view model class and Dagger builds it with the shared SchoolApi. A new screen needs a
 * ContributesAndroidInjector entry before it can be injected. A new view model needs a Binds
 * IntoMap entry with its ViewModelKey, or the factory throws when the view model is requested.
 */
package com.welmeria.sms.core.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmeria.data.api.SchoolApi
import com.welmeria.sms.R
import com.welmeria.sms.SchoolApp
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.features.menus.screens.assignment.details.AnswerDetailsViewModel
import com.welmeria.sms.features.menus.screens.assignment.details.AssignmentDetailFragment
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitFragment
import com.welmeria.sms.features.menus.screens.attendance.teacher.create.AttendanceCreateFragment
import com.welmeria.sms.features.menus.screens.attendance.teacher.create.AttendanceViewModel
import com.welmeria.sms.features.menus.screens.changePassword.ChangePasswordActivity
import com.welmeria.sms.features.menus.screens.changePassword.ChangePasswordViewModel
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassCreateFragment
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassFragment
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassViewModel
import dagger.Binds
import dagger.Component
import dagger.MapKey
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import kotlin.reflect.KClass
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton scope lets the schoolApi provider build its client only once for the component.
 */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ScreenModule::class])
interface AppComponent : AndroidInjector<SchoolApp> {
  /**
   * The factory's create takes the SchoolApp instance and makes it a binding that other providers
   * can ask for.
   */
  @Component.Factory
  interface Factory : AndroidInjector.Factory<SchoolApp>
}

@Module
object AppModule {
  @Provides
  fun context(app: SchoolApp): Context = app

  /**
   * Singleton, so all view models share one Retrofit client; Retrofit rejects a base address whose
   * path does not end with a slash.
   */
  @Provides
  @Singleton
  fun schoolApi(app: SchoolApp): SchoolApi = Retrofit.Builder()
    .baseUrl(app.getString(R.string.server_url))
    .addConverterFactory(GsonConverterFactory.create())
    .build()
    .create(SchoolApi::class.java)
}

/**
 * Keys the view model map by class so that ViewModelFactory can find a provider by the requested
 * class.
 */
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

@Module
abstract class ScreenModule {
  @ContributesAndroidInjector abstract fun onlineClassFragment(): OnlineClassFragment
  @ContributesAndroidInjector abstract fun onlineClassCreateFragment(): OnlineClassCreateFragment
  @ContributesAndroidInjector abstract fun assignmentDetailFragment(): AssignmentDetailFragment
  @ContributesAndroidInjector abstract fun assignmentSubmitFragment(): AssignmentSubmitFragment
  @ContributesAndroidInjector abstract fun attendanceCreateFragment(): AttendanceCreateFragment
  @ContributesAndroidInjector abstract fun changePasswordActivity(): ChangePasswordActivity

  /**
   * A screen that asks for ViewModelProvider.Factory gets ViewModelFactory.
   */
  @Binds abstract fun viewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
  @Binds @IntoMap @ViewModelKey(OnlineClassViewModel::class) abstract fun onlineClass(model: OnlineClassViewModel): ViewModel
  @Binds @IntoMap @ViewModelKey(AnswerDetailsViewModel::class) abstract fun answerDetails(model: AnswerDetailsViewModel): ViewModel
  @Binds @IntoMap @ViewModelKey(AttendanceViewModel::class) abstract fun attendance(model: AttendanceViewModel): ViewModel
  @Binds @IntoMap @ViewModelKey(ChangePasswordViewModel::class) abstract fun changePassword(model: ChangePasswordViewModel): ViewModel
}
