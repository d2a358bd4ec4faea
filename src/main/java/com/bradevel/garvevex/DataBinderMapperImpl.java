/*
 * Turns this module's layout resource ids and root-view tags into generated binding objects.
 * getDataBinder maps a resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 12.
 * It then checks that the root view's tag equals the expected "layout/<name>_0" string and builds
 * the matching binding class. getLayoutId goes the other way, from tag string to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup.
 * collectDependencies hands back the mappers of four other modules.
 */
package com.bradevel.garvevex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.databinding.ActivityMineBindingImpl;
import com.bradevel.garvevex.databinding.BannerChatRoleBindingImpl;
import com.bradevel.garvevex.databinding.DialogLoadingBindingImpl;
import com.bradevel.garvevex.databinding.DialogRoleTagBindingImpl;
import com.bradevel.garvevex.databinding.FragmentChatRoleListBindingImpl;
import com.bradevel.garvevex.databinding.FragmentHelperRoleBindingImpl;
import com.bradevel.garvevex.databinding.FragmentKeyboardSettingBindingImpl;
import com.bradevel.garvevex.databinding.FragmentSuperWordingRoleBindingImpl;
import com.bradevel.garvevex.databinding.ItemRoleHomeTabListBindingImpl;
import com.bradevel.garvevex.databinding.ItemSuperWordingTipsBindingImpl;
import com.bradevel.garvevex.databinding.LayoutGuideHomeMineIconBindingImpl;
import com.bradevel.garvevex.databinding.SmartHeaderFooterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYMINE = 1;

  private static final int LAYOUT_BANNERCHATROLE = 2;

  private static final int LAYOUT_DIALOGLOADING = 3;

  private static final int LAYOUT_DIALOGROLETAG = 4;

  private static final int LAYOUT_FRAGMENTCHATROLELIST = 5;

  private static final int LAYOUT_FRAGMENTHELPERROLE = 6;

  private static final int LAYOUT_FRAGMENTKEYBOARDSETTING = 7;

  private static final int LAYOUT_FRAGMENTSUPERWORDINGROLE = 8;

  private static final int LAYOUT_ITEMROLEHOMETABLIST = 9;

  private static final int LAYOUT_ITEMSUPERWORDINGTIPS = 10;

  private static final int LAYOUT_LAYOUTGUIDEHOMEMINEICON = 11;

  private static final int LAYOUT_SMARTHEADERFOOTER = 12;

  /**
   * Capacity 12 matches the twelve layouts put below; keys are R.layout resource ids and values
   * are the LAYOUT_ constants used by the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each layout needs four matching pieces: a constant, a put here, a switch case with its tag
    // string, and an entry in InnerLayoutIdLookup. If the put is left out, getDataBinder returns
    // null for that layout instead of building its binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_chat_role, LAYOUT_BANNERCHATROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_role_tag, LAYOUT_DIALOGROLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_role_list, LAYOUT_FRAGMENTCHATROLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_helper_role, LAYOUT_FRAGMENTHELPERROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_keyboard_setting, LAYOUT_FRAGMENTKEYBOARDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_wording_role, LAYOUT_FRAGMENTSUPERWORDINGROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_role_home_tab_list, LAYOUT_ITEMROLEHOMETABLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_super_wording_tips, LAYOUT_ITEMSUPERWORDINGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guide_home_mine_icon, LAYOUT_LAYOUTGUIDEHOMEMINEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_header_footer, LAYOUT_SMARTHEADERFOOTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0, so control skips to the final return null; for
    // example, a layout from another module is never looked at here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here, so a missing tag on a known
      // layout throws instead of quietly returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMINE: {
          // The tag is compared as an Object through String.equals, so a non-String tag also
          // fails. A view inflated from dialog_loading but passed with activity_mine's id reaches
          // the throw below.
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERCHATROLE: {
          if ("layout/banner_chat_role_0".equals(tag)) {
            return new BannerChatRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_chat_role is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROLETAG: {
          if ("layout/dialog_role_tag_0".equals(tag)) {
            return new DialogRoleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_role_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATROLELIST: {
          if ("layout/fragment_chat_role_list_0".equals(tag)) {
            return new FragmentChatRoleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_role_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPERROLE: {
          if ("layout/fragment_helper_role_0".equals(tag)) {
            return new FragmentHelperRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_helper_role is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYBOARDSETTING: {
          if ("layout/fragment_keyboard_setting_0".equals(tag)) {
            return new FragmentKeyboardSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_keyboard_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERWORDINGROLE: {
          if ("layout/fragment_super_wording_role_0".equals(tag)) {
            return new FragmentSuperWordingRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_wording_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROLEHOMETABLIST: {
          if ("layout/item_role_home_tab_list_0".equals(tag)) {
            return new ItemRoleHomeTabListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_role_home_tab_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERWORDINGTIPS: {
          if ("layout/item_super_wording_tips_0".equals(tag)) {
            return new ItemSuperWordingTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_super_wording_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGUIDEHOMEMINEICON: {
          if ("layout/layout_guide_home_mine_icon_0".equals(tag)) {
            return new LayoutGuideHomeMineIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_home_mine_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTHEADERFOOTER: {
          if ("layout/smart_header_footer_0".equals(tag)) {
            return new SmartHeaderFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_header_footer is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. No layout here has a case in this method, so after
      // the tag check every path returns null, known layout or not.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives 0 rather than null, so callers get an int either way. For example,
    // "layout/dialog_loading_0" gives R.layout.dialog_loading, while "layout/dialog_loading_1"
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not stored, so only 0 resolves (to "_all") and every
    // other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added. A fresh list and fresh mapper instances are built
    // on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.garvevex.ime.DataBinderMapperImpl());
    result.add(new com.zl.recyclerviewext.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static table is filled only when the JVM first initializes the
   * class, on the first access from convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all, the only binding variable declared.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: keyed by tag string, valued by layout resource id,
   * sized for the same twelve layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each string here must equal the one compared in getDataBinder's matching case, or a tag
      // accepted there would map to 0 here.
      sKeys.put("layout/activity_mine_0", com.bradevel.garvevex.R.layout.activity_mine);
      sKeys.put("layout/banner_chat_role_0", com.bradevel.garvevex.R.layout.banner_chat_role);
      sKeys.put("layout/dialog_loading_0", com.bradevel.garvevex.R.layout.dialog_loading);
      sKeys.put("layout/dialog_role_tag_0", com.bradevel.garvevex.R.layout.dialog_role_tag);
      sKeys.put("layout/fragment_chat_role_list_0", com.bradevel.garvevex.R.layout.fragment_chat_role_list);
      sKeys.put("layout/fragment_helper_role_0", com.bradevel.garvevex.R.layout.fragment_helper_role);
      sKeys.put("layout/fragment_keyboard_setting_0", com.bradevel.garvevex.R.layout.fragment_keyboard_setting);
      sKeys.put("layout/fragment_super_wording_role_0", com.bradevel.garvevex.R.layout.fragment_super_wording_role);
      sKeys.put("layout/item_role_home_tab_list_0", com.bradevel.garvevex.R.layout.item_role_home_tab_list);
      sKeys.put("layout/item_super_wording_tips_0", com.bradevel.garvevex.R.layout.item_super_wording_tips);
      sKeys.put("layout/layout_guide_home_mine_icon_0", com.bradevel.garvevex.R.layout.layout_guide_home_mine_icon);
      sKeys.put("layout/smart_header_footer_0", com.bradevel.garvevex.R.layout.smart_header_footer);
    }
  }
}
