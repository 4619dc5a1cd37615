/*
 * A base for fragments that take a layout id. Only fragments marked Injectable are injected, so a
 * fragment with @Inject fields must implement Injectable or those fields stay unset.
 */
package com.welmeria.sms.core.ui;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmeria.sms.core.di.Injectable;

import dagger.android.support.AndroidSupportInjection;

/** A fragment with its layout; an {@link Injectable} one is filled by Dagger when it attaches. */
public abstract class BaseFragment extends Fragment {

  public BaseFragment(@LayoutRes int layoutId) {
    super(layoutId);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    if (this instanceof Injectable) {
      // Runs before super.onAttach, so the fields are ready by onCreate; it throws if the fragment
      // has no ContributesAndroidInjector entry.
      AndroidSupportInjection.inject(this);
    }
    super.onAttach(context);
  }

  /** The activity that hosts this fragment; it throws when the fragment is not attached. */
  @NonNull
  public FragmentActivity getLifecycleActivity() {
    return requireActivity();
  }
}
