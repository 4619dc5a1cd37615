/*
 * Wraps the virtual-class card layout and exposes typed references to its six child views: an
 * expandable description, a play button, a subject chip and three text views. Callers either
 * inflate a fresh card with inflate or pass an existing one to bind. bind checks for each child in
 * turn and throws a NullPointerException naming the first missing ID. The root must be a CardView,
 * and the references are fixed once the binding is built.
 */
package com.welmeria.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.welmeria.sms.R;
import com.welmeria.uikit.views.ExpandableTextView;

public final class ItemVirtualClassBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final Chip subjectName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uploadedBy;

  @NonNull
  public final TextView virtualClassTime;

  private ItemVirtualClassBinding(@NonNull CardView rootView,
      @NonNull ExpandableTextView description, @NonNull MaterialButton playButton,
      @NonNull Chip subjectName, @NonNull TextView title, @NonNull TextView uploadedBy,
      @NonNull TextView virtualClassTime) {
    this.rootView = rootView;
    this.description = description;
    this.playButton = playButton;
    this.subjectName = subjectName;
    this.title = title;
    this.uploadedBy = uploadedBy;
    this.virtualClassTime = virtualClassTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualClassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params, and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so addView below is the only place the root joins parent.
    // Calling with attachToParent true and a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_virtual_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualClassBinding bind(@NonNull View rootView) {
    int id;
    // The label works as a single exit for all six checks. Because id is reassigned before each
    // lookup, after a break it identifies the exact missing view; if only virtualClassTime is
    // absent, the five earlier lookups succeed and id ends as R.id.virtualClassTime.
    missingId: {
      id = R.id.description;
      ExpandableTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.playButton;
      MaterialButton playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.subjectName;
      Chip subjectName = rootView.findViewById(id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uploadedBy;
      TextView uploadedBy = rootView.findViewById(id);
      if (uploadedBy == null) {
        break missingId;
      }

      id = R.id.virtualClassTime;
      TextView virtualClassTime = rootView.findViewById(id);
      if (virtualClassTime == null) {
        break missingId;
      }

      // The CardView cast happens only here, after every child is found. A root of another type
      // passes all six lookups and then fails with a ClassCastException.
      return new ItemVirtualClassBinding((CardView) rootView, description, playButton, subjectName,
          title, uploadedBy, virtualClassTime);
    }
    // Converting the failing ID to its resource name keeps the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
