/*
 * Resolves Android layout resource ids and root view tags into the data binding classes that wrap
 * inflated views, covering 44 layouts. A static SparseIntArray first turns a resource id into a
 * dense local number from 1 to 44. A switch on that number then checks the root view's tag to
 * choose between a portrait class and, for thirteen layouts, a landscape class. A separate
 * string-keyed table maps tags back to resource ids, and a one-entry table names binding variable
 * ids. All tables are filled in static initializers and never changed afterwards; unknown layouts
 * yield null or 0.
 */
package com.garvevex.ime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.databinding.ActivityPermissionRequestBindingImpl;
import com.garvevex.ime.databinding.ImeAnalyzeGuideBindingImpl;
import com.garvevex.ime.databinding.ImeCandidateBarBindingImpl;
import com.garvevex.ime.databinding.ImeCandidateBindingImpl;
import com.garvevex.ime.databinding.ImeCandidateBindingLandImpl;
import com.garvevex.ime.databinding.ImeClipBarBindingImpl;
import com.garvevex.ime.databinding.ImeContainerNumberBindingImpl;
import com.garvevex.ime.databinding.ImeHandWriteBindingImpl;
import com.garvevex.ime.databinding.ImeHandWriteBindingLandImpl;
import com.garvevex.ime.databinding.ImeKey26BindingImpl;
import com.garvevex.ime.databinding.ImeKey9BindingImpl;
import com.garvevex.ime.databinding.ImeKey9BindingLandImpl;
import com.garvevex.ime.databinding.ImeKeySymbolBindingImpl;
import com.garvevex.ime.databinding.ImeKeySymbolBindingLandImpl;
import com.garvevex.ime.databinding.ImeMenuBarBindingImpl;
import com.garvevex.ime.databinding.ImeMenuBarBindingLandImpl;
import com.garvevex.ime.databinding.ImeNumber26BindingImpl;
import com.garvevex.ime.databinding.ImeNumberOnlyBindingImpl;
import com.garvevex.ime.databinding.ImeRootLayoutBindingImpl;
import com.garvevex.ime.databinding.ImeRootLayoutBindingLandImpl;
import com.garvevex.ime.databinding.ImeSelectRelationBindingImpl;
import com.garvevex.ime.databinding.ImeSuperWordingBarBindingImpl;
import com.garvevex.ime.databinding.ImeSuperWordingBarBindingLandImpl;
import com.garvevex.ime.databinding.ImeSuperWordingReplyBindingImpl;
import com.garvevex.ime.databinding.ImeSymbolBarBindingImpl;
import com.garvevex.ime.databinding.ImeVoiceBarBindingImpl;
import com.garvevex.ime.databinding.ItemCandidateBarBindingImpl;
import com.garvevex.ime.databinding.ItemCandidateChangeWordingBindingImpl;
import com.garvevex.ime.databinding.ItemCandidateLineBindingImpl;
import com.garvevex.ime.databinding.ItemKey26BindingImpl;
import com.garvevex.ime.databinding.ItemKey9BindingImpl;
import com.garvevex.ime.databinding.ItemKey9BindingLandImpl;
import com.garvevex.ime.databinding.ItemKeyNumberBindingImpl;
import com.garvevex.ime.databinding.ItemKeyNumberBindingLandImpl;
import com.garvevex.ime.databinding.ItemKeyboardHiGridBindingImpl;
import com.garvevex.ime.databinding.ItemKeyboardHiGridBindingLandImpl;
import com.garvevex.ime.databinding.ItemPopupKey9BindingImpl;
import com.garvevex.ime.databinding.ItemRelationBindingImpl;
import com.garvevex.ime.databinding.ItemSidebarCandidateBindingImpl;
import com.garvevex.ime.databinding.ItemSidebarSymbolBindingImpl;
import com.garvevex.ime.databinding.ItemSidebarSymbolPagerBindingImpl;
import com.garvevex.ime.databinding.ItemSuperWordingReplyBindingImpl;
import com.garvevex.ime.databinding.ItemSuperWordingReplyFooterBindingImpl;
import com.garvevex.ime.databinding.ItemSuperWordingReplyFooterBindingLandImpl;
import com.garvevex.ime.databinding.ItemSuperWordingRoleImeBindingImpl;
import com.garvevex.ime.databinding.ItemSymbolBarBindingImpl;
import com.garvevex.ime.databinding.PopClearBindingImpl;
import com.garvevex.ime.databinding.PopClearBindingLandImpl;
import com.garvevex.ime.databinding.PopupKey9BindingImpl;
import com.garvevex.ime.databinding.PopupVoiceBindingImpl;
import com.garvevex.ime.databinding.PopupVoiceBindingLandImpl;
import com.garvevex.ime.databinding.ScreenshotGuideTipsBindingImpl;
import com.garvevex.ime.databinding.ScreenshotRefreshTipsBindingImpl;
import com.garvevex.ime.databinding.SuperWordingRelationTipsBindingImpl;
import com.garvevex.ime.databinding.SwitchGuideTipsBindingImpl;
import com.garvevex.ime.databinding.TestBindingImpl;
import com.garvevex.ime.databinding.ViewVipAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, and every lookup reads static tables written only in static
 * initializers, so all instances answer every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 44, one per layout name, and the portrait and
   * landscape variants of a layout share a number. 0 is never assigned, which matters because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder treats any value of 0 or
   * less as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYPERMISSIONREQUEST = 1;

  private static final int LAYOUT_IMEANALYZEGUIDE = 2;

  /**
   * LAYOUT_IMECANDIDATE (3) is one of thirteen numbers whose case accepts both a layout and a
   * layout-land tag; the others are 7, 9, 10, 11, 14, 16, 24, 25, 26, 33, 36 and 38.
   */
  private static final int LAYOUT_IMECANDIDATE = 3;

  private static final int LAYOUT_IMECANDIDATEBAR = 4;

  private static final int LAYOUT_IMECLIPBAR = 5;

  private static final int LAYOUT_IMECONTAINERNUMBER = 6;

  private static final int LAYOUT_IMEHANDWRITE = 7;

  private static final int LAYOUT_IMEKEY26 = 8;

  private static final int LAYOUT_IMEKEY9 = 9;

  private static final int LAYOUT_IMEKEYSYMBOL = 10;

  private static final int LAYOUT_IMEMENUBAR = 11;

  private static final int LAYOUT_IMENUMBER26 = 12;

  private static final int LAYOUT_IMENUMBERONLY = 13;

  private static final int LAYOUT_IMEROOTLAYOUT = 14;

  private static final int LAYOUT_IMESELECTRELATION = 15;

  private static final int LAYOUT_IMESUPERWORDINGBAR = 16;

  private static final int LAYOUT_IMESUPERWORDINGREPLY = 17;

  private static final int LAYOUT_IMESYMBOLBAR = 18;

  private static final int LAYOUT_IMEVOICEBAR = 19;

  private static final int LAYOUT_ITEMCANDIDATEBAR = 20;

  private static final int LAYOUT_ITEMCANDIDATECHANGEWORDING = 21;

  private static final int LAYOUT_ITEMCANDIDATELINE = 22;

  private static final int LAYOUT_ITEMKEY26 = 23;

  private static final int LAYOUT_ITEMKEY9 = 24;

  private static final int LAYOUT_ITEMKEYNUMBER = 25;

  private static final int LAYOUT_ITEMKEYBOARDHIGRID = 26;

  private static final int LAYOUT_ITEMPOPUPKEY9 = 27;

  private static final int LAYOUT_ITEMRELATION = 28;

  private static final int LAYOUT_ITEMSIDEBARCANDIDATE = 29;

  private static final int LAYOUT_ITEMSIDEBARSYMBOL = 30;

  private static final int LAYOUT_ITEMSIDEBARSYMBOLPAGER = 31;

  private static final int LAYOUT_ITEMSUPERWORDINGREPLY = 32;

  private static final int LAYOUT_ITEMSUPERWORDINGREPLYFOOTER = 33;

  private static final int LAYOUT_ITEMSUPERWORDINGROLEIME = 34;

  private static final int LAYOUT_ITEMSYMBOLBAR = 35;

  private static final int LAYOUT_POPCLEAR = 36;

  /**
   * LAYOUT_POPUPKEY9 (37) is the only number handled by both getDataBinder overloads, because its
   * binding class is built from an array of root views.
   */
  private static final int LAYOUT_POPUPKEY9 = 37;

  private static final int LAYOUT_POPUPVOICE = 38;

  private static final int LAYOUT_SCREENSHOTGUIDETIPS = 39;

  private static final int LAYOUT_SCREENSHOTREFRESHTIPS = 40;

  private static final int LAYOUT_SUPERWORDINGRELATIONTIPS = 41;

  private static final int LAYOUT_SWITCHGUIDETIPS = 42;

  private static final int LAYOUT_TEST = 43;

  /**
   * A new layout needs a constant after this one, a put in the static block below, a case in
   * getDataBinder and its tags in InnerLayoutIdLookup. Reusing a number would send two layouts to
   * the same switch case.
   */
  private static final int LAYOUT_VIEWVIPAD = 44;

  /**
   * Maps the arbitrary R.layout resource ids to the small local numbers above, so the switch can
   * branch on them. The initial capacity 44 matches the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Each R.layout id is entered once however many configuration variants the layout has, because
    // all variants of a layout share one resource id; only the root view's tag later tells them
    // apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_request, LAYOUT_ACTIVITYPERMISSIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_analyze_guide, LAYOUT_IMEANALYZEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_candidate, LAYOUT_IMECANDIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_candidate_bar, LAYOUT_IMECANDIDATEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_clip_bar, LAYOUT_IMECLIPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_container_number, LAYOUT_IMECONTAINERNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_hand_write, LAYOUT_IMEHANDWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_key_26, LAYOUT_IMEKEY26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_key_9, LAYOUT_IMEKEY9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_key_symbol, LAYOUT_IMEKEYSYMBOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_menu_bar, LAYOUT_IMEMENUBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_number_26, LAYOUT_IMENUMBER26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_number_only, LAYOUT_IMENUMBERONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_root_layout, LAYOUT_IMEROOTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_select_relation, LAYOUT_IMESELECTRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_super_wording_bar, LAYOUT_IMESUPERWORDINGBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_super_wording_reply, LAYOUT_IMESUPERWORDINGREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_symbol_bar, LAYOUT_IMESYMBOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ime_voice_bar, LAYOUT_IMEVOICEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_candidate_bar, LAYOUT_ITEMCANDIDATEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_candidate_change_wording, LAYOUT_ITEMCANDIDATECHANGEWORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_candidate_line, LAYOUT_ITEMCANDIDATELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_key_26, LAYOUT_ITEMKEY26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_key_9, LAYOUT_ITEMKEY9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_key_number, LAYOUT_ITEMKEYNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyboard_hi_grid, LAYOUT_ITEMKEYBOARDHIGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popup_key_9, LAYOUT_ITEMPOPUPKEY9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relation, LAYOUT_ITEMRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sidebar_candidate, LAYOUT_ITEMSIDEBARCANDIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sidebar_symbol, LAYOUT_ITEMSIDEBARSYMBOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sidebar_symbol_pager, LAYOUT_ITEMSIDEBARSYMBOLPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_super_wording_reply, LAYOUT_ITEMSUPERWORDINGREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_super_wording_reply_footer, LAYOUT_ITEMSUPERWORDINGREPLYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_super_wording_role_ime, LAYOUT_ITEMSUPERWORDINGROLEIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_symbol_bar, LAYOUT_ITEMSYMBOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_clear, LAYOUT_POPCLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_key_9, LAYOUT_POPUPKEY9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_voice, LAYOUT_POPUPVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screenshot_guide_tips, LAYOUT_SCREENSHOTGUIDETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screenshot_refresh_tips, LAYOUT_SCREENSHOTREFRESHTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_wording_relation_tips, LAYOUT_SUPERWORDINGRELATIONTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_guide_tips, LAYOUT_SWITCHGUIDETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test, LAYOUT_TEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_ad, LAYOUT_VIEWVIPAD);
  }

  /**
   * Builds the binding for a single inflated root view. The resource id picks a switch case, and
   * the root's tag must then equal one of the strings that case accepts; the string that matches
   * decides which class is constructed. For example, R.layout.ime_key_9 looks up 9. A tag of
   * "layout-land/ime_key_9_0" matches the first test and yields ImeKey9BindingLandImpl, while
   * "layout/ime_key_9_0" fails that test, matches the second and yields ImeKey9BindingImpl. An id
   * that is not in the table returns null rather than throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a resource id that was never put, so any layout not listed
    // above arrives here as 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. For a known layout a missing tag is an error rather than
      // a reason to return null, so the caller gets a RuntimeException instead of an unbound view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws IllegalArgumentException, and all 44
      // numbers have a case. Control therefore reaches the final return null only for ids absent
      // from INTERNAL_LAYOUT_ID_LOOKUP.
      switch(localizedLayoutId) {
        // Tags have the form folder/name_0, where the folder is layout or layout-land and name is
        // the layout's file name. This case accepts only the portrait tag of
        // activity_permission_request.
        case  LAYOUT_ACTIVITYPERMISSIONREQUEST: {
          // The test is written as constant.equals(tag), so a tag of any type can be passed in. A
          // tag that is not a String, or a String with another folder or suffix, fails the test
          // and reaches the throw below.
          if("layout/activity_permission_request_0".equals(tag)) {
            return new ActivityPermissionRequestBindingImpl(component, view);
          }
          // The message includes the received tag, so the string that failed to match can be read
          // directly from the exception.
          throw new IllegalArgumentException("The tag for activity_permission_request is invalid. Received: " + tag);
        }
        case  LAYOUT_IMEANALYZEGUIDE: {
          if("layout/ime_analyze_guide_0".equals(tag)) {
            return new ImeAnalyzeGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_analyze_guide is invalid. Received: " + tag);
        }
        // ime_candidate also has a landscape class. "layout-land/ime_candidate_0" builds
        // ImeCandidateBindingLandImpl, "layout/ime_candidate_0" builds ImeCandidateBindingImpl,
        // and any other tag throws. The two tests are exclusive, so their order does not change
        // the result.
        case  LAYOUT_IMECANDIDATE: {
          if("layout-land/ime_candidate_0".equals(tag)) {
            return new ImeCandidateBindingLandImpl(component, view);
          }
          if("layout/ime_candidate_0".equals(tag)) {
            return new ImeCandidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_candidate is invalid. Received: " + tag);
        }
        case  LAYOUT_IMECANDIDATEBAR: {
          if("layout/ime_candidate_bar_0".equals(tag)) {
            return new ImeCandidateBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_candidate_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_IMECLIPBAR: {
          if("layout/ime_clip_bar_0".equals(tag)) {
            return new ImeClipBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_clip_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_IMECONTAINERNUMBER: {
          if("layout/ime_container_number_0".equals(tag)) {
            return new ImeContainerNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_container_number is invalid. Received: " + tag);
        }
        // Both classes here bind the same resource id, and the method's return type is
        // ViewDataBinding, so a caller that needs either concrete class must check which one it
        // received.
        case  LAYOUT_IMEHANDWRITE: {
          if("layout-land/ime_hand_write_0".equals(tag)) {
            return new ImeHandWriteBindingLandImpl(component, view);
          }
          if("layout/ime_hand_write_0".equals(tag)) {
            return new ImeHandWriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_hand_write is invalid. Received: " + tag);
        }
        // ime_key_26 accepts only its portrait tag. A root tagged "layout-land/ime_key_26_0" is
        // rejected with IllegalArgumentException rather than falling back to ImeKey26BindingImpl.
        case  LAYOUT_IMEKEY26: {
          if("layout/ime_key_26_0".equals(tag)) {
            return new ImeKey26BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_key_26 is invalid. Received: " + tag);
        }
        case  LAYOUT_IMEKEY9: {
          if("layout-land/ime_key_9_0".equals(tag)) {
            return new ImeKey9BindingLandImpl(component, view);
          }
          if("layout/ime_key_9_0".equals(tag)) {
            return new ImeKey9BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_key_9 is invalid. Received: " + tag);
        }
        // Here the portrait tag is tested before the landscape tag, the reverse of ime_candidate.
        // Each tag equals at most one of the two strings, so the order has no effect on which
        // class is returned.
        case  LAYOUT_IMEKEYSYMBOL: {
          if("layout/ime_key_symbol_0".equals(tag)) {
            return new ImeKeySymbolBindingImpl(component, view);
          }
          if("layout-land/ime_key_symbol_0".equals(tag)) {
            return new ImeKeySymbolBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_key_symbol is invalid. Received: " + tag);
        }
        case  LAYOUT_IMEMENUBAR: {
          if("layout/ime_menu_bar_0".equals(tag)) {
            return new ImeMenuBarBindingImpl(component, view);
          }
          if("layout-land/ime_menu_bar_0".equals(tag)) {
            return new ImeMenuBarBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_menu_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_IMENUMBER26: {
          if("layout/ime_number_26_0".equals(tag)) {
            return new ImeNumber26BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_number_26 is invalid. Received: " + tag);
        }
        case  LAYOUT_IMENUMBERONLY: {
          if("layout/ime_number_only_0".equals(tag)) {
            return new ImeNumberOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_number_only is invalid. Received: " + tag);
        }
        // Trace: R.layout.ime_root_layout gives 14. The tag "layout/ime_root_layout_0" returns
        // ImeRootLayoutBindingImpl at once. The tag "layout-land/ime_root_layout_0" fails the
        // first test and returns ImeRootLayoutBindingLandImpl.
        case  LAYOUT_IMEROOTLAYOUT: {
          if("layout/ime_root_layout_0".equals(tag)) {
            return new ImeRootLayoutBindingImpl(component, view);
          }
          if("layout-land/ime_root_layout_0".equals(tag)) {
            return new ImeRootLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_root_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMESELECTRELATION: {
          if("layout/ime_select_relation_0".equals(tag)) {
            return new ImeSelectRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_select_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_IMESUPERWORDINGBAR: {
          if("layout/ime_super_wording_bar_0".equals(tag)) {
            return new ImeSuperWordingBarBindingImpl(component, view);
          }
          if("layout-land/ime_super_wording_bar_0".equals(tag)) {
            return new ImeSuperWordingBarBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_super_wording_bar is invalid. Received: " + tag);
        }
        // Single-variant cases such as this one have exactly one accepted string, so any
        // configuration folder other than layout makes them throw.
        case  LAYOUT_IMESUPERWORDINGREPLY: {
          if("layout/ime_super_wording_reply_0".equals(tag)) {
            return new ImeSuperWordingReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_super_wording_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_IMESYMBOLBAR: {
          if("layout/ime_symbol_bar_0".equals(tag)) {
            return new ImeSymbolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_symbol_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_IMEVOICEBAR: {
          if("layout/ime_voice_bar_0".equals(tag)) {
            return new ImeVoiceBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ime_voice_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCANDIDATEBAR: {
          if("layout/item_candidate_bar_0".equals(tag)) {
            return new ItemCandidateBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_candidate_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCANDIDATECHANGEWORDING: {
          if("layout/item_candidate_change_wording_0".equals(tag)) {
            return new ItemCandidateChangeWordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_candidate_change_wording is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCANDIDATELINE: {
          if("layout/item_candidate_line_0".equals(tag)) {
            return new ItemCandidateLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_candidate_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEY26: {
          if("layout/item_key_26_0".equals(tag)) {
            return new ItemKey26BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key_26 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEY9: {
          if("layout/item_key_9_0".equals(tag)) {
            return new ItemKey9BindingImpl(component, view);
          }
          if("layout-land/item_key_9_0".equals(tag)) {
            return new ItemKey9BindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key_9 is invalid. Received: " + tag);
        }
        // As with ime_candidate, the landscape tag is tested first. A root carrying either tag
        // maps back to R.layout.item_key_number through getLayoutId.
        case  LAYOUT_ITEMKEYNUMBER: {
          if("layout-land/item_key_number_0".equals(tag)) {
            return new ItemKeyNumberBindingLandImpl(component, view);
          }
          if("layout/item_key_number_0".equals(tag)) {
            return new ItemKeyNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBOARDHIGRID: {
          if("layout/item_keyboard_hi_grid_0".equals(tag)) {
            return new ItemKeyboardHiGridBindingImpl(component, view);
          }
          if("layout-land/item_keyboard_hi_grid_0".equals(tag)) {
            return new ItemKeyboardHiGridBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_keyboard_hi_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPKEY9: {
          if("layout/item_popup_key_9_0".equals(tag)) {
            return new ItemPopupKey9BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_key_9 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRELATION: {
          if("layout/item_relation_0".equals(tag)) {
            return new ItemRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIDEBARCANDIDATE: {
          if("layout/item_sidebar_candidate_0".equals(tag)) {
            return new ItemSidebarCandidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sidebar_candidate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIDEBARSYMBOL: {
          if("layout/item_sidebar_symbol_0".equals(tag)) {
            return new ItemSidebarSymbolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sidebar_symbol is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIDEBARSYMBOLPAGER: {
          if("layout/item_sidebar_symbol_pager_0".equals(tag)) {
            return new ItemSidebarSymbolPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sidebar_symbol_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERWORDINGREPLY: {
          if("layout/item_super_wording_reply_0".equals(tag)) {
            return new ItemSuperWordingReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_super_wording_reply is invalid. Received: " + tag);
        }
        // item_super_wording_reply_footer has a landscape class, while item_super_wording_reply at
        // case 32 accepts only its portrait tag. The two layouts are resolved independently even
        // though their names overlap.
        case  LAYOUT_ITEMSUPERWORDINGREPLYFOOTER: {
          if("layout-land/item_super_wording_reply_footer_0".equals(tag)) {
            return new ItemSuperWordingReplyFooterBindingLandImpl(component, view);
          }
          if("layout/item_super_wording_reply_footer_0".equals(tag)) {
            return new ItemSuperWordingReplyFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_super_wording_reply_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERWORDINGROLEIME: {
          if("layout/item_super_wording_role_ime_0".equals(tag)) {
            return new ItemSuperWordingRoleImeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_super_wording_role_ime is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYMBOLBAR: {
          if("layout/item_symbol_bar_0".equals(tag)) {
            return new ItemSymbolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_symbol_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCLEAR: {
          if("layout-land/pop_clear_0".equals(tag)) {
            return new PopClearBindingLandImpl(component, view);
          }
          if("layout/pop_clear_0".equals(tag)) {
            return new PopClearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_clear is invalid. Received: " + tag);
        }
        // The binding class for popup_key_9 takes a View array, so the single root is wrapped in a
        // one-element array. The tag checked is the one already read from view, which is the same
        // view the array overload would read as views[0].
        case  LAYOUT_POPUPKEY9: {
          if("layout/popup_key_9_0".equals(tag)) {
            return new PopupKey9BindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for popup_key_9 is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPVOICE: {
          if("layout-land/popup_voice_0".equals(tag)) {
            return new PopupVoiceBindingLandImpl(component, view);
          }
          if("layout/popup_voice_0".equals(tag)) {
            return new PopupVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_voice is invalid. Received: " + tag);
        }
        // The tips layouts from here to switch_guide_tips each accept a single portrait tag.
        case  LAYOUT_SCREENSHOTGUIDETIPS: {
          if("layout/screenshot_guide_tips_0".equals(tag)) {
            return new ScreenshotGuideTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screenshot_guide_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSHOTREFRESHTIPS: {
          if("layout/screenshot_refresh_tips_0".equals(tag)) {
            return new ScreenshotRefreshTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screenshot_refresh_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERWORDINGRELATIONTIPS: {
          if("layout/super_wording_relation_tips_0".equals(tag)) {
            return new SuperWordingRelationTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_wording_relation_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHGUIDETIPS: {
          if("layout/switch_guide_tips_0".equals(tag)) {
            return new SwitchGuideTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_guide_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_TEST: {
          if("layout/test_0".equals(tag)) {
            return new TestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIPAD: {
          if("layout/view_vip_ad_0".equals(tag)) {
            return new ViewVipAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_vip_ad is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Null signals that
    // this mapper does not know the layout, as opposed to the exceptions above, which signal a
    // known layout with a bad tag.
    return null;
  }

  /**
   * Builds the binding for a layout inflated into several root views. Only popup_key_9 is handled.
   * Every other resource id, known here or not, returns null, and a null or empty array returns
   * null before any lookup. The tag is read from views[0] alone, so the first root decides whether
   * the tag is valid.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null check must come first, since views.length would throw on a null array. The length
    // check keeps views[0] from throwing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // A known layout other than popup_key_9, such as ime_key_9 (9), gets past the test below but
    // matches no case in the switch and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] must be non-null and carry the tag; the tags of the other elements are never
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_POPUPKEY9: {
          if("layout/popup_key_9_0".equals(tag)) {
            // The whole array is passed on, so the binding receives every root, not only the one
            // whose tag was checked.
            return new PopupKey9BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for popup_key_9 is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids, and for known ids other than popup_key_9 after the switch finds no
    // case.
    return null;
  }

  /**
   * Reverses the tag naming used in getDataBinder: given a root view tag, returns the R.layout id
   * of the layout that carries it. Both variants of a layout map to one id, so
   * "layout/pop_clear_0" and "layout-land/pop_clear_0" both return R.layout.pop_clear.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, and 0 is also the answer for any tag missing
    // from the table.
    if (tag == null) {
      return 0;
    }
    // This first reference to InnerLayoutIdLookup loads that nested class. Its 57-entry map is
    // therefore built on the first getLayoutId call, not when DataBinderMapperImpl itself is
    // initialized.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null; returning tmpVal directly as an int would
    // throw NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. The table holds only id 0, named "_all", so
   * SparseArray.get yields null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Null is passed straight through for unknown ids, so callers must handle a missing name.
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding fresh instances of three other mappers: one from the
   * androidx data binding base adapters and two from other packages this module uses. The initial
   * capacity 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zl.recyclerviewext.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names for convertBrIdToString. Like InnerLayoutIdLookup, it is
   * initialized only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Only id 0 has a name here, so every other binding variable id is unnamed for this mapper.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, holding one entry per accepted tag. That is 44
   * portrait tags plus 13 landscape tags, 57 in all, which matches the initial capacity. Every key
   * is also a string that getDataBinder accepts, so the two must be changed together when a layout
   * gains or loses a variant.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      sKeys.put("layout/activity_permission_request_0", com.garvevex.ime.R.layout.activity_permission_request);
      sKeys.put("layout/ime_analyze_guide_0", com.garvevex.ime.R.layout.ime_analyze_guide);
      // The landscape and portrait tags of ime_candidate are two keys with the same value. The
      // resource id alone therefore cannot say which variant a root view came from.
      sKeys.put("layout-land/ime_candidate_0", com.garvevex.ime.R.layout.ime_candidate);
      sKeys.put("layout/ime_candidate_0", com.garvevex.ime.R.layout.ime_candidate);
      sKeys.put("layout/ime_candidate_bar_0", com.garvevex.ime.R.layout.ime_candidate_bar);
      sKeys.put("layout/ime_clip_bar_0", com.garvevex.ime.R.layout.ime_clip_bar);
      sKeys.put("layout/ime_container_number_0", com.garvevex.ime.R.layout.ime_container_number);
      sKeys.put("layout-land/ime_hand_write_0", com.garvevex.ime.R.layout.ime_hand_write);
      sKeys.put("layout/ime_hand_write_0", com.garvevex.ime.R.layout.ime_hand_write);
      sKeys.put("layout/ime_key_26_0", com.garvevex.ime.R.layout.ime_key_26);
      sKeys.put("layout-land/ime_key_9_0", com.garvevex.ime.R.layout.ime_key_9);
      sKeys.put("layout/ime_key_9_0", com.garvevex.ime.R.layout.ime_key_9);
      sKeys.put("layout/ime_key_symbol_0", com.garvevex.ime.R.layout.ime_key_symbol);
      sKeys.put("layout-land/ime_key_symbol_0", com.garvevex.ime.R.layout.ime_key_symbol);
      sKeys.put("layout/ime_menu_bar_0", com.garvevex.ime.R.layout.ime_menu_bar);
      sKeys.put("layout-land/ime_menu_bar_0", com.garvevex.ime.R.layout.ime_menu_bar);
      sKeys.put("layout/ime_number_26_0", com.garvevex.ime.R.layout.ime_number_26);
      sKeys.put("layout/ime_number_only_0", com.garvevex.ime.R.layout.ime_number_only);
      sKeys.put("layout/ime_root_layout_0", com.garvevex.ime.R.layout.ime_root_layout);
      sKeys.put("layout-land/ime_root_layout_0", com.garvevex.ime.R.layout.ime_root_layout);
      sKeys.put("layout/ime_select_relation_0", com.garvevex.ime.R.layout.ime_select_relation);
      sKeys.put("layout/ime_super_wording_bar_0", com.garvevex.ime.R.layout.ime_super_wording_bar);
      sKeys.put("layout-land/ime_super_wording_bar_0", com.garvevex.ime.R.layout.ime_super_wording_bar);
      sKeys.put("layout/ime_super_wording_reply_0", com.garvevex.ime.R.layout.ime_super_wording_reply);
      sKeys.put("layout/ime_symbol_bar_0", com.garvevex.ime.R.layout.ime_symbol_bar);
      sKeys.put("layout/ime_voice_bar_0", com.garvevex.ime.R.layout.ime_voice_bar);
      sKeys.put("layout/item_candidate_bar_0", com.garvevex.ime.R.layout.item_candidate_bar);
      sKeys.put("layout/item_candidate_change_wording_0", com.garvevex.ime.R.layout.item_candidate_change_wording);
      sKeys.put("layout/item_candidate_line_0", com.garvevex.ime.R.layout.item_candidate_line);
      sKeys.put("layout/item_key_26_0", com.garvevex.ime.R.layout.item_key_26);
      sKeys.put("layout/item_key_9_0", com.garvevex.ime.R.layout.item_key_9);
      sKeys.put("layout-land/item_key_9_0", com.garvevex.ime.R.layout.item_key_9);
      // These puts follow the order of the tests in getDataBinder, landscape first for
      // item_key_number. In a HashMap the order of puts has no effect on lookups.
      sKeys.put("layout-land/item_key_number_0", com.garvevex.ime.R.layout.item_key_number);
      sKeys.put("layout/item_key_number_0", com.garvevex.ime.R.layout.item_key_number);
      sKeys.put("layout/item_keyboard_hi_grid_0", com.garvevex.ime.R.layout.item_keyboard_hi_grid);
      sKeys.put("layout-land/item_keyboard_hi_grid_0", com.garvevex.ime.R.layout.item_keyboard_hi_grid);
      sKeys.put("layout/item_popup_key_9_0", com.garvevex.ime.R.layout.item_popup_key_9);
      sKeys.put("layout/item_relation_0", com.garvevex.ime.R.layout.item_relation);
      sKeys.put("layout/item_sidebar_candidate_0", com.garvevex.ime.R.layout.item_sidebar_candidate);
      sKeys.put("layout/item_sidebar_symbol_0", com.garvevex.ime.R.layout.item_sidebar_symbol);
      sKeys.put("layout/item_sidebar_symbol_pager_0", com.garvevex.ime.R.layout.item_sidebar_symbol_pager);
      sKeys.put("layout/item_super_wording_reply_0", com.garvevex.ime.R.layout.item_super_wording_reply);
      sKeys.put("layout-land/item_super_wording_reply_footer_0", com.garvevex.ime.R.layout.item_super_wording_reply_footer);
      sKeys.put("layout/item_super_wording_reply_footer_0", com.garvevex.ime.R.layout.item_super_wording_reply_footer);
      sKeys.put("layout/item_super_wording_role_ime_0", com.garvevex.ime.R.layout.item_super_wording_role_ime);
      sKeys.put("layout/item_symbol_bar_0", com.garvevex.ime.R.layout.item_symbol_bar);
      sKeys.put("layout-land/pop_clear_0", com.garvevex.ime.R.layout.pop_clear);
      sKeys.put("layout/pop_clear_0", com.garvevex.ime.R.layout.pop_clear);
      // popup_key_9 has a single tag, and both getDataBinder overloads test for it, so a root
      // found by this tag can be bound through either overload.
      sKeys.put("layout/popup_key_9_0", com.garvevex.ime.R.layout.popup_key_9);
      sKeys.put("layout-land/popup_voice_0", com.garvevex.ime.R.layout.popup_voice);
      sKeys.put("layout/popup_voice_0", com.garvevex.ime.R.layout.popup_voice);
      sKeys.put("layout/screenshot_guide_tips_0", com.garvevex.ime.R.layout.screenshot_guide_tips);
      sKeys.put("layout/screenshot_refresh_tips_0", com.garvevex.ime.R.layout.screenshot_refresh_tips);
      sKeys.put("layout/super_wording_relation_tips_0", com.garvevex.ime.R.layout.super_wording_relation_tips);
      sKeys.put("layout/switch_guide_tips_0", com.garvevex.ime.R.layout.switch_guide_tips);
      // Each remaining key is a portrait-only tag and maps to its own layout's resource id.
      sKeys.put("layout/test_0", com.garvevex.ime.R.layout.test);
      sKeys.put("layout/view_vip_ad_0", com.garvevex.ime.R.layout.view_vip_ad);
    }
  }
}
