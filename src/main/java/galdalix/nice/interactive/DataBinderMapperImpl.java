/*
 * Builds the binding object for an inflated layout and maps a layout's tag string back to its
 * resource id. In getDataBinder, a layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a
 * dense local id. That local id picks one of two switch helpers by groups of 50, and the helper
 * checks the root view's tag before it constructs that layout's binding class. getLayoutId reads
 * the reverse direction from InnerLayoutIdLookup, convertBrIdToString reads the one-entry
 * InnerBrLookup, and collectDependencies supplies one more mapper. Every table is static, filled
 * by a static initializer and only read afterwards, so calls share no mutable instance state.
 */
package galdalix.nice.interactive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicBindingImpl;
import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicCoupleVideoBindingImpl;
import galdalix.nice.interactive.databinding.ActivityFaceSwapMagicVideoBindingImpl;
import galdalix.nice.interactive.databinding.ActivityGaldalixDashBoardBindingImpl;
import galdalix.nice.interactive.databinding.ActivityLoginBindingImpl;
import galdalix.nice.interactive.databinding.ActivityOpenLinkBrowserBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySaveAndShareEditingPhotoBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySaveAndShareFaceBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySaveAndShareStickerBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySaveAndShareVideoFaceBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySavedFaceswapBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySearchFaceSwapMagicBindingImpl;
import galdalix.nice.interactive.databinding.ActivityShareSavedCollectionBindingImpl;
import galdalix.nice.interactive.databinding.ActivitySplashScreenBindingImpl;
import galdalix.nice.interactive.databinding.ActivityWelcomeScreenBindingImpl;
import galdalix.nice.interactive.databinding.DialogSelectGradiantBgBindingImpl;
import galdalix.nice.interactive.databinding.FragmentAddShadowFilterOnImageBindingImpl;
import galdalix.nice.interactive.databinding.FragmentBGRemoveProcessBackgroundBindingImpl;
import galdalix.nice.interactive.databinding.FragmentBlackAndWhiteToColorBindingImpl;
import galdalix.nice.interactive.databinding.FragmentCategoryListBindingImpl;
import galdalix.nice.interactive.databinding.FragmentFaceSwapHomeBindingImpl;
import galdalix.nice.interactive.databinding.FragmentGaldalixDashBoardBindingImpl;
import galdalix.nice.interactive.databinding.FragmentFeedbackBindingImpl;
import galdalix.nice.interactive.databinding.FragmentGifListBindingImpl;
import galdalix.nice.interactive.databinding.FragmentLoadCatDataBindingImpl;
import galdalix.nice.interactive.databinding.FragmentLoadGifVideoDataBindingImpl;
import galdalix.nice.interactive.databinding.FragmentProfileBindingImpl;
import galdalix.nice.interactive.databinding.FragmentRemoveBackgroundBindingImpl;
import galdalix.nice.interactive.databinding.FragmentSearchPhotoBindingImpl;
import galdalix.nice.interactive.databinding.FragmentSwipCategoryBindingImpl;
import galdalix.nice.interactive.databinding.FragmentSwipGifVideoCategoryBindingImpl;
import galdalix.nice.interactive.databinding.ItemAiToolsDataBindingImpl;
import galdalix.nice.interactive.databinding.ItemBetterQualityImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemCategoryBindingImpl;
import galdalix.nice.interactive.databinding.ItemCategoryThemeImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemChangeBgImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemDownloaodFaceswapHeaderSectionBindingImpl;
import galdalix.nice.interactive.databinding.ItemFaceSwapTabThemesBindingImpl;
import galdalix.nice.interactive.databinding.ItemFilterByCatBindingImpl;
import galdalix.nice.interactive.databinding.ItemGalleryImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemGifCategoryImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemHomeCategoryBindingImpl;
import galdalix.nice.interactive.databinding.ItemHomeCategoryImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemHomeDashboardImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemLanguagesBindingImpl;
import galdalix.nice.interactive.databinding.ItemLayoutFaceSwapMagicBindingImpl;
import galdalix.nice.interactive.databinding.ItemLoadingBindingImpl;
import galdalix.nice.interactive.databinding.ItemNewTodayDataBindingImpl;
import galdalix.nice.interactive.databinding.ItemPlaincolorBgImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemProAnimChildBindingImpl;
import galdalix.nice.interactive.databinding.ItemProPlanFeatureBindingImpl;
import galdalix.nice.interactive.databinding.ItemProPlanPricingBindingImpl;
import galdalix.nice.interactive.databinding.ItemRelatedDataThemeBindingImpl;
import galdalix.nice.interactive.databinding.ItemSavedCollectionBindingImpl;
import galdalix.nice.interactive.databinding.ItemSavedFaceBindingImpl;
import galdalix.nice.interactive.databinding.ItemSearchImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemSelectFaceBindingImpl;
import galdalix.nice.interactive.databinding.ItemSelectgradiantBgImageBindingImpl;
import galdalix.nice.interactive.databinding.ItemSwipeViewpagerBindingImpl;
import galdalix.nice.interactive.databinding.LayoutCustomAlertDialogBindingImpl;
import galdalix.nice.interactive.databinding.LayoutFaceSwapTabItemBindingImpl;
import galdalix.nice.interactive.databinding.LayoutFilterListBindingImpl;
import galdalix.nice.interactive.databinding.LayoutShimmerLoadingBindingImpl;
import galdalix.nice.interactive.databinding.LayoutShimmerLoadingFaceSwapBindingImpl;
import galdalix.nice.interactive.databinding.LayoutUpdateAppDialogBindingImpl;
import galdalix.nice.interactive.databinding.LlFaceSwapMagicBindingImpl;
import galdalix.nice.interactive.databinding.LlSearchFaceSwapMagicBindingImpl;
import galdalix.nice.interactive.databinding.LlTopToolbarBindingImpl;
import galdalix.nice.interactive.databinding.LlVideoFaceSwapMagicBindingImpl;
import galdalix.nice.interactive.databinding.NativeAdUnifiedBindingImpl;
import galdalix.nice.interactive.databinding.NativeAdUnifiedForDialogBindingImpl;
import galdalix.nice.interactive.databinding.PopupAddPhotoFromGalleryBindingImpl;
import galdalix.nice.interactive.databinding.PopupBetterQualityImagesBindingImpl;
import galdalix.nice.interactive.databinding.PopupBgRemoveProgressBindingImpl;
import galdalix.nice.interactive.databinding.PopupChangesNotSavedBindingImpl;
import galdalix.nice.interactive.databinding.PopupCustomProgressBindingImpl;
import galdalix.nice.interactive.databinding.PopupFilterDataBindingImpl;
import galdalix.nice.interactive.databinding.PopupLoadingBindingImpl;
import galdalix.nice.interactive.databinding.PopupLoginBindingImpl;
import galdalix.nice.interactive.databinding.PopupNoFaceDetectedBindingImpl;
import galdalix.nice.interactive.databinding.PopupRateUsBindingImpl;
import galdalix.nice.interactive.databinding.PopupSavePhotoBindingImpl;
import galdalix.nice.interactive.databinding.PopupSelectFaceBindingImpl;
import galdalix.nice.interactive.databinding.PopupSelectLanguageBindingImpl;
import galdalix.nice.interactive.databinding.PopupSetWallpaperBindingImpl;
import galdalix.nice.interactive.databinding.PopupShareAppAlertBindingImpl;
import galdalix.nice.interactive.databinding.PopupShowRewardAdsBindingImpl;
import galdalix.nice.interactive.databinding.RawSelectLanguageBindingImpl;
import galdalix.nice.interactive.databinding.SliderLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layout resource ids to their binding classes. Each layout gets a local id from 1
 * to 89. Each tag string accepted by the two helper switches must also be a key in
 * InnerLayoutIdLookup. The three tables must stay in step when a layout is added, renamed or
 * removed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids run from 1 to 89 with no gaps. 0 is never used, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder treats 0 as "not one of ours". Ids 1 to 50 must
   * have a case in internalGetViewDataBinding0 and ids 51 to 89 a case in
   * internalGetViewDataBinding1. A constant moved across that line without moving its case makes
   * getDataBinder return null for that layout.
   */
  private static final int LAYOUT_ACTIVITYFACESWAPMAGIC = 1;

  /**
   * Value 2. Each of these constants is used in two places, its put call in the static block and
   * its case label in one helper. The value is what ties those two together, so changing it in one
   * place alone changes which case a layout reaches.
   */
  private static final int LAYOUT_ACTIVITYFACESWAPMAGICCOUPLEVIDEO = 2;

  /**
   * These are static final ints because case labels must be compile-time constants. Two constants
   * with the same value inside one switch would not compile, but a duplicate split across the two
   * helpers would compile and then route both layouts to the same group.
   */
  private static final int LAYOUT_ACTIVITYFACESWAPMAGICVIDEO = 3;

  /**
   * The put call pairs this value with R.layout.activity_galdalix_dash_board, and its case builds
   * ActivityGaldalixDashBoardBindingImpl. That pairing decides what gets built, not the spelling
   * of the constant.
   */
  private static final int LAYOUT_ACTIVITYFACEWIXDASHBOARD = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYOPENLINKBROWSER = 6;

  private static final int LAYOUT_ACTIVITYSAVEANDSHAREEDITINGPHOTO = 7;

  private static final int LAYOUT_ACTIVITYSAVEANDSHAREFACE = 8;

  private static final int LAYOUT_ACTIVITYSAVEANDSHARESTICKER = 9;

  private static final int LAYOUT_ACTIVITYSAVEANDSHAREVIDEOFACE = 10;

  private static final int LAYOUT_ACTIVITYSAVEDFACESWAP = 11;

  private static final int LAYOUT_ACTIVITYSEARCHFACESWAPMAGIC = 12;

  private static final int LAYOUT_ACTIVITYSHARESAVEDCOLLECTION = 13;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 14;

  private static final int LAYOUT_ACTIVITYWELCOMESCREEN = 15;

  private static final int LAYOUT_DIALOGSELECTGRADIANTBG = 16;

  private static final int LAYOUT_FRAGMENTADDSHADOWFILTERONIMAGE = 17;

  /**
   * Paired with R.layout.fragment_b_g_remove_process_background. The layout name splits the
   * letters as b_g, while this constant and the binding class name do not, and the tag string in
   * its case follows the layout name.
   */
  private static final int LAYOUT_FRAGMENTBGREMOVEPROCESSBACKGROUND = 18;

  private static final int LAYOUT_FRAGMENTBLACKANDWHITETOCOLOR = 19;

  private static final int LAYOUT_FRAGMENTCATEGORYLIST = 20;

  private static final int LAYOUT_FRAGMENTFACESWAPHOME = 21;

  /**
   * Like id 4, this value is paired with a galdalix dash board layout, here the fragment one, and
   * its case builds FragmentGaldalixDashBoardBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTFACEWIXDASHBOARD = 22;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 23;

  private static final int LAYOUT_FRAGMENTGIFLIST = 24;

  private static final int LAYOUT_FRAGMENTLOADCATDATA = 25;

  private static final int LAYOUT_FRAGMENTLOADGIFVIDEODATA = 26;

  private static final int LAYOUT_FRAGMENTPROFILE = 27;

  private static final int LAYOUT_FRAGMENTREMOVEBACKGROUND = 28;

  private static final int LAYOUT_FRAGMENTSEARCHPHOTO = 29;

  private static final int LAYOUT_FRAGMENTSWIPCATEGORY = 30;

  private static final int LAYOUT_FRAGMENTSWIPGIFVIDEOCATEGORY = 31;

  /**
   * Item layouts begin here at 32. Because the split falls at 50, ids 32 through 50 still go to
   * internalGetViewDataBinding0 even though the remaining item ids live in the second helper.
   */
  private static final int LAYOUT_ITEMBETTERQUALITYIMAGE = 32;

  private static final int LAYOUT_ITEMCATEGORY = 33;

  private static final int LAYOUT_ITEMCHANGEBGIMAGE = 34;

  private static final int LAYOUT_ITEMFILTERBYCAT = 35;

  private static final int LAYOUT_ITEMGALLERYIMAGE = 36;

  private static final int LAYOUT_ITEMGIFCATEGORYIMAGE = 37;

  private static final int LAYOUT_ITEMHOMECATEGORY = 38;

  private static final int LAYOUT_ITEMHOMECATEGORYIMAGE = 39;

  private static final int LAYOUT_ITEMHOMEDASHBOARDIMAGE = 40;

  /**
   * Worked route: (41 - 1) / 50 = 0 by integer division, so item_loading is built in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMLOADING = 41;

  private static final int LAYOUT_ITEMPLAINCOLORBGIMAGE = 42;

  private static final int LAYOUT_ITEMSAVEDCOLLECTION = 43;

  private static final int LAYOUT_ITEMSEARCHIMAGE = 44;

  private static final int LAYOUT_ITEMSELECTFACE = 45;

  private static final int LAYOUT_ITEMSELECTGRADIANTBGIMAGE = 46;

  private static final int LAYOUT_ITEMSWIPEVIEWPAGER = 47;

  private static final int LAYOUT_LAYOUTCUSTOMALERTDIALOG = 48;

  private static final int LAYOUT_LAYOUTFILTERLIST = 49;

  /**
   * Id 49, the next to last in group 0: (49 - 1) / 50 = 0.
   */
  private static final int LAYOUT_LAYOUTSHIMMERLOADING = 50;

  /**
   * Id 51 is the first value of group 1, since (51 - 1) / 50 = 1. The shimmer loading layouts at
   * 50 and 51 therefore sit in different helpers.
   */
  private static final int LAYOUT_LAYOUTSHIMMERLOADINGFACESWAP = 51;

  private static final int LAYOUT_LAYOUTUPDATEAPPDIALOG = 52;

  private static final int LAYOUT_LLFACESWAPMAGIC = 53;

  private static final int LAYOUT_LLSEARCHFACESWAPMAGIC = 54;

  private static final int LAYOUT_LLTOPTOOLBAR = 55;

  private static final int LAYOUT_LLVIDEOFACESWAPMAGIC = 56;

  /**
   * Ids 57 and 58 belong to two layouts whose tags share the prefix layout/native_ad_unified.
   * equals compares the whole string, so each tag matches only its own case.
   */
  private static final int LAYOUT_NATIVEADUNIFIED = 57;

  private static final int LAYOUT_NATIVEADUNIFIEDFORDIALOG = 58;

  private static final int LAYOUT_POPUPADDPHOTOFROMGALLERY = 59;

  private static final int LAYOUT_POPUPBETTERQUALITYIMAGES = 60;

  private static final int LAYOUT_POPUPBGREMOVEPROGRESS = 61;

  private static final int LAYOUT_POPUPCHANGESNOTSAVED = 62;

  private static final int LAYOUT_POPUPCUSTOMPROGRESS = 63;

  private static final int LAYOUT_POPUPFILTERDATA = 64;

  private static final int LAYOUT_POPUPLOADING = 65;

  /**
   * Worked route: (66 - 1) / 50 = 1, so popup_login is built in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_POPUPLOGIN = 66;

  private static final int LAYOUT_POPUPNOFACEDETECTED = 67;

  private static final int LAYOUT_POPUPRATEUS = 68;

  private static final int LAYOUT_POPUPSAVEPHOTO = 69;

  private static final int LAYOUT_POPUPSELECTFACE = 70;

  private static final int LAYOUT_POPUPSELECTLANGUAGE = 71;

  private static final int LAYOUT_POPUPSETWALLPAPER = 72;

  private static final int LAYOUT_POPUPSHAREAPPALERT = 73;

  private static final int LAYOUT_POPUPSHOWREWARDADS = 74;

  private static final int LAYOUT_RAWSELECTLANGUAGE = 75;

  private static final int LAYOUT_SLIDERLAYOUT = 76;

  /**
   * Ids 77 to 89 come after slider_layout in number, although several of their names would sort
   * before it alphabetically. Only the numbers matter for routing, so a new layout can take the
   * next free number, as long as it stays at or below 100 to land in the second helper.
   */
  private static final int LAYOUT_ITEMAITOOLSDATA = 77;

  private static final int LAYOUT_ITEMCATEGORYTHEMEIMAGE = 78;

  private static final int LAYOUT_ITEMDOWNLOAODFACESWAPHEADERSECTION = 79;

  private static final int LAYOUT_ITEMFACESWAPTABTHEMES = 80;

  private static final int LAYOUT_ITEMLANGUAGES = 81;

  private static final int LAYOUT_ITEMLAYOUTFACESWAPMAGIC = 82;

  private static final int LAYOUT_ITEMNEWTODAYDATA = 83;

  private static final int LAYOUT_ITEMPROANIMCHILD = 84;

  private static final int LAYOUT_ITEMPROPLANFEATURE = 85;

  private static final int LAYOUT_ITEMPROPLANPRICING = 86;

  private static final int LAYOUT_ITEMRELATEDDATATHEME = 87;

  private static final int LAYOUT_ITEMSAVEDFACE = 88;

  /**
   * Highest local id, and the reason both lookup tables are created with capacity 89. Raising it
   * means adding a put in each static block and a case in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTFACESWAPTABITEM = 89;

  /**
   * The capacity of 89 equals the number of put calls below. SparseIntArray grows past it, so it
   * is only a sizing hint. Keys are R.layout resource ids and values are the local ids declared
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(89);

  static {
    // Each put maps an R.layout id to one local id. SparseIntArray keeps its keys sorted and get
    // uses a binary search, so the order of these calls does not matter. A second put with the
    // same R.layout key would replace the earlier value rather than add an entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_swap_magic, LAYOUT_ACTIVITYFACESWAPMAGIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_swap_magic_couple_video, LAYOUT_ACTIVITYFACESWAPMAGICCOUPLEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_swap_magic_video, LAYOUT_ACTIVITYFACESWAPMAGICVIDEO);
    // The R.layout key here is the galdalix dash board activity layout, while the value is the
    // constant spelled with FACEWIX. Lookups use only the int value, so the naming difference has
    // no effect on routing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_galdalix_dash_board, LAYOUT_ACTIVITYFACEWIXDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_link_browser, LAYOUT_ACTIVITYOPENLINKBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save_and_share_editing_photo, LAYOUT_ACTIVITYSAVEANDSHAREEDITINGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save_and_share_face, LAYOUT_ACTIVITYSAVEANDSHAREFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save_and_share_sticker, LAYOUT_ACTIVITYSAVEANDSHARESTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save_and_share_video_face, LAYOUT_ACTIVITYSAVEANDSHAREVIDEOFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saved_faceswap, LAYOUT_ACTIVITYSAVEDFACESWAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_face_swap_magic, LAYOUT_ACTIVITYSEARCHFACESWAPMAGIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_saved_collection, LAYOUT_ACTIVITYSHARESAVEDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome_screen, LAYOUT_ACTIVITYWELCOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_gradiant_bg, LAYOUT_DIALOGSELECTGRADIANTBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_shadow_filter_on_image, LAYOUT_FRAGMENTADDSHADOWFILTERONIMAGE);
    // The key uses the b_g spelling of the layout resource. It must name the same resource whose
    // tag the case for id 18 checks, or a matching view would hit that case's throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_b_g_remove_process_background, LAYOUT_FRAGMENTBGREMOVEPROCESSBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_black_and_white_to_color, LAYOUT_FRAGMENTBLACKANDWHITETOCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_list, LAYOUT_FRAGMENTCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_swap_home, LAYOUT_FRAGMENTFACESWAPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_galdalix_dash_board, LAYOUT_FRAGMENTFACEWIXDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gif_list, LAYOUT_FRAGMENTGIFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_load_cat_data, LAYOUT_FRAGMENTLOADCATDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_load_gif_video_data, LAYOUT_FRAGMENTLOADGIFVIDEODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remove_background, LAYOUT_FRAGMENTREMOVEBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_photo, LAYOUT_FRAGMENTSEARCHPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swip_category, LAYOUT_FRAGMENTSWIPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swip_gif_video_category, LAYOUT_FRAGMENTSWIPGIFVIDEOCATEGORY);
    // From here on the keys are item, layout and popup resources. The values keep rising by one
    // with no gaps, which the two-helper split relies on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_better_quality_image, LAYOUT_ITEMBETTERQUALITYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_bg_image, LAYOUT_ITEMCHANGEBGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_by_cat, LAYOUT_ITEMFILTERBYCAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_image, LAYOUT_ITEMGALLERYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gif_category_image, LAYOUT_ITEMGIFCATEGORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_category, LAYOUT_ITEMHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_category_image, LAYOUT_ITEMHOMECATEGORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_dashboard_image, LAYOUT_ITEMHOMEDASHBOARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plaincolor_bg_image, LAYOUT_ITEMPLAINCOLORBGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saved_collection, LAYOUT_ITEMSAVEDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_image, LAYOUT_ITEMSEARCHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_face, LAYOUT_ITEMSELECTFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectgradiant_bg_image, LAYOUT_ITEMSELECTGRADIANTBGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_swipe_viewpager, LAYOUT_ITEMSWIPEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_alert_dialog, LAYOUT_LAYOUTCUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_filter_list, LAYOUT_LAYOUTFILTERLIST);
    // Last entry routed to the first helper, value 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shimmer_loading, LAYOUT_LAYOUTSHIMMERLOADING);
    // First entry routed to the second helper, value 51. An id added between here and the end must
    // get its case in internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shimmer_loading_face_swap, LAYOUT_LAYOUTSHIMMERLOADINGFACESWAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_update_app_dialog, LAYOUT_LAYOUTUPDATEAPPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ll_face_swap_magic, LAYOUT_LLFACESWAPMAGIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ll_search_face_swap_magic, LAYOUT_LLSEARCHFACESWAPMAGIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ll_top_toolbar, LAYOUT_LLTOPTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ll_video_face_swap_magic, LAYOUT_LLVIDEOFACESWAPMAGIC);
    // Two resource ids that share a name prefix are still distinct int keys, so these two puts do
    // not collide in the array.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_unified, LAYOUT_NATIVEADUNIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_unified_for_dialog, LAYOUT_NATIVEADUNIFIEDFORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_add_photo_from_gallery, LAYOUT_POPUPADDPHOTOFROMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_better_quality_images, LAYOUT_POPUPBETTERQUALITYIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_bg_remove_progress, LAYOUT_POPUPBGREMOVEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_changes_not_saved, LAYOUT_POPUPCHANGESNOTSAVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_custom_progress, LAYOUT_POPUPCUSTOMPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filter_data, LAYOUT_POPUPFILTERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_loading, LAYOUT_POPUPLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_login, LAYOUT_POPUPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_no_face_detected, LAYOUT_POPUPNOFACEDETECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_rate_us, LAYOUT_POPUPRATEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_save_photo, LAYOUT_POPUPSAVEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_select_face, LAYOUT_POPUPSELECTFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_select_language, LAYOUT_POPUPSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_set_wallpaper, LAYOUT_POPUPSETWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_share_app_alert, LAYOUT_POPUPSHAREAPPALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_show_reward_ads, LAYOUT_POPUPSHOWREWARDADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raw_select_language, LAYOUT_RAWSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slider_layout, LAYOUT_SLIDERLAYOUT);
    // The values jump back into the item names here but keep counting upward from 77. A key left
    // out of this block would make getDataBinder return null for that layout even though its case
    // exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_tools_data, LAYOUT_ITEMAITOOLSDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_theme_image, LAYOUT_ITEMCATEGORYTHEMEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_downloaod_faceswap_header_section, LAYOUT_ITEMDOWNLOAODFACESWAPHEADERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_swap_tab_themes, LAYOUT_ITEMFACESWAPTABTHEMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_languages, LAYOUT_ITEMLANGUAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_face_swap_magic, LAYOUT_ITEMLAYOUTFACESWAPMAGIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_today_data, LAYOUT_ITEMNEWTODAYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pro_anim_child, LAYOUT_ITEMPROANIMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pro_plan_feature, LAYOUT_ITEMPROPLANFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pro_plan_pricing, LAYOUT_ITEMPROPLANPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_related_data_theme, LAYOUT_ITEMRELATEDDATATHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saved_face, LAYOUT_ITEMSAVEDFACE);
    // Final put, value 89. Any layout resource id not stored in this block returns 0 from get and
    // is treated as not handled by this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_face_swap_tab_item, LAYOUT_LAYOUTFACESWAPTABITEM);
  }

  /**
   * Resolves layoutId to a local id, requires the root view to carry a tag and hands both to the
   * helper for that id's group. Example: R.layout.popup_login gives local id 66, (66 - 1) / 50 =
   * 1, and internalGetViewDataBinding1 compares the tag with "layout/popup_login_0". For an id
   * that is not registered, the method returns null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // One binary search over the sorted R.layout keys. The result is a value from 1 to 89 for any
    // registered layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is at least 1, so this test and a test against 0 would accept the same
    // ids.
    if(localizedLayoutId > 0) {
      // The tag is read here, before the split, so that both helpers rely on one null check
      // instead of each making its own.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag stops here with a RuntimeException before any helper runs. The helpers
        // therefore never see null, and their equals calls on string literals would not throw on
        // it anyway.
        throw new RuntimeException("view must have a tag");
      }
      // The layouts are split into groups of 50 across the two helper methods
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values for the split: local id 1 gives (1 - 1) / 50 = 0, and local id 50 gives 49 /
      // 50 = 0, so both go to helper 0. Local id 51 gives 50 / 50 = 1, and local id 89 gives 88 /
      // 50 = 1, so both go to helper 1. Ids up to 100 would still land in helper 1. Id 101 would
      // give index 2, which neither branch handles, so getDataBinder would return null.
      if(methodIndex == 0) {
        // The helper either returns a new binding, throws IllegalArgumentException on a tag
        // mismatch, or returns null for an id without a case.
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Only two groups exist. The local ids stop at 89, so no index above 1 is produced today.
      if(methodIndex == 1) {
        // Local ids 51 to 89 arrive here, and so would ids up to 100 if they were ever registered.
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for an unregistered layoutId, and for a local id whose group index is neither 0 nor
    // 1.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case compares the tag with the one string that its layout's
   * root must carry, builds that layout's binding class on a match, and otherwise throws
   * IllegalArgumentException naming the layout and the received tag. The tag strings are the same
   * keys that InnerLayoutIdLookup maps back to R.layout ids, so renaming a layout means changing
   * the string in both places.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case block ends in either return or throw, so no case falls through into the next.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYFACESWAPMAGIC: {
        // The string literal is the receiver of equals, so a tag that is not a String simply fails
        // the comparison. It then reaches the throw below, and the message carries the tag's
        // string form.
        if ("layout/activity_face_swap_magic_0".equals(tag)) {
          return new ActivityFaceSwapMagicBindingImpl(component, view);
        }
        // A view inflated from another layout, or a tag that ends in anything other than _0, ends
        // here rather than being bound to the wrong class.
        throw new IllegalArgumentException("The tag for activity_face_swap_magic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACESWAPMAGICCOUPLEVIDEO: {
        if ("layout/activity_face_swap_magic_couple_video_0".equals(tag)) {
          return new ActivityFaceSwapMagicCoupleVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face_swap_magic_couple_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACESWAPMAGICVIDEO: {
        if ("layout/activity_face_swap_magic_video_0".equals(tag)) {
          return new ActivityFaceSwapMagicVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face_swap_magic_video is invalid. Received: " + tag);
      }
      // Local id 4 reaches this case. The tag compared is the galdalix dash board activity tag,
      // matching the resource stored for id 4 in the put calls.
      case  LAYOUT_ACTIVITYFACEWIXDASHBOARD: {
        if ("layout/activity_galdalix_dash_board_0".equals(tag)) {
          return new ActivityGaldalixDashBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_galdalix_dash_board is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENLINKBROWSER: {
        if ("layout/activity_open_link_browser_0".equals(tag)) {
          return new ActivityOpenLinkBrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_link_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEANDSHAREEDITINGPHOTO: {
        if ("layout/activity_save_and_share_editing_photo_0".equals(tag)) {
          return new ActivitySaveAndShareEditingPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_and_share_editing_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEANDSHAREFACE: {
        if ("layout/activity_save_and_share_face_0".equals(tag)) {
          return new ActivitySaveAndShareFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_and_share_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEANDSHARESTICKER: {
        if ("layout/activity_save_and_share_sticker_0".equals(tag)) {
          return new ActivitySaveAndShareStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_and_share_sticker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEANDSHAREVIDEOFACE: {
        if ("layout/activity_save_and_share_video_face_0".equals(tag)) {
          return new ActivitySaveAndShareVideoFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_and_share_video_face is invalid. Received: " + tag);
      }
      // The tag has faceswap as one word, as in the resource name activity_saved_faceswap. Since
      // comparison is exact, the spelling used elsewhere for face_swap layouts does not apply
      // here.
      case  LAYOUT_ACTIVITYSAVEDFACESWAP: {
        if ("layout/activity_saved_faceswap_0".equals(tag)) {
          return new ActivitySavedFaceswapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_saved_faceswap is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHFACESWAPMAGIC: {
        if ("layout/activity_search_face_swap_magic_0".equals(tag)) {
          return new ActivitySearchFaceSwapMagicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_face_swap_magic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHARESAVEDCOLLECTION: {
        if ("layout/activity_share_saved_collection_0".equals(tag)) {
          return new ActivityShareSavedCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_saved_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHSCREEN: {
        if ("layout/activity_splash_screen_0".equals(tag)) {
          return new ActivitySplashScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOMESCREEN: {
        if ("layout/activity_welcome_screen_0".equals(tag)) {
          return new ActivityWelcomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTGRADIANTBG: {
        if ("layout/dialog_select_gradiant_bg_0".equals(tag)) {
          return new DialogSelectGradiantBgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_gradiant_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDSHADOWFILTERONIMAGE: {
        if ("layout/fragment_add_shadow_filter_on_image_0".equals(tag)) {
          return new FragmentAddShadowFilterOnImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_shadow_filter_on_image is invalid. Received: " + tag);
      }
      // The tag keeps the split b_g spelling of the resource name. A tag written with bg would
      // fall through to the throw.
      case  LAYOUT_FRAGMENTBGREMOVEPROCESSBACKGROUND: {
        if ("layout/fragment_b_g_remove_process_background_0".equals(tag)) {
          return new FragmentBGRemoveProcessBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_b_g_remove_process_background is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLACKANDWHITETOCOLOR: {
        if ("layout/fragment_black_and_white_to_color_0".equals(tag)) {
          return new FragmentBlackAndWhiteToColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_black_and_white_to_color is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYLIST: {
        if ("layout/fragment_category_list_0".equals(tag)) {
          return new FragmentCategoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFACESWAPHOME: {
        if ("layout/fragment_face_swap_home_0".equals(tag)) {
          return new FragmentFaceSwapHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_swap_home is invalid. Received: " + tag);
      }
      // Local id 22 reaches this case, checking the fragment variant of the galdalix dash board
      // tag.
      case  LAYOUT_FRAGMENTFACEWIXDASHBOARD: {
        if ("layout/fragment_galdalix_dash_board_0".equals(tag)) {
          return new FragmentGaldalixDashBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_galdalix_dash_board is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACK: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGIFLIST: {
        if ("layout/fragment_gif_list_0".equals(tag)) {
          return new FragmentGifListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gif_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOADCATDATA: {
        if ("layout/fragment_load_cat_data_0".equals(tag)) {
          return new FragmentLoadCatDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_load_cat_data is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOADGIFVIDEODATA: {
        if ("layout/fragment_load_gif_video_data_0".equals(tag)) {
          return new FragmentLoadGifVideoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_load_gif_video_data is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOVEBACKGROUND: {
        if ("layout/fragment_remove_background_0".equals(tag)) {
          return new FragmentRemoveBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remove_background is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHPHOTO: {
        if ("layout/fragment_search_photo_0".equals(tag)) {
          return new FragmentSearchPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSWIPCATEGORY: {
        if ("layout/fragment_swip_category_0".equals(tag)) {
          return new FragmentSwipCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_swip_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSWIPGIFVIDEOCATEGORY: {
        if ("layout/fragment_swip_gif_video_category_0".equals(tag)) {
          return new FragmentSwipGifVideoCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_swip_gif_video_category is invalid. Received: " + tag);
      }
      // First item layout handled by this helper. Ids 32 to 50 are item and layout pieces that
      // still fall under the 50-id cut.
      case  LAYOUT_ITEMBETTERQUALITYIMAGE: {
        if ("layout/item_better_quality_image_0".equals(tag)) {
          return new ItemBetterQualityImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_better_quality_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORY: {
        if ("layout/item_category_0".equals(tag)) {
          return new ItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHANGEBGIMAGE: {
        if ("layout/item_change_bg_image_0".equals(tag)) {
          return new ItemChangeBgImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_change_bg_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERBYCAT: {
        if ("layout/item_filter_by_cat_0".equals(tag)) {
          return new ItemFilterByCatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_by_cat is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGALLERYIMAGE: {
        if ("layout/item_gallery_image_0".equals(tag)) {
          return new ItemGalleryImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGIFCATEGORYIMAGE: {
        if ("layout/item_gif_category_image_0".equals(tag)) {
          return new ItemGifCategoryImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gif_category_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMECATEGORY: {
        if ("layout/item_home_category_0".equals(tag)) {
          return new ItemHomeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMECATEGORYIMAGE: {
        if ("layout/item_home_category_image_0".equals(tag)) {
          return new ItemHomeCategoryImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_category_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEDASHBOARDIMAGE: {
        if ("layout/item_home_dashboard_image_0".equals(tag)) {
          return new ItemHomeDashboardImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_dashboard_image is invalid. Received: " + tag);
      }
      // Worked example of a full round trip: getLayoutId("layout/item_loading_0") gives
      // R.layout.item_loading, getDataBinder maps that to local id 41, and (41 - 1) / 50 = 0
      // routes here. The same string then passes this check and ItemLoadingBindingImpl is built.
      case  LAYOUT_ITEMLOADING: {
        if ("layout/item_loading_0".equals(tag)) {
          return new ItemLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAINCOLORBGIMAGE: {
        if ("layout/item_plaincolor_bg_image_0".equals(tag)) {
          return new ItemPlaincolorBgImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plaincolor_bg_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSAVEDCOLLECTION: {
        if ("layout/item_saved_collection_0".equals(tag)) {
          return new ItemSavedCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_saved_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHIMAGE: {
        if ("layout/item_search_image_0".equals(tag)) {
          return new ItemSearchImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTFACE: {
        if ("layout/item_select_face_0".equals(tag)) {
          return new ItemSelectFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_face is invalid. Received: " + tag);
      }
      // This tag has selectgradiant as one word, while id 16 uses dialog_select_gradiant_bg. Each
      // string must match its own layout name character for character.
      case  LAYOUT_ITEMSELECTGRADIANTBGIMAGE: {
        if ("layout/item_selectgradiant_bg_image_0".equals(tag)) {
          return new ItemSelectgradiantBgImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selectgradiant_bg_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSWIPEVIEWPAGER: {
        if ("layout/item_swipe_viewpager_0".equals(tag)) {
          return new ItemSwipeViewpagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_swipe_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCUSTOMALERTDIALOG: {
        if ("layout/layout_custom_alert_dialog_0".equals(tag)) {
          return new LayoutCustomAlertDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERLIST: {
        if ("layout/layout_filter_list_0".equals(tag)) {
          return new LayoutFilterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_list is invalid. Received: " + tag);
      }
      // Case for id 50, the last one this helper can receive. A case for 51 or more placed in this
      // switch would never be reached, because getDataBinder sends those ids to the other helper.
      case  LAYOUT_LAYOUTSHIMMERLOADING: {
        if ("layout/layout_shimmer_loading_0".equals(tag)) {
          return new LayoutShimmerLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shimmer_loading is invalid. Received: " + tag);
      }
    }
    // All 50 ids from 1 to 50 have a case above, so getDataBinder cannot reach this line with the
    // current table. It would be reached only for an id in that range whose case was removed.
    return null;
  }

  /**
   * Handles local ids 51 to 89, from LAYOUT_LAYOUTSHIMMERLOADINGFACESWAP through
   * LAYOUT_LAYOUTFACESWAPTABITEM. It follows the same tag-check-then-construct pattern as the first
   * helper. A new layout with local id 90 to 100 belongs in this switch.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Case order here follows the numeric order of the constants from 51 to 89. Order does not
    // matter to a switch, but it makes a missing id easier to spot.
    switch(localizedLayoutId) {
      // Id 51, the first in this group: (51 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTSHIMMERLOADINGFACESWAP: {
        if ("layout/layout_shimmer_loading_face_swap_0".equals(tag)) {
          return new LayoutShimmerLoadingFaceSwapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shimmer_loading_face_swap is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPDATEAPPDIALOG: {
        if ("layout/layout_update_app_dialog_0".equals(tag)) {
          return new LayoutUpdateAppDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_update_app_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LLFACESWAPMAGIC: {
        if ("layout/ll_face_swap_magic_0".equals(tag)) {
          return new LlFaceSwapMagicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ll_face_swap_magic is invalid. Received: " + tag);
      }
      case  LAYOUT_LLSEARCHFACESWAPMAGIC: {
        if ("layout/ll_search_face_swap_magic_0".equals(tag)) {
          return new LlSearchFaceSwapMagicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ll_search_face_swap_magic is invalid. Received: " + tag);
      }
      case  LAYOUT_LLTOPTOOLBAR: {
        if ("layout/ll_top_toolbar_0".equals(tag)) {
          return new LlTopToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ll_top_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LLVIDEOFACESWAPMAGIC: {
        if ("layout/ll_video_face_swap_magic_0".equals(tag)) {
          return new LlVideoFaceSwapMagicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ll_video_face_swap_magic is invalid. Received: " + tag);
      }
      // The tag for id 57 is a prefix of the tag for id 58. equals compares whole strings, so
      // "layout/native_ad_unified_for_dialog_0" does not satisfy this case.
      case  LAYOUT_NATIVEADUNIFIED: {
        if ("layout/native_ad_unified_0".equals(tag)) {
          return new NativeAdUnifiedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for native_ad_unified is invalid. Received: " + tag);
      }
      case  LAYOUT_NATIVEADUNIFIEDFORDIALOG: {
        if ("layout/native_ad_unified_for_dialog_0".equals(tag)) {
          return new NativeAdUnifiedForDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for native_ad_unified_for_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPADDPHOTOFROMGALLERY: {
        if ("layout/popup_add_photo_from_gallery_0".equals(tag)) {
          return new PopupAddPhotoFromGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_add_photo_from_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPBETTERQUALITYIMAGES: {
        if ("layout/popup_better_quality_images_0".equals(tag)) {
          return new PopupBetterQualityImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_better_quality_images is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPBGREMOVEPROGRESS: {
        if ("layout/popup_bg_remove_progress_0".equals(tag)) {
          return new PopupBgRemoveProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_bg_remove_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCHANGESNOTSAVED: {
        if ("layout/popup_changes_not_saved_0".equals(tag)) {
          return new PopupChangesNotSavedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_changes_not_saved is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCUSTOMPROGRESS: {
        if ("layout/popup_custom_progress_0".equals(tag)) {
          return new PopupCustomProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_custom_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFILTERDATA: {
        if ("layout/popup_filter_data_0".equals(tag)) {
          return new PopupFilterDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_filter_data is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPLOADING: {
        if ("layout/popup_loading_0".equals(tag)) {
          return new PopupLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_loading is invalid. Received: " + tag);
      }
      // Target of the worked route for popup_login in getDataBinder: local id 66 lands here, and
      // the tag must be exactly "layout/popup_login_0".
      case  LAYOUT_POPUPLOGIN: {
        if ("layout/popup_login_0".equals(tag)) {
          return new PopupLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_login is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPNOFACEDETECTED: {
        if ("layout/popup_no_face_detected_0".equals(tag)) {
          return new PopupNoFaceDetectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_no_face_detected is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPRATEUS: {
        if ("layout/popup_rate_us_0".equals(tag)) {
          return new PopupRateUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_rate_us is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSAVEPHOTO: {
        if ("layout/popup_save_photo_0".equals(tag)) {
          return new PopupSavePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_save_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSELECTFACE: {
        if ("layout/popup_select_face_0".equals(tag)) {
          return new PopupSelectFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_select_face is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSELECTLANGUAGE: {
        if ("layout/popup_select_language_0".equals(tag)) {
          return new PopupSelectLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSETWALLPAPER: {
        if ("layout/popup_set_wallpaper_0".equals(tag)) {
          return new PopupSetWallpaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_set_wallpaper is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSHAREAPPALERT: {
        if ("layout/popup_share_app_alert_0".equals(tag)) {
          return new PopupShareAppAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_share_app_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSHOWREWARDADS: {
        if ("layout/popup_show_reward_ads_0".equals(tag)) {
          return new PopupShowRewardAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_show_reward_ads is invalid. Received: " + tag);
      }
      // The layout name begins with raw, and the tag follows that name exactly. A tag built from
      // any other spelling would fail this check.
      case  LAYOUT_RAWSELECTLANGUAGE: {
        if ("layout/raw_select_language_0".equals(tag)) {
          return new RawSelectLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_select_language is invalid. Received: " + tag);
      }
      // Id 76 is the last of the popup and widget run. The item cases that follow continue at 77
      // without a gap.
      case  LAYOUT_SLIDERLAYOUT: {
        if ("layout/slider_layout_0".equals(tag)) {
          return new SliderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for slider_layout is invalid. Received: " + tag);
      }
      // Id 77 begins the second run of item layouts. These were numbered after slider_layout, so
      // their cases sit here rather than next to the other item cases in the first helper.
      case  LAYOUT_ITEMAITOOLSDATA: {
        if ("layout/item_ai_tools_data_0".equals(tag)) {
          return new ItemAiToolsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ai_tools_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYTHEMEIMAGE: {
        if ("layout/item_category_theme_image_0".equals(tag)) {
          return new ItemCategoryThemeImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_theme_image is invalid. Received: " + tag);
      }
      // The tag must match the resource name character for character, as in
      // item_downloaod_faceswap_header_section. Changing it in one table only would make this
      // check throw.
      case  LAYOUT_ITEMDOWNLOAODFACESWAPHEADERSECTION: {
        if ("layout/item_downloaod_faceswap_header_section_0".equals(tag)) {
          return new ItemDownloaodFaceswapHeaderSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_downloaod_faceswap_header_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACESWAPTABTHEMES: {
        if ("layout/item_face_swap_tab_themes_0".equals(tag)) {
          return new ItemFaceSwapTabThemesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_swap_tab_themes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANGUAGES: {
        if ("layout/item_languages_0".equals(tag)) {
          return new ItemLanguagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_languages is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTFACESWAPMAGIC: {
        if ("layout/item_layout_face_swap_magic_0".equals(tag)) {
          return new ItemLayoutFaceSwapMagicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_face_swap_magic is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWTODAYDATA: {
        if ("layout/item_new_today_data_0".equals(tag)) {
          return new ItemNewTodayDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_today_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROANIMCHILD: {
        if ("layout/item_pro_anim_child_0".equals(tag)) {
          return new ItemProAnimChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pro_anim_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROPLANFEATURE: {
        if ("layout/item_pro_plan_feature_0".equals(tag)) {
          return new ItemProPlanFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pro_plan_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROPLANPRICING: {
        if ("layout/item_pro_plan_pricing_0".equals(tag)) {
          return new ItemProPlanPricingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pro_plan_pricing is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRELATEDDATATHEME: {
        if ("layout/item_related_data_theme_0".equals(tag)) {
          return new ItemRelatedDataThemeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_related_data_theme is invalid. Received: " + tag);
      }
      // Id 88. Like every case, it builds a new binding object on each call and never reuses an
      // earlier one.
      case  LAYOUT_ITEMSAVEDFACE: {
        if ("layout/item_saved_face_0".equals(tag)) {
          return new ItemSavedFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_saved_face is invalid. Received: " + tag);
      }
      // Case for id 89, the highest registered value. (89 - 1) / 50 = 1, so it is the last id this
      // helper receives today.
      case  LAYOUT_LAYOUTFACESWAPTABITEM: {
        if ("layout/layout_face_swap_tab_item_0".equals(tag)) {
          return new LayoutFaceSwapTabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_face_swap_tab_item is invalid. Received: " + tag);
      }
    }
    // Reached only when a local id outside 51 to 89 is passed in. As in the first helper, the
    // result is null rather than an exception.
    return null;
  }

  /**
   * Variant for a layout bound from several root views. It returns null for a null or empty array
   * and for an unregistered layoutId. For a registered id it requires views[0] to carry a tag, and
   * then it also returns null, because no case here dispatches through the array form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw ArrayIndexOutOfBoundsException on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-view form, with 0 meaning the id is not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other entries of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The same RuntimeException as in the single-view form, thrown before the method returns
        // null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check. Given "layout/popup_login_0" it returns R.layout.popup_login, and
   * for null or an unknown tag it returns 0, the same not-found value the SparseIntArray lookups
   * give.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key and return null, but returning here first also avoids
    // loading InnerLayoutIdLookup for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup, which runs its static block and fills the
    // map. Until then the 89 string keys are never built.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the null test selects 0 first.
    // Any found value is an R.layout id, which can be passed straight back into getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Only id 0 is stored, and it
   * gives "_all"; any other id returns null, as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and runs its static block.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call, holding a fresh instance of the base adapters
   * mapper from the androidx data binding library. Callers may change the returned list without
   * affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is named with its full package because its simple name, DataBinderMapperImpl, is
    // the same as this class's name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first reads sKeys.
   * Java initializes a class on first access to one of its non-constant static fields.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the one put in the static block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only entry is key 0 with the name "_all". Every other key stays absent.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-resource direction, the inverse of INTERNAL_LAYOUT_ID_LOOKUP's
   * resource-to-local-id direction. Its values are R.layout ids, not local ids. Because it is a
   * separate nested class, its 89 entries are built only on the first getLayoutId call with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(89) rounds the table up to 128 buckets. With the default load factor of 0.75, it
     * resizes only after 96 entries. The 89 puts below therefore never trigger a rehash, and about
     * 7 more layouts could be added before one would.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(89);

    static {
      // Each key is "layout/", then the resource name, then "_0". It is the same literal that the
      // matching switch case compares against the root view's tag.
      sKeys.put("layout/activity_face_swap_magic_0", R.layout.activity_face_swap_magic);
      sKeys.put("layout/activity_face_swap_magic_couple_video_0", R.layout.activity_face_swap_magic_couple_video);
      sKeys.put("layout/activity_face_swap_magic_video_0", R.layout.activity_face_swap_magic_video);
      // Key and value both use the galdalix dash board activity name. The FACEWIX constant does
      // not appear in this map at all.
      sKeys.put("layout/activity_galdalix_dash_board_0", R.layout.activity_galdalix_dash_board);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_open_link_browser_0", R.layout.activity_open_link_browser);
      sKeys.put("layout/activity_save_and_share_editing_photo_0", R.layout.activity_save_and_share_editing_photo);
      sKeys.put("layout/activity_save_and_share_face_0", R.layout.activity_save_and_share_face);
      sKeys.put("layout/activity_save_and_share_sticker_0", R.layout.activity_save_and_share_sticker);
      sKeys.put("layout/activity_save_and_share_video_face_0", R.layout.activity_save_and_share_video_face);
      sKeys.put("layout/activity_saved_faceswap_0", R.layout.activity_saved_faceswap);
      sKeys.put("layout/activity_search_face_swap_magic_0", R.layout.activity_search_face_swap_magic);
      sKeys.put("layout/activity_share_saved_collection_0", R.layout.activity_share_saved_collection);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/activity_welcome_screen_0", R.layout.activity_welcome_screen);
      sKeys.put("layout/dialog_select_gradiant_bg_0", R.layout.dialog_select_gradiant_bg);
      sKeys.put("layout/fragment_add_shadow_filter_on_image_0", R.layout.fragment_add_shadow_filter_on_image);
      // The key keeps the b_g spelling, so it matches the tag checked in the case for id 18.
      sKeys.put("layout/fragment_b_g_remove_process_background_0", R.layout.fragment_b_g_remove_process_background);
      sKeys.put("layout/fragment_black_and_white_to_color_0", R.layout.fragment_black_and_white_to_color);
      sKeys.put("layout/fragment_category_list_0", R.layout.fragment_category_list);
      sKeys.put("layout/fragment_face_swap_home_0", R.layout.fragment_face_swap_home);
      sKeys.put("layout/fragment_galdalix_dash_board_0", R.layout.fragment_galdalix_dash_board);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_gif_list_0", R.layout.fragment_gif_list);
      sKeys.put("layout/fragment_load_cat_data_0", R.layout.fragment_load_cat_data);
      sKeys.put("layout/fragment_load_gif_video_data_0", R.layout.fragment_load_gif_video_data);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_remove_background_0", R.layout.fragment_remove_background);
      sKeys.put("layout/fragment_search_photo_0", R.layout.fragment_search_photo);
      sKeys.put("layout/fragment_swip_category_0", R.layout.fragment_swip_category);
      sKeys.put("layout/fragment_swip_gif_video_category_0", R.layout.fragment_swip_gif_video_category);
      sKeys.put("layout/item_better_quality_image_0", R.layout.item_better_quality_image);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_change_bg_image_0", R.layout.item_change_bg_image);
      sKeys.put("layout/item_filter_by_cat_0", R.layout.item_filter_by_cat);
      sKeys.put("layout/item_gallery_image_0", R.layout.item_gallery_image);
      sKeys.put("layout/item_gif_category_image_0", R.layout.item_gif_category_image);
      sKeys.put("layout/item_home_category_0", R.layout.item_home_category);
      sKeys.put("layout/item_home_category_image_0", R.layout.item_home_category_image);
      sKeys.put("layout/item_home_dashboard_image_0", R.layout.item_home_dashboard_image);
      sKeys.put("layout/item_loading_0", R.layout.item_loading);
      sKeys.put("layout/item_plaincolor_bg_image_0", R.layout.item_plaincolor_bg_image);
      sKeys.put("layout/item_saved_collection_0", R.layout.item_saved_collection);
      sKeys.put("layout/item_search_image_0", R.layout.item_search_image);
      sKeys.put("layout/item_select_face_0", R.layout.item_select_face);
      sKeys.put("layout/item_selectgradiant_bg_image_0", R.layout.item_selectgradiant_bg_image);
      sKeys.put("layout/item_swipe_viewpager_0", R.layout.item_swipe_viewpager);
      sKeys.put("layout/layout_custom_alert_dialog_0", R.layout.layout_custom_alert_dialog);
      sKeys.put("layout/layout_filter_list_0", R.layout.layout_filter_list);
      // Entry for local id 50. This map has no notion of the 50-id split; it maps every tag to its
      // resource regardless of which helper later builds the binding.
      sKeys.put("layout/layout_shimmer_loading_0", R.layout.layout_shimmer_loading);
      // The key differs from the previous one only by its suffix. HashMap compares whole keys, so
      // the two never overwrite each other.
      sKeys.put("layout/layout_shimmer_loading_face_swap_0", R.layout.layout_shimmer_loading_face_swap);
      sKeys.put("layout/layout_update_app_dialog_0", R.layout.layout_update_app_dialog);
      sKeys.put("layout/ll_face_swap_magic_0", R.layout.ll_face_swap_magic);
      sKeys.put("layout/ll_search_face_swap_magic_0", R.layout.ll_search_face_swap_magic);
      sKeys.put("layout/ll_top_toolbar_0", R.layout.ll_top_toolbar);
      sKeys.put("layout/ll_video_face_swap_magic_0", R.layout.ll_video_face_swap_magic);
      // This key and the next share a prefix but are distinct keys, each mapped to its own
      // resource.
      sKeys.put("layout/native_ad_unified_0", R.layout.native_ad_unified);
      sKeys.put("layout/native_ad_unified_for_dialog_0", R.layout.native_ad_unified_for_dialog);
      sKeys.put("layout/popup_add_photo_from_gallery_0", R.layout.popup_add_photo_from_gallery);
      sKeys.put("layout/popup_better_quality_images_0", R.layout.popup_better_quality_images);
      sKeys.put("layout/popup_bg_remove_progress_0", R.layout.popup_bg_remove_progress);
      sKeys.put("layout/popup_changes_not_saved_0", R.layout.popup_changes_not_saved);
      sKeys.put("layout/popup_custom_progress_0", R.layout.popup_custom_progress);
      sKeys.put("layout/popup_filter_data_0", R.layout.popup_filter_data);
      sKeys.put("layout/popup_loading_0", R.layout.popup_loading);
      // Example lookup: getLayoutId("layout/popup_login_0") returns the value stored here,
      // R.layout.popup_login.
      sKeys.put("layout/popup_login_0", R.layout.popup_login);
      sKeys.put("layout/popup_no_face_detected_0", R.layout.popup_no_face_detected);
      sKeys.put("layout/popup_rate_us_0", R.layout.popup_rate_us);
      sKeys.put("layout/popup_save_photo_0", R.layout.popup_save_photo);
      sKeys.put("layout/popup_select_face_0", R.layout.popup_select_face);
      sKeys.put("layout/popup_select_language_0", R.layout.popup_select_language);
      sKeys.put("layout/popup_set_wallpaper_0", R.layout.popup_set_wallpaper);
      sKeys.put("layout/popup_share_app_alert_0", R.layout.popup_share_app_alert);
      sKeys.put("layout/popup_show_reward_ads_0", R.layout.popup_show_reward_ads);
      sKeys.put("layout/raw_select_language_0", R.layout.raw_select_language);
      sKeys.put("layout/slider_layout_0", R.layout.slider_layout);
      // Entries for local ids 77 to 89 start here, in the same order as their constants. Order in
      // a HashMap has no effect on lookups.
      sKeys.put("layout/item_ai_tools_data_0", R.layout.item_ai_tools_data);
      sKeys.put("layout/item_category_theme_image_0", R.layout.item_category_theme_image);
      sKeys.put("layout/item_downloaod_faceswap_header_section_0", R.layout.item_downloaod_faceswap_header_section);
      sKeys.put("layout/item_face_swap_tab_themes_0", R.layout.item_face_swap_tab_themes);
      sKeys.put("layout/item_languages_0", R.layout.item_languages);
      sKeys.put("layout/item_layout_face_swap_magic_0", R.layout.item_layout_face_swap_magic);
      sKeys.put("layout/item_new_today_data_0", R.layout.item_new_today_data);
      sKeys.put("layout/item_pro_anim_child_0", R.layout.item_pro_anim_child);
      sKeys.put("layout/item_pro_plan_feature_0", R.layout.item_pro_plan_feature);
      sKeys.put("layout/item_pro_plan_pricing_0", R.layout.item_pro_plan_pricing);
      sKeys.put("layout/item_related_data_theme_0", R.layout.item_related_data_theme);
      // A repeated key anywhere in this block would replace the earlier value, leaving fewer than
      // 89 entries and one tag resolving to the wrong resource.
      sKeys.put("layout/item_saved_face_0", R.layout.item_saved_face);
      // Last of the 89 entries, matching LAYOUT_LAYOUTFACESWAPTABITEM = 89. The count here, in
      // INTERNAL_LAYOUT_ID_LOOKUP and in the two switches combined must all be equal.
      sKeys.put("layout/layout_face_swap_tab_item_0", R.layout.layout_face_swap_tab_item);
    }
  }
}
