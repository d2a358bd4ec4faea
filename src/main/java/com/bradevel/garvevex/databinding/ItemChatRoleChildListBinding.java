/*
 * Binds the item_chat_role_child_list layout to typed fields: a RelativeLayout root plus 23
 * descendants, each required. inflate builds the hierarchy and calls bind, which looks the
 * descendants up one by one in a fixed order and throws on the first one absent, naming its id.
 * Several views come in pairs where one name carries a Type2 suffix (avatar, state, count, desc
 * and title), alongside the containers layoutType1 and layoutType2. The binding exposes both sets
 * and decides nothing about which one is shown. All fields are final and set once, so a built
 * binding always holds every view.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemChatRoleChildListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * An RImageView from the ruffian widget library. The lookup needs this class or a subclass, so
   * changing the layout's tag to a plain ImageView makes bind throw ClassCastException.
   */
  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarTag;

  @NonNull
  public final RImageView ivAvatarType2;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivStateType2;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView lAddIv;

  @NonNull
  public final RRelativeLayout layoutAvatar;

  /**
   * Not searched for but taken from the root, because the child search never matches the root
   * itself.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final FrameLayout layoutTag;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final LinearLayout layoutType1;

  @NonNull
  public final RelativeLayout layoutType2;

  @NonNull
  public final ImageView symbolView;

  /**
   * An RTextView, like tvCountType2; the same class requirement applies as for the R-prefixed
   * image views.
   */
  @NonNull
  public final RTextView tvCount;

  @NonNull
  public final RTextView tvCountType2;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescType2;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleType2;

  /**
   * Private, so instances come only from bind, which has already checked that each of the 24
   * arguments is non-null.
   */
  private ItemChatRoleChildListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RImageView ivAvatar,
      @NonNull ImageView ivAvatarTag, @NonNull RImageView ivAvatarType2, @NonNull ImageView ivState,
      @NonNull ImageView ivStateType2, @NonNull ImageView ivTag, @NonNull ImageView ivTitleBg,
      @NonNull ImageView ivVip, @NonNull ImageView lAddIv, @NonNull RRelativeLayout layoutAvatar,
      @NonNull RelativeLayout layoutRoot, @NonNull FrameLayout layoutTag,
      @NonNull LinearLayout layoutText, @NonNull LinearLayout layoutType1,
      @NonNull RelativeLayout layoutType2, @NonNull ImageView symbolView,
      @NonNull RTextView tvCount, @NonNull RTextView tvCountType2, @NonNull TextView tvDesc,
      @NonNull TextView tvDescType2, @NonNull TextView tvTag, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleType2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivAvatar = ivAvatar;
    this.ivAvatarTag = ivAvatarTag;
    this.ivAvatarType2 = ivAvatarType2;
    this.ivState = ivState;
    this.ivStateType2 = ivStateType2;
    this.ivTag = ivTag;
    this.ivTitleBg = ivTitleBg;
    this.ivVip = ivVip;
    this.lAddIv = lAddIv;
    this.layoutAvatar = layoutAvatar;
    this.layoutRoot = layoutRoot;
    this.layoutTag = layoutTag;
    this.layoutText = layoutText;
    this.layoutType1 = layoutType1;
    this.layoutType2 = layoutType2;
    this.symbolView = symbolView;
    this.tvCount = tvCount;
    this.tvCountType2 = tvCountType2;
    this.tvDesc = tvDesc;
    this.tvDescType2 = tvDescType2;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvTitleType2 = tvTitleType2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoleChildListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoleChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the root itself. If attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_chat_role_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoleChildListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first view that was not
    // found.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Field names are camelCase forms of snake_case ids, for example iv_avatar_tag becomes
      // ivAvatarTag, while ids such as lAddIv and symbolView keep their spelling.
      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_tag;
      ImageView ivAvatarTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTag == null) {
        break missingId;
      }

      id = R.id.iv_avatar_type2;
      RImageView ivAvatarType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarType2 == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.iv_state_type2;
      ImageView ivStateType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateType2 == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.lAddIv;
      ImageView lAddIv = ViewBindings.findChildViewById(rootView, id);
      if (lAddIv == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RRelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, before any of the
      // remaining lookups run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // Lookup continues in order after layoutRoot, so a missing layout_tag is reported only when
      // every earlier id was found.
      id = R.id.layout_tag;
      FrameLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layout_type_1;
      LinearLayout layoutType1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutType1 == null) {
        break missingId;
      }

      id = R.id.layout_type_2;
      RelativeLayout layoutType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutType2 == null) {
        break missingId;
      }

      id = R.id.symbolView;
      ImageView symbolView = ViewBindings.findChildViewById(rootView, id);
      if (symbolView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      RTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_type2;
      RTextView tvCountType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountType2 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_type2;
      TextView tvDescType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescType2 == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_type2;
      TextView tvTitleType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType2 == null) {
        break missingId;
      }

      // The root is cast again here; this cast and the one for layoutRoot refer to the same
      // object.
      return new ItemChatRoleChildListBinding((RelativeLayout) rootView, contentLayout, ivAvatar,
          ivAvatarTag, ivAvatarType2, ivState, ivStateType2, ivTag, ivTitleBg, ivVip, lAddIv,
          layoutAvatar, layoutRoot, layoutTag, layoutText, layoutType1, layoutType2, symbolView,
          tvCount, tvCountType2, tvDesc, tvDescType2, tvTag, tvTitle, tvTitleType2);
    }
    // getResourceName gives the readable package:type/entry name of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
