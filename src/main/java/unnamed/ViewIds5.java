/*
 * Holds named int values in public static fields that are not final, so any code can reassign
 * them; there is no logic. Names are sorted, and the values rise with them.
 */
package unnamed;

public final class ViewIds5 {
    /**
     * The action values run from 2131361850 to 2131361880, with gaps between some neighbours.
     */
    public static int action_alternative_number = 2131361850;
    public static int action_delete = 2131361861;
    public static int action_delete_all = 2131361862;
    public static int action_deskphone = 2131361863;
    public static int action_filter = 2131361866;
    public static int action_filter_all = 2131361867;
    public static int action_filter_group = 2131361868;
    public static int action_filter_missed = 2131361869;
    public static int action_unify_phone = 2131361880;
    /**
     * Each phone group of number, label and touch area follows the same spacing: base, base+1,
     * base+3. Here that is 2131361910, 2131361911 and 2131361913.
     */
    public static int alternativeNumber = 2131361910;
    public static int alternativeNumberLabel = 2131361911;
    public static int alternativeNumberTouchArea = 2131361913;
    public static int avatar = 2131361937;
    public static int avatar_layout = 2131361941;
    public static int callIndicatorContainer = 2131361982;
    public static int callIndicatorContainer2 = 2131361983;
    public static int callItemTypeIcon = 2131361989;
    public static int callLogList = 2131361990;
    public static int callLogPhoneTypes = 2131361991;
    public static int call_log_fragment_container = 2131362000;
    public static int date = 2131362079;
    /**
     * Same spacing as the alternative number group: 2131362094, 2131362095, 2131362097.
     */
    public static int deskPhone = 2131362094;
    public static int deskPhoneLabel = 2131362095;
    public static int deskPhoneTouchArea = 2131362097;
    public static int details = 2131362100;
    public static int duration = 2131362146;
    public static int emptyCallLog = 2131362159;
    public static int itemTouchArea = 2131362313;
    public static int missedCallLine = 2131362411;
    public static int ms_exchange = 2131362419;
    public static int name = 2131362445;
    public static int phoneTypesLayout = 2131362531;
    public static int progress = 2131362543;
    public static int reveal_button = 2131362567;
    public static int snackBarAnchor = 2131362636;
    /**
     * Same spacing again: 2131362761, 2131362762, 2131362764.
     */
    public static int unifyPhone = 2131362761;
    public static int unifyPhoneLabel = 2131362762;
    public static int unifyPhoneTouchArea = 2131362764;
}
