/*
 * Holds integer resource identifiers for call-screen icons, call indicator shapes, and a call
 * arrows animation, as static fields that other code reads by name. The fields are public and not
 * final, so any code can reassign one at runtime, and every later reader sees the new value. Where
 * an icon has a selected state, each state has its own identifier.
 */
package unnamed;

public final class IconResources {
  public static int ic_call_accept = 2131230992;
  public static int ic_call_decline_or_end = 2131231001;
  public static int ic_call_forwarding_screen = 2131231004;
  public static int ic_call_indicator_bluetooth = 2131231005;
  public static int ic_call_indicator_forwarding = 2131231006;
  public static int ic_call_indicator_headset = 2131231007;
  public static int ic_call_indicator_mute_off = 2131231008;
  public static int ic_call_indicator_mute_on = 2131231009;
  public static int ic_call_indicator_pick_up = 2131231010;
  public static int ic_call_indicator_speaker_off = 2131231011;
  public static int ic_call_indicator_speaker_on = 2131231012;
  public static int ic_call_on_hold = 2131231017;
  public static int ic_call_pull = 2131231018;
  public static int ic_call_quality_indicator_background = 2131231019;
  public static int ic_call_quality_indicator_high = 2131231020;
  public static int ic_call_quality_indicator_low = 2131231021;
  public static int ic_call_quality_indicator_medium = 2131231022;
  public static int ic_call_quality_indicator_poor = 2131231023;
  public static int ic_deskphone = 2131231037;
  public static int ic_ignore = 2131231055;
  public static int ic_keypad = 2131231057;
  public static int ic_keypad_selected = 2131231058;
  public static int ic_merge = 2131231065;
  public static int ic_merge_call = 2131231066;
  public static int ic_merge_call_mini = 2131231067;
  public static int ic_more = 2131231070;
  public static int ic_mute = 2131231075;
  public static int ic_mute_selected = 2131231076;
  public static int ic_new_call = 2131231079;
  public static int ic_new_call_fab = 2131231080;
  public static int ic_pause = 2131231081;
  public static int ic_pull_40 = 2131231105;
  public static int ic_push = 2131231106;
  public static int ic_speaker = 2131231118;
  public static int ic_speaker_selected = 2131231119;
  public static int ic_swap = 2131231120;
  public static int ic_swap_bottom_menu = 2131231121;
  public static int ic_transfer = 2131231126;
  public static int ic_transfer_left_padding = 2131231127;
  public static int ic_vector_arrow_group = 2131231138;
  public static int ic_voicemail = 2131231139;
  public static int ic_voicemail_bottom_menu = 2131231141;
  public static int shape_circle_call_background_solid = 2131231251;
  public static int shape_circle_green_solid = 2131231253;
  public static int shape_circle_red_solid = 2131231254;
  public static int shape_circle_white_solid = 2131231255;
  public static int shape_divider_item = 2131231256;
  public static int shape_square_call_search_item_background = 2131231257;
  public static int shape_square_rounded_call_indicator = 2131231260;
  public static int shape_square_rounded_call_indicator_hold = 2131231261;
  public static int shape_square_rounded_call_indicator_internal = 2131231262;
  public static int shape_square_rounded_remote_call_indicator = 2131231263;
  public static int vector_call_arrows_animation = 2131231288;
}
