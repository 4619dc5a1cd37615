/*
 * Binds the notification dialog card layout, giving typed access to its title, message, time,
 * image, link row, scroll container, dividers and close button. inflate builds the view tree and
 * passes it to bind. bind can also wrap a card view the caller already has. bind runs thirteen
 * lookups in a fixed order and throws a NullPointerException naming the first missing ID. The card
 * root is not looked up; it is exposed twice, as rootContainer and through getRoot, so the two
 * always refer to the same view object.
 */
package com.welmeria.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.welmeria.uikit.R;
import com.welmeria.uikit.views.MaxHeightScrollView;

public final class NotificationDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view with this ID meets the lookup, whatever its class.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton dialogCloseBtn;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogMessageTV;

  @NonNull
  public final TextView dialogTimeTV;

  @NonNull
  public final TextView dialogTitleTV;

  @NonNull
  public final View dialogTitleUnderline;

  @NonNull
  public final TextView extraField;

  @NonNull
  public final LinearLayout fileLinkLyt;

  @NonNull
  public final TextView fileLinkTV;

  @NonNull
  public final TextView linkLabel;

  /**
   * Always the same object as rootView, because bind assigns it by casting the root, not by
   * searching for a child.
   */
  @NonNull
  public final CardView rootContainer;

  /**
   * A MaxHeightScrollView, so a lookup that finds a view with this ID of another type fails with a
   * ClassCastException, not with a null.
   */
  @NonNull
  public final MaxHeightScrollView scrollContainer;

  @NonNull
  public final ImageView timeIV;

  private NotificationDialogBinding(@NonNull CardView rootView, @NonNull View bottomDivider,
      @NonNull MaterialButton dialogCloseBtn, @NonNull ImageView dialogImage,
      @NonNull TextView dialogMessageTV, @NonNull TextView dialogTimeTV,
      @NonNull TextView dialogTitleTV, @NonNull View dialogTitleUnderline,
      @NonNull TextView extraField, @NonNull LinearLayout fileLinkLyt,
      @NonNull TextView fileLinkTV, @NonNull TextView linkLabel, @NonNull CardView rootContainer,
      @NonNull MaxHeightScrollView scrollContainer, @NonNull ImageView timeIV) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.dialogCloseBtn = dialogCloseBtn;
    this.dialogImage = dialogImage;
    this.dialogMessageTV = dialogMessageTV;
    this.dialogTimeTV = dialogTimeTV;
    this.dialogTitleTV = dialogTitleTV;
    this.dialogTitleUnderline = dialogTitleUnderline;
    this.extraField = extraField;
    this.fileLinkLyt = fileLinkLyt;
    this.fileLinkTV = fileLinkTV;
    this.linkLabel = linkLabel;
    this.rootContainer = rootContainer;
    this.scrollContainer = scrollContainer;
    this.timeIV = timeIV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the card without container layout params, as dialogs that
    // set their own content view need.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup reassigns id before searching, so a break out of this block leaves id naming
    // the first missing view. For example, if fileLinkTV is absent, the eight lookups before it
    // succeed, id stays R.id.fileLinkTV and linkLabel is never checked.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.dialogCloseBtn;
      MaterialButton dialogCloseBtn = rootView.findViewById(id);
      if (dialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = rootView.findViewById(id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialogMessageTV;
      TextView dialogMessageTV = rootView.findViewById(id);
      if (dialogMessageTV == null) {
        break missingId;
      }

      id = R.id.dialogTimeTV;
      TextView dialogTimeTV = rootView.findViewById(id);
      if (dialogTimeTV == null) {
        break missingId;
      }

      id = R.id.dialogTitleTV;
      TextView dialogTitleTV = rootView.findViewById(id);
      if (dialogTitleTV == null) {
        break missingId;
      }

      // Like bottomDivider, this only has to be some View, so the layout can change its type
      // without breaking the lookup.
      id = R.id.dialogTitleUnderline;
      View dialogTitleUnderline = rootView.findViewById(id);
      if (dialogTitleUnderline == null) {
        break missingId;
      }

      id = R.id.extraField;
      TextView extraField = rootView.findViewById(id);
      if (extraField == null) {
        break missingId;
      }

      id = R.id.fileLinkLyt;
      LinearLayout fileLinkLyt = rootView.findViewById(id);
      if (fileLinkLyt == null) {
        break missingId;
      }

      id = R.id.fileLinkTV;
      TextView fileLinkTV = rootView.findViewById(id);
      if (fileLinkTV == null) {
        break missingId;
      }

      id = R.id.linkLabel;
      TextView linkLabel = rootView.findViewById(id);
      if (linkLabel == null) {
        break missingId;
      }

      // This cast runs before scrollContainer and timeIV are checked. A root that is not a
      // CardView therefore throws a ClassCastException here, even if one of those two later views
      // is also missing.
      CardView rootContainer = (CardView) rootView;

      id = R.id.scrollContainer;
      MaxHeightScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.timeIV;
      ImageView timeIV = rootView.findViewById(id);
      if (timeIV == null) {
        break missingId;
      }

      // rootView is cast a second time here, but rootContainer already holds the same object, so
      // both constructor arguments are the one card.
      return new NotificationDialogBinding((CardView) rootView, bottomDivider, dialogCloseBtn,
          dialogImage, dialogMessageTV, dialogTimeTV, dialogTitleTV, dialogTitleUnderline,
          extraField, fileLinkLyt, fileLinkTV, linkLabel, rootContainer, scrollContainer, timeIV);
    }
    // The failing ID is turned into its resource entry name, so the exception shows which dialog
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
