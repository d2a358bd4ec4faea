/*
 * Binds the dialog_share_chat layout: a LinearLayout sheet holding a preview image with a hint
 * text, a save-image text button and three FrameLayout share buttons. inflate builds the tree
 * detached and passes it to bind. bind looks up each required child by id in a fixed order and
 * gives up at the first one absent, throwing a NullPointerException that names that id. The sheet
 * root field is the root view itself rather than a looked-up child.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogShareChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveImageButton;

  @NonNull
  public final FrameLayout shareMoreButton;

  @NonNull
  public final TextView sharePreviewHint;

  @NonNull
  public final ImageView sharePreviewImage;

  /**
   * Same object that getRoot returns; bind assigns it from rootView without any lookup.
   */
  @NonNull
  public final LinearLayout shareSheetRoot;

  @NonNull
  public final FrameLayout shareTimelineButton;

  @NonNull
  public final FrameLayout shareWechatButton;

  private DialogShareChatBinding(@NonNull LinearLayout rootView, @NonNull TextView saveImageButton,
      @NonNull FrameLayout shareMoreButton, @NonNull TextView sharePreviewHint,
      @NonNull ImageView sharePreviewImage, @NonNull LinearLayout shareSheetRoot,
      @NonNull FrameLayout shareTimelineButton, @NonNull FrameLayout shareWechatButton) {
    this.rootView = rootView;
    this.saveImageButton = saveImageButton;
    this.shareMoreButton = shareMoreButton;
    this.sharePreviewHint = sharePreviewHint;
    this.sharePreviewImage = sharePreviewImage;
    this.shareSheetRoot = shareSheetRoot;
    this.shareTimelineButton = shareTimelineButton;
    this.shareWechatButton = shareWechatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards only when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareChatBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the error names exactly the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.saveImageButton;
      // Searches below rootView for the id. A null result breaks out of the labeled block straight
      // to the throw, and later ids are not searched.
      TextView saveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (saveImageButton == null) {
        break missingId;
      }

      id = R.id.shareMoreButton;
      FrameLayout shareMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreButton == null) {
        break missingId;
      }

      id = R.id.sharePreviewHint;
      TextView sharePreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (sharePreviewHint == null) {
        break missingId;
      }

      id = R.id.sharePreviewImage;
      ImageView sharePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (sharePreviewImage == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-id error.
      LinearLayout shareSheetRoot = (LinearLayout) rootView;

      id = R.id.shareTimelineButton;
      FrameLayout shareTimelineButton = ViewBindings.findChildViewById(rootView, id);
      if (shareTimelineButton == null) {
        break missingId;
      }

      id = R.id.shareWechatButton;
      FrameLayout shareWechatButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. rootView is passed twice, once as the root and
      // once as shareSheetRoot.
      return new DialogShareChatBinding((LinearLayout) rootView, saveImageButton, shareMoreButton,
          sharePreviewHint, sharePreviewImage, shareSheetRoot, shareTimelineButton,
          shareWechatButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its qualified name,
    // so a missing share-more view yields a message ending in id/shareMoreButton prefixed by the
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
