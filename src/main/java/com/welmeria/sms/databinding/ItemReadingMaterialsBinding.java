/*
 * Holds typed references to the five child views of the reading-materials card, one of them a
 * LinearLayout container. inflate creates the layout and hands it to bind. bind can also wrap a
 * card view the caller already has, finding each child by ID and failing on the first one missing.
 * Because the root is cast to CardView, the layout has to be a card.
 */
package com.welmeria.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welmeria.sms.R;

public final class ItemReadingMaterialsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uploadedBy;

  private ItemReadingMaterialsBinding(@NonNull CardView rootView, @NonNull LinearLayout contents,
      @NonNull TextView descriptionTV, @NonNull TextView subjectName, @NonNull TextView title,
      @NonNull TextView uploadedBy) {
    this.rootView = rootView;
    this.contents = contents;
    this.descriptionTV = descriptionTV;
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
  public static ItemReadingMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params stay unset until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation rather than by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_reading_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingMaterialsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits this block with id still set to the ID it searched for. The throw
    // below therefore reports the first absent view in declaration order; contents is checked
    // first and uploadedBy last.
    missingId: {
      id = R.id.contents;
      LinearLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = rootView.findViewById(id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.subjectName;
      TextView subjectName = rootView.findViewById(id);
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

      // The root is cast only after all five children are found, so a wrong root type surfaces as
      // a ClassCastException, not as a missing-ID error.
      return new ItemReadingMaterialsBinding((CardView) rootView, contents, descriptionTV,
          subjectName, title, uploadedBy);
    }
    // The resource name is resolved from the ID that failed, so the message shows a readable entry
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
