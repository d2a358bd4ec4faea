/*
 * Binds the dialog_pay_type layout, which holds two RCheckBox views and two LinearLayout rows, to
 * typed fields. The inflate overloads inflate the layout and delegate to bind. bind finds the four
 * children in a fixed order and throws for the first one it cannot find.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RCheckBox;
import com.bradevel.garvevex.R;

public final class DialogPayTypeBinding implements ViewBinding {
  /**
   * Root view of the layout; it is the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RCheckBox checkbox1;

  @NonNull
  public final RCheckBox checkbox2;

  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutWechat;

  /**
   * Private; bind supplies the root and the four views only after each lookup has succeeded.
   */
  private DialogPayTypeBinding(@NonNull RelativeLayout rootView, @NonNull RCheckBox checkbox1,
      @NonNull RCheckBox checkbox2, @NonNull LinearLayout layoutAlipay,
      @NonNull LinearLayout layoutWechat) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.layoutAlipay = layoutAlipay;
    this.layoutWechat = layoutWechat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching, so the choice to attach
    // stays with the flag.
    View root = inflater.inflate(R.layout.dialog_pay_type, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id into id first, so a failed lookup such as layout_alipay leaves
    // that id for the error message below.
    missingId: {
      id = R.id.checkbox1;
      RCheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      RCheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.layout_alipay;
      LinearLayout layoutAlipay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlipay == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      // All four views exist here; a root that is not a RelativeLayout makes this cast throw.
      return new DialogPayTypeBinding((RelativeLayout) rootView, checkbox1, checkbox2, layoutAlipay,
          layoutWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException whose message includes the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
