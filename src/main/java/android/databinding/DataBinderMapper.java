/*
 * Maps Android data-binding layouts to their generated binding classes. getLayoutId turns a root
 * view tag such as "layout/activity_main_0" into a layout resource id. getDataBinder(component,
 * view, layoutId) turns that id into a binding object by calling the static bind method of the
 * matching generated class. convertBrIdToString turns a numeric property id into its name by
 * indexing a fixed array. A caller starting from a tag must call getLayoutId first; its 0 result
 * for an unknown tag is never a valid Android resource id, so it reaches the default branch and
 * yields null.
 */
package android.databinding;

import android.view.View;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ActivityAboutBinding;
import com.garnevia.sslapp.databinding.ActivityChangNicknameBinding;
import com.garnevia.sslapp.databinding.ActivityChangPwdBinding;
import com.garnevia.sslapp.databinding.ActivityFeedbackBinding;
import com.garnevia.sslapp.databinding.ActivityForgetPwdBinding;
import com.garnevia.sslapp.databinding.ActivityInputphoneBinding;
import com.garnevia.sslapp.databinding.ActivityLoadingBinding;
import com.garnevia.sslapp.databinding.ActivityLoginBinding;
import com.garnevia.sslapp.databinding.ActivityMainBinding;
import com.garnevia.sslapp.databinding.ActivityPersonBinding;
import com.garnevia.sslapp.databinding.ActivityRegisterBinding;
import com.garnevia.sslapp.databinding.ActivitySendtextBinding;
import com.garnevia.sslapp.databinding.ActivitySplashBinding;
import com.garnevia.sslapp.databinding.ActivitySpotDetailBinding;
import com.garnevia.sslapp.databinding.ActivitySystemsetBinding;
import com.garnevia.sslapp.databinding.ActivityTousuBinding;
import com.garnevia.sslapp.databinding.ActivityWaitformsgBinding;
import com.garnevia.sslapp.databinding.ActivityWebBinding;
import com.garnevia.sslapp.databinding.BottomBarBinding;
import com.garnevia.sslapp.databinding.DidiTagSelectBinding;
import com.garnevia.sslapp.databinding.FragmentDidiBinding;
import com.garnevia.sslapp.databinding.FragmentMainBinding;
import com.garnevia.sslapp.databinding.FragmentMapModelBinding;
import com.garnevia.sslapp.databinding.FragmentPersonalBinding;
import com.garnevia.sslapp.databinding.HtmlErrorBinding;
import com.garnevia.sslapp.databinding.IncludeTitlebarBinding;
import com.garnevia.sslapp.databinding.MapSelectView01Binding;
import com.garnevia.sslapp.databinding.MapSelectViewAllBinding;
import com.garnevia.sslapp.databinding.MapTitleBarBinding;
import com.garnevia.sslapp.databinding.PopBinding;
import com.garnevia.sslapp.databinding.ShareboardBinding;
import com.garnevia.sslapp.databinding.TitleBarBinding;
import com.garnevia.sslapp.databinding.ViewDialogBinding;
import com.garnevia.sslapp.databinding.ViewDidiAudioBinding;
import com.garnevia.sslapp.databinding.ViewDidiTextBinding;
import com.garnevia.sslapp.databinding.ViewItemBinding;
import com.garnevia.sslapp.databinding.ViewMapItemBinding;
import com.garnevia.sslapp.databinding.ViewMapItemJustNavBinding;
import com.garnevia.sslapp.databinding.ViewMapItemStoreBinding;
import com.garnevia.sslapp.databinding.ViewMapRecyclerviewBinding;
import com.garnevia.sslapp.databinding.ViewMarkerBinding;
import com.garnevia.sslapp.databinding.ViewTextBottomBinding;
import com.garnevia.sslapp.databinding.ViewWaitformsg2Binding;

