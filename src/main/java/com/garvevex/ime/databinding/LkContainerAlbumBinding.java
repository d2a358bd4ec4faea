/*
 * Holds the root and eleven child views of the lk_container_album layout as final fields, so
 * callers reach them without repeated searches. inflate builds the view tree and feeds it to bind.
 * bind checks each required child id in a fixed order and either constructs the holder or throws,
 * naming the first id it could not find. The root is stored twice: privately as rootView, returned
 * by getRoot, and publicly as alRoot.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;

public final class LkContainerAlbumBinding implements ViewBinding {
  /**
   * Same object as alRoot; kept private so that getRoot can return it as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llNoPermission;

  @NonNull
  public final LinearLayout llPermissionLimit;

  @NonNull
  public final RecyclerView rcyPhotoAlbum;

  @NonNull
  public final ImageView tipsTitle;

  @NonNull
  public final TextView tvAnalyzeScreenshots;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvNewOld;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final TextView tvOpenPermission2;

  @NonNull
  public final TextView tvPhotoCount;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every child.
   */
  private LkContainerAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alRoot, @NonNull ImageView ivClose,
      @NonNull LinearLayout llNoPermission, @NonNull LinearLayout llPermissionLimit,
      @NonNull RecyclerView rcyPhotoAlbum, @NonNull ImageView tipsTitle,
      @NonNull TextView tvAnalyzeScreenshots, @NonNull TextView tvCreateTask,
      @NonNull TextView tvNewOld, @NonNull TextView tvOpenPermission,
      @NonNull TextView tvOpenPermission2, @NonNull TextView tvPhotoCount) {
    this.rootView = rootView;
    this.alRoot = alRoot;
    this.ivClose = ivClose;
    this.llNoPermission = llNoPermission;
    this.llPermissionLimit = llPermissionLimit;
    this.rcyPhotoAlbum = rcyPhotoAlbum;
    this.tipsTitle = tipsTitle;
    this.tvAnalyzeScreenshots = tvAnalyzeScreenshots;
    this.tvCreateTask = tvCreateTask;
    this.tvNewOld = tvNewOld;
    this.tvOpenPermission = tvOpenPermission;
    this.tvOpenPermission2 = tvOpenPermission2;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LkContainerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent with attach set to false, so its layout params come from
   * parent without it being added. It is added explicitly only when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static LkContainerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lk_container_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LkContainerAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout; alRoot
      // and the binding's rootView are this same view.
      ConstraintLayout alRoot = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      // findChildViewById searches the root's descendants, so a matching id on the root itself
      // does not count. A lookup that comes back null breaks out of the labeled block with id
      // still holding the id that failed.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_no_permission;
      LinearLayout llNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (llNoPermission == null) {
        break missingId;
      }

      id = R.id.ll_permission_limit;
      LinearLayout llPermissionLimit = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionLimit == null) {
        break missingId;
      }

      id = R.id.rcy_photo_album;
      RecyclerView rcyPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rcyPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tips_title;
      ImageView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_analyze_screenshots;
      TextView tvAnalyzeScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzeScreenshots == null) {
        break missingId;
      }

      id = R.id.tv_create_task;
      TextView tvCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTask == null) {
        break missingId;
      }

      id = R.id.tv_new_old;
      TextView tvNewOld = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOld == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      TextView tvOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_open_permission2;
      TextView tvOpenPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission2 == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their view.
      return new LkContainerAlbumBinding((ConstraintLayout) rootView, alRoot, ivClose,
          llNoPermission, llPermissionLimit, rcyPhotoAlbum, tipsTitle, tvAnalyzeScreenshots,
          tvCreateTask, tvNewOld, tvOpenPermission, tvOpenPermission2, tvPhotoCount);
    }
    // If several ids are missing, only the first one checked is reported. For example, a tree
    // lacking both ll_no_permission and tv_new_old yields a message ending in the resource name of
    // ll_no_permission, of the form package:id/ll_no_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
