/*
 * Gives typed access to the seven child views of the online-class card layout, so callers can fill
 * a list item without repeated lookups. Callers either inflate the layout with inflate, which
 * always ends in bind, or hand an existing card view straight to bind. bind looks up each child by
 * ID in a fixed order and stops at the first one that is absent. The root has to be a CardView
 * because bind casts it. Once built, an instance never changes its references.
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

public final class ItemOnlineClassBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final TextView onlineClassDate;

  @NonNull
  public final TextView onlineClassTime;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final Chip subjectName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uploadedBy;

  private ItemOnlineClassBinding(@NonNull CardView rootView,
      @NonNull ExpandableTextView description, @NonNull TextView onlineClassDate,
      @NonNull TextView onlineClassTime, @NonNull MaterialButton playButton,
      @NonNull Chip subjectName, @NonNull TextView title, @NonNull TextView uploadedBy) {
    this.rootView = rootView;
    this.description = description;
    this.onlineClassDate = onlineClassDate;
    this.onlineClassTime = onlineClassTime;
    this.playButton = playButton;
    this.subjectName = subjectName;
    this.title = title;
    this.uploadedBy = uploadedBy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container, which
    // suits callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent is still passed so the root receives layout
    // params from it. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_online_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineClassBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the ID that failed. For
    // example, if onlineClassTime is missing, id stays R.id.onlineClassTime and the message below
    // names that view.
    missingId: {
      id = R.id.description;
      ExpandableTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.onlineClassDate;
      TextView onlineClassDate = rootView.findViewById(id);
      if (onlineClassDate == null) {
        break missingId;
      }

      id = R.id.onlineClassTime;
      TextView onlineClassTime = rootView.findViewById(id);
      if (onlineClassTime == null) {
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

      // The CardView cast runs only after all seven lookups succeed, so a non-card root with every
      // child present fails here with a ClassCastException.
      return new ItemOnlineClassBinding((CardView) rootView, description, onlineClassDate,
          onlineClassTime, playButton, subjectName, title, uploadedBy);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