/**
 * Package-private, with a public no-argument constructor and no instance fields, so every instance
 * behaves the same and one shared instance can serve all lookups.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class from layoutId alone and never inspects the view, so the caller must
   * pass the id of the layout the view was actually inflated from. Each bind call expects the view
   * to be that layout's root. An id with no case returns null instead of throwing, so callers must
   * check the result before use.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    ViewDataBinding dataBinding;
    // Using R.layout fields as case labels needs them to be compile-time constants, which holds
    // for an application module's R class; in a library module those fields are not final and this
    // switch would not compile.
    switch(layoutId) {
      // Every case assigns and breaks, so the order of cases does not change any result. For
      // example, R.layout.activity_login selects the case two steps below and returns
      // ActivityLoginBinding.bind(view, component).
      case R.layout.activity_about:
        dataBinding = ActivityAboutBinding.bind(view, component); break;
      case R.layout.activity_chang_nickname:
        dataBinding = ActivityChangNicknameBinding.bind(view, component); break;
      case R.layout.activity_chang_pwd:
        dataBinding = ActivityChangPwdBinding.bind(view, component); break;
      case R.layout.activity_feedback:
        dataBinding = ActivityFeedbackBinding.bind(view, component); break;
      case R.layout.activity_forget_pwd:
        dataBinding = ActivityForgetPwdBinding.bind(view, component); break;
      case R.layout.activity_inputphone:
        dataBinding = ActivityInputphoneBinding.bind(view, component); break;
      case R.layout.activity_loading:
        dataBinding = ActivityLoadingBinding.bind(view, component); break;
      case R.layout.activity_login:
        dataBinding = ActivityLoginBinding.bind(view, component); break;
      case R.layout.activity_main:
        dataBinding = ActivityMainBinding.bind(view, component); break;
      case R.layout.activity_person:
        dataBinding = ActivityPersonBinding.bind(view, component); break;
      case R.layout.activity_register:
        dataBinding = ActivityRegisterBinding.bind(view, component); break;
      case R.layout.activity_sendtext:
        dataBinding = ActivitySendtextBinding.bind(view, component); break;
      case R.layout.activity_splash:
        dataBinding = ActivitySplashBinding.bind(view, component); break;
      case R.layout.activity_spot_detail:
        dataBinding = ActivitySpotDetailBinding.bind(view, component); break;
      case R.layout.activity_systemset:
        dataBinding = ActivitySystemsetBinding.bind(view, component); break;
      case R.layout.activity_tousu:
        dataBinding = ActivityTousuBinding.bind(view, component); break;
      case R.layout.activity_waitformsg:
        dataBinding = ActivityWaitformsgBinding.bind(view, component); break;
      case R.layout.activity_web:
        dataBinding = ActivityWebBinding.bind(view, component); break;
      // Layouts without the activity_ prefix, such as bars, fragments, dialogs and list or map
      // items, go through the same single-call pattern. A binding for an included layout such as
      // include_titlebar is created through this method as well.
      case R.layout.bottom_bar:
        dataBinding = BottomBarBinding.bind(view, component); break;
      case R.layout.didi_tag_select:
        dataBinding = DidiTagSelectBinding.bind(view, component); break;
      case R.layout.fragment_didi:
        dataBinding = FragmentDidiBinding.bind(view, component); break;
      case R.layout.fragment_main:
        dataBinding = FragmentMainBinding.bind(view, component); break;
      case R.layout.fragment_map_model:
        dataBinding = FragmentMapModelBinding.bind(view, component); break;
      case R.layout.fragment_personal:
        dataBinding = FragmentPersonalBinding.bind(view, component); break;
      case R.layout.html_error:
        dataBinding = HtmlErrorBinding.bind(view, component); break;
      case R.layout.include_titlebar:
        dataBinding = IncludeTitlebarBinding.bind(view, component); break;
      case R.layout.map_select_view01:
        dataBinding = MapSelectView01Binding.bind(view, component); break;
      case R.layout.map_select_view_all:
        dataBinding = MapSelectViewAllBinding.bind(view, component); break;
      case R.layout.map_title_bar:
        dataBinding = MapTitleBarBinding.bind(view, component); break;
      case R.layout.pop:
        dataBinding = PopBinding.bind(view, component); break;
      case R.layout.shareboard:
        dataBinding = ShareboardBinding.bind(view, component); break;
      case R.layout.title_bar:
        dataBinding = TitleBarBinding.bind(view, component); break;
      case R.layout.view_dialog:
        dataBinding = ViewDialogBinding.bind(view, component); break;
      case R.layout.view_didi_audio:
        dataBinding = ViewDidiAudioBinding.bind(view, component); break;
      case R.layout.view_didi_text:
        dataBinding = ViewDidiTextBinding.bind(view, component); break;
      case R.layout.view_item:
        dataBinding = ViewItemBinding.bind(view, component); break;
      case R.layout.view_map_item:
        dataBinding = ViewMapItemBinding.bind(view, component); break;
      case R.layout.view_map_item_just_nav:
        dataBinding = ViewMapItemJustNavBinding.bind(view, component); break;
      case R.layout.view_map_item_store:
        dataBinding = ViewMapItemStoreBinding.bind(view, component); break;
      case R.layout.view_map_recyclerview:
        dataBinding = ViewMapRecyclerviewBinding.bind(view, component); break;
      case R.layout.view_marker:
        dataBinding = ViewMarkerBinding.bind(view, component); break;
      case R.layout.view_text_bottom:
        dataBinding = ViewTextBottomBinding.bind(view, component); break;
      case R.layout.view_waitformsg2:
        dataBinding = ViewWaitformsg2Binding.bind(view, component); break;
      // Any id not listed, including 0 and ids of layouts without data-binding tags, lands here.
      default:
        dataBinding = null;
    }
    // Null leaves this method only from the default branch, so a non-null result always comes from
    // one of the bind calls above.
    return dataBinding;
  }

  /**
   * Overload for a layout bound from several root views. It returns null for every argument, so a
   * caller passing a view array gets no binding and has to handle null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }
  // Maps a layout root tag to its layout id by switching on the tag's hash code.
  int getLayoutId(String tag) {
    // Checked before hashCode, which would throw a NullPointerException on a null tag; a null tag
    // gets the same 0 as an unknown one.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once, and the int switch jumps straight to the single case sharing it
    // rather than comparing the tag against every literal in turn.
    final int code = tag.hashCode();
    // Two different strings can share a hash code, so each case confirms the match with equals
    // before returning. Only the pair of a matching hash and an exactly equal string yields a
    // layout id.
    switch(code) {
      // Each case constant is the String.hashCode of the literal tested inside it. If a layout is
      // renamed, both the literal and the constant must change together, or the equals check is
      // never reached and the tag maps to 0.
      case -394728675: {
        // Tags take the form "layout/" plus the layout name plus "_0". A tag that differs in any
        // character, such as "layout/shareboard_1", either hits no case or fails this equals, and
        // the method returns 0.
        if(tag.equals("layout/shareboard_0")) {
          return R.layout.shareboard;
        }
        // On a failed equals the break leaves the switch and reaches the final return 0. Without
        // it, control would fall into the next case and run a comparison that cannot succeed.
        break;
      }
      case 1004213233: {
        if(tag.equals("layout/activity_sendtext_0")) {
          return R.layout.activity_sendtext;
        }
        break;
      }
      case 238844609: {
        if(tag.equals("layout/activity_feedback_0")) {
          return R.layout.activity_feedback;
        }
        break;
      }
      case 975580949: {
        if(tag.equals("layout/map_title_bar_0")) {
          return R.layout.map_title_bar;
        }
        break;
      }
      case 726934830: {
        if(tag.equals("layout/view_dialog_0")) {
          return R.layout.view_dialog;
        }
        break;
      }
      case -1713903358: {
        if(tag.equals("layout/activity_tousu_0")) {
          return R.layout.activity_tousu;
        }
        break;
      }
      case -129008836: {
        if(tag.equals("layout/view_map_item_0")) {
          return R.layout.view_map_item;
        }
        break;
      }
      case 1800773851: {
        if(tag.equals("layout/fragment_personal_0")) {
          return R.layout.fragment_personal;
        }
        break;
      }
      case -1061460615: {
        if(tag.equals("layout/view_item_0")) {
          return R.layout.view_item;
        }
        break;
      }
      case 852141725: {
        if(tag.equals("layout/pop_0")) {
          return R.layout.pop;
        }
        break;
      }
      case -343855791: {
        if(tag.equals("layout/activity_person_0")) {
          return R.layout.activity_person;
        }
        break;
      }
      case -1693625639: {
        if(tag.equals("layout/activity_chang_pwd_0")) {
          return R.layout.activity_chang_pwd;
        }
        break;
      }
      case -355406637: {
        if(tag.equals("layout/map_select_view_all_0")) {
          return R.layout.map_select_view_all;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      case -368946594: {
        if(tag.equals("layout/view_map_item_store_0")) {
          return R.layout.view_map_item_store;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case -78419275: {
        if(tag.equals("layout/bottom_bar_0")) {
          return R.layout.bottom_bar;
        }
        break;
      }
      case -93225401: {
        if(tag.equals("layout/view_didi_audio_0")) {
          return R.layout.view_didi_audio;
        }
        break;
      }
      case 1207748512: {
        if(tag.equals("layout/view_marker_0")) {
          return R.layout.view_marker;
        }
        break;
      }
      case -1524140094: {
        if(tag.equals("layout/activity_loading_0")) {
          return R.layout.activity_loading;
        }
        break;
      }
      case -2068280089: {
        if(tag.equals("layout/activity_forget_pwd_0")) {
          return R.layout.activity_forget_pwd;
        }
        break;
      }
      case 582001748: {
        if(tag.equals("layout/activity_chang_nickname_0")) {
          return R.layout.activity_chang_nickname;
        }
        break;
      }
      case -985887980: {
        if(tag.equals("layout/fragment_main_0")) {
          return R.layout.fragment_main;
        }
        break;
      }
      case -1236315931: {
        if(tag.equals("layout/fragment_didi_0")) {
          return R.layout.fragment_didi;
        }
        break;
      }
      case -2070773543: {
        if(tag.equals("layout/view_text_bottom_0")) {
          return R.layout.view_text_bottom;
        }
        break;
      }
      case -73590024: {
        if(tag.equals("layout/title_bar_0")) {
          return R.layout.title_bar;
        }
        break;
      }
      case 722896308: {
        if(tag.equals("layout/activity_spot_detail_0")) {
          return R.layout.activity_spot_detail;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return R.layout.activity_register;
        }
        break;
      }
      case -505536139: {
        if(tag.equals("layout/view_map_item_just_nav_0")) {
          return R.layout.view_map_item_just_nav;
        }
        break;
      }
      case -1400269991: {
        if(tag.equals("layout/activity_systemset_0")) {
          return R.layout.activity_systemset;
        }
        break;
      }
      case -1109493270: {
        if(tag.equals("layout/html_error_0")) {
          return R.layout.html_error;
        }
        break;
      }
      case -2105623202: {
        if(tag.equals("layout/view_didi_text_0")) {
          return R.layout.view_didi_text;
        }
        break;
      }
      case -1946804064: {
        if(tag.equals("layout/activity_inputphone_0")) {
          return R.layout.activity_inputphone;
        }
        break;
      }
      case -1048973555: {
        if(tag.equals("layout/fragment_map_model_0")) {
          return R.layout.fragment_map_model;
        }
        break;
      }
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return R.layout.activity_web;
        }
        break;
      }
      case -760893784: {
        if(tag.equals("layout/include_titlebar_0")) {
          return R.layout.include_titlebar;
        }
        break;
      }
      case 1653108578: {
        if(tag.equals("layout/didi_tag_select_0")) {
          return R.layout.didi_tag_select;
        }
        break;
      }
      case 1592460129: {
        if(tag.equals("layout/view_waitformsg2_0")) {
          return R.layout.view_waitformsg2;
        }
        break;
      }
      case -1637568974: {
        if(tag.equals("layout/map_select_view01_0")) {
          return R.layout.map_select_view01;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return R.layout.activity_login;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return R.layout.activity_about;
        }
        break;
      }
      case -1476240563: {
        if(tag.equals("layout/view_map_recyclerview_0")) {
          return R.layout.view_map_recyclerview;
        }
        break;
      }
      case 1401517641: {
        if(tag.equals("layout/activity_waitformsg_0")) {
          return R.layout.activity_waitformsg;
        }
        break;
      }
    }
    // Reached for a tag whose hash matches no case or whose string differs from the literal under
    // its hash. The shared 0 means a caller cannot tell these two situations apart.
    return 0;
  }

  /**
   * Property names sit at the index equal to their numeric id, so the lookup is a bounds check
   * followed by one array read, with no hashing or searching.
   */
  String convertBrIdToString(int id) {
    // Guards both ends of the array, so a negative id or one past the last key returns null
    // instead of throwing. With nine keys, id 0 gives "_all", id 8 gives "title", and ids 9 or -1
    // give null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Static nested holder class: the JVM creates sKeys when InnerBrLookup is first used, which here
   * is the first call to convertBrIdToString that reaches the bounds check.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the id, so inserting, removing or reordering an entry shifts every
     * id after it. "_all" fills index 0, and the remaining names follow in alphabetical order,
     * with "Dialog" sorting before the lowercase names.
     */
    static String[] sKeys = new String[]{
        "_all"
        ,"Dialog"
        ,"click"
        ,"feature"
        ,"itemInfo"
        ,"loading"
        ,"model"
        ,"tag"
        ,"title"};
  }
}
