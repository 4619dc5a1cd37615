/*
 * Creates view models for screens from the class-keyed provider map that ScreenModule fills.
 */
package com.welmeria.sms.core.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/** Builds each view model from the Dagger map of view model providers. */
class ViewModelFactory @Inject constructor(
  private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {

  /**
   * getValue throws NoSuchElementException for a class with no binding; the unchecked cast holds
   * because each binding is keyed by its own class.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    creators.getValue(modelClass).get() as T
}
