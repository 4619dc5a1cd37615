/*
 * The application class that Dagger-android uses to inject activities and fragments.
 */
package com.welmeria.sms

import com.welmeria.sms.core.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/** Builds the Dagger graph that fills the screens. */
class SchoolApp : DaggerApplication() {
  /**
   * The app instance enters the graph, where it supplies AppModule's context and server address.
   */
  override fun applicationInjector(): AndroidInjector<SchoolApp> = DaggerAppComponent.factory().create(this)
}
