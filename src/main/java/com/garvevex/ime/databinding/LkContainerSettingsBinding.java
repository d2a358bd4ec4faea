/*
 * Wraps a view inflated from lk_container_settings, whose root must be a RelativeLayout, and keeps
 * a typed reference to the root and to 26 views found beneath it by id, so callers reach them
 * without repeated lookups. Callers get an instance through inflate, which inflates the layout and
 * hands its root to bind, or by calling bind directly on a view already inflated from that layout.
 * bind looks up each id in a fixed sequence, builds the instance only when all are present, and
 * otherwise throws naming the first absent id. Every field is final and set once in the private
 * constructor.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public final class LkContainerSettingsBinding implements ViewBinding {
  /**
   * Holds the same object as the public root field; getRoot returns this one to satisfy
   * ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn2Layout;

  @NonNull
  public final TextView btn3Layout;

  @NonNull
  public final TextView btn4Layout;

  @NonNull
  public final TextView btn5Layout;

  @NonNull
  public final TextView btn6Layout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView handwriteLogoIv;

  @NonNull
  public final TextView inputModeTv;

  @NonNull
  public final RLinearLayout layoutHandwrite;

  @NonNull
  public final RRelativeLayout layoutKeyboard;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RRelativeLayout layoutMyRole;

  @NonNull
  public final RLinearLayout layoutQwer;

  @NonNull
  public final RRelativeLayout layoutRole;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final RRelativeLayout layoutStore;

  @NonNull
  public final RLinearLayout layoutT9;

  @NonNull
  public final RRelativeLayout layoutTheme;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RRelativeLayout layoutVip;

  /**
   * Filled from a cast of the view bind received rather than from an id lookup, so it is always
   * the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView t26LogoIv;

  @NonNull
  public final ImageView t9LogoIv;

  @NonNull
  public final RTextView tvHandwriteTitle;

  @NonNull
  public final RTextView tvQwerTitle;

  @NonNull
  public final RTextView tvT9Title;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null
   * here; the constructor just stores them.
   */
  private LkContainerSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btn2Layout, @NonNull TextView btn3Layout, @NonNull TextView btn4Layout,
      @NonNull TextView btn5Layout, @NonNull TextView btn6Layout, @NonNull ImageView btnBack,
      @NonNull ImageView handwriteLogoIv, @NonNull TextView inputModeTv,
      @NonNull RLinearLayout layoutHandwrite, @NonNull RRelativeLayout layoutKeyboard,
      @NonNull LinearLayout layoutMain, @NonNull RRelativeLayout layoutMyRole,
      @NonNull RLinearLayout layoutQwer, @NonNull RRelativeLayout layoutRole,
      @NonNull LinearLayout layoutSelect, @NonNull RRelativeLayout layoutStore,
      @NonNull RLinearLayout layoutT9, @NonNull RRelativeLayout layoutTheme,
      @NonNull RelativeLayout layoutTitle, @NonNull RRelativeLayout layoutVip,
      @NonNull RelativeLayout root, @NonNull ImageView t26LogoIv, @NonNull ImageView t9LogoIv,
      @NonNull RTextView tvHandwriteTitle, @NonNull RTextView tvQwerTitle,
      @NonNull RTextView tvT9Title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn2Layout = btn2Layout;
    this.btn3Layout = btn3Layout;
    this.btn4Layout = btn4Layout;
    this.btn5Layout = btn5Layout;
    this.btn6Layout = btn6Layout;
    this.btnBack = btnBack;
    this.handwriteLogoIv = handwriteLogoIv;
    this.inputModeTv = inputModeTv;
    this.layoutHandwrite = layoutHandwrite;
    this.layoutKeyboard = layoutKeyboard;
    this.layoutMain = layoutMain;
    this.layoutMyRole = layoutMyRole;
    this.layoutQwer = layoutQwer;
    this.layoutRole = layoutRole;
    this.layoutSelect = layoutSelect;
    this.layoutStore = layoutStore;
    this.layoutT9 = layoutT9;
    this.layoutTheme = layoutTheme;
    this.layoutTitle = layoutTitle;
    this.layoutVip = layoutVip;
    this.root = root;
    this.t26LogoIv = t26LogoIv;
    this.t9LogoIv = t9LogoIv;
    this.tvHandwriteTitle = tvHandwriteTitle;
    this.tvQwerTitle = tvQwerTitle;
    this.tvT9Title = tvT9Title;
    this.tvTitle = tvTitle;
  }

  /**
   * For an instance made by inflate this is the inflated layout root, never the parent it may have
   * been added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; with a null parent LayoutInflater does not turn
   * the XML root's layout attributes into layout params, so whoever adds this view later must
   * supply them.
   */
  @NonNull
  public static LkContainerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LkContainerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the new layout root instead of parent; passing
    // parent still lets it build layout params suited to that parent, and attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.lk_container_settings, parent, false);
    if (attachToParent) {
      // A caller that sets attachToParent must also pass a parent, because a null parent makes
      // this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a RelativeLayout, or the casts below throw ClassCastException, and it must
   * contain every id below under it.
   */
  @NonNull
  public static LkContainerSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it was searching for,
    // skipping the constructor and landing on the error path after the block; the block is
    // otherwise left only by its return.
    missingId: {
      id = R.id.btn2Layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null on a miss; its result reaches the typed local through a generic cast, so a view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      TextView btn2Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn2Layout == null) {
        break missingId;
      }

      id = R.id.btn3Layout;
      TextView btn3Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn3Layout == null) {
        break missingId;
      }

      id = R.id.btn4Layout;
      TextView btn4Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn4Layout == null) {
        break missingId;
      }

      id = R.id.btn5Layout;
      TextView btn5Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn5Layout == null) {
        break missingId;
      }

      id = R.id.btn6Layout;
      TextView btn6Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn6Layout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.handwrite_logo_iv;
      ImageView handwriteLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (handwriteLogoIv == null) {
        break missingId;
      }

      id = R.id.inputModeTv;
      TextView inputModeTv = ViewBindings.findChildViewById(rootView, id);
      if (inputModeTv == null) {
        break missingId;
      }

      id = R.id.layout_handwrite;
      RLinearLayout layoutHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (layoutHandwrite == null) {
        break missingId;
      }

      id = R.id.layout_keyboard;
      RRelativeLayout layoutKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboard == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_my_role;
      RRelativeLayout layoutMyRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRole == null) {
        break missingId;
      }

      id = R.id.layout_qwer;
      RLinearLayout layoutQwer = ViewBindings.findChildViewById(rootView, id);
      if (layoutQwer == null) {
        break missingId;
      }

      id = R.id.layout_role;
      RRelativeLayout layoutRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutRole == null) {
        break missingId;
      }

      id = R.id.layout_select;
      LinearLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.layout_store;
      RRelativeLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layout_t9;
      RLinearLayout layoutT9 = ViewBindings.findChildViewById(rootView, id);
      if (layoutT9 == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      RRelativeLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      RRelativeLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      // No lookup here: the root is the argument itself, cast to RelativeLayout, and the
      // constructor call casts it again for rootView, so both fields end up as the same object.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.t26_logo_iv;
      ImageView t26LogoIv = ViewBindings.findChildViewById(rootView, id);
      if (t26LogoIv == null) {
        break missingId;
      }

      id = R.id.t9_logo_iv;
      ImageView t9LogoIv = ViewBindings.findChildViewById(rootView, id);
      if (t9LogoIv == null) {
        break missingId;
      }

      id = R.id.tv_handwrite_title;
      RTextView tvHandwriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandwriteTitle == null) {
        break missingId;
      }

      id = R.id.tv_qwer_title;
      RTextView tvQwerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQwerTitle == null) {
        break missingId;
      }

      id = R.id.tv_t9_title;
      RTextView tvT9Title = ViewBindings.findChildViewById(rootView, id);
      if (tvT9Title == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LkContainerSettingsBinding((RelativeLayout) rootView, btn2Layout, btn3Layout,
          btn4Layout, btn5Layout, btn6Layout, btnBack, handwriteLogoIv, inputModeTv,
          layoutHandwrite, layoutKeyboard, layoutMain, layoutMyRole, layoutQwer, layoutRole,
          layoutSelect, layoutStore, layoutT9, layoutTheme, layoutTitle, layoutVip, root, t26LogoIv,
          t9LogoIv, tvHandwriteTitle, tvQwerTitle, tvT9Title, tvTitle);
    }
    // Reached only through a break; getResourceName turns the integer id into a package:type/entry
    // name, so if layout_keyboard is absent the first nine lookups pass, the tenth breaks, and the
    // message ends in id/layout_keyboard.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks a required view surfaces at bind time
    // without callers declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
