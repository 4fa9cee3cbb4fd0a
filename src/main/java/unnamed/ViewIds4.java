/*
 * Holds view resource ids as public static int fields, one per name, which layout and navigation
 * code read to find elements by id. The fields are not final, so a reassignment anywhere changes
 * the value that every later reader sees. Each value in this table is distinct, and the values
 * rise in the order the fields are listed.
 */
package unnamed;

/* View resource ids */
public final class ViewIds4 {

    /**
     * Entries that start with action_ share one int space with the plain view ids, which is why no
     * two fields here hold the same value.
     */
    public static int action_call_forwarding = 2131361858;
    public static int action_search = 2131361876;
    public static int action_telephonySettings_to_callForwardingFragment = 2131361877;
    public static int action_to_chatTabFragment = 2131361879;
    public static int action_voicemail = 2131361881;
    public static int additionalItemLayout = 2131361892;
    public static int additionalPhones = 2131361893;
    public static int alternativeNumberOption = 2131361912;
    public static int avatar = 2131361937;
    public static int avatar_layout = 2131361941;
    public static int badge = 2131361946;
    public static int bottom_divider = 2131361959;
    public static int bottom_navigation = 2131361960;
    /**
     * callIndicatorContainer and callIndicatorContainer2 are separate ids, 2131361982 and
     * 2131361983, so code that addresses both containers needs both fields.
     */
    public static int callIndicatorContainer = 2131361982;
    public static int callIndicatorContainer2 = 2131361983;
    public static int callMenu = 2131361993;
    public static int call_button = 2131361998;
    public static int centerGuideline = 2131362008;
    public static int closeSearch = 2131362029;
    public static int contactFirstLetter = 2131362044;
    public static int contactsList = 2131362045;
    public static int delete_button = 2131362086;
    public static int deskPhoneOption = 2131362096;
    public static int dialpad = 2131362102;
    public static int dialpadDigits = 2131362103;
    public static int dialpadSearchMenuGraph = 2131362104;
    public static int digits_container = 2131362120;
    public static int drawer_layout = 2131362140;
    public static int drawer_menu_fragment_container = 2131362141;
    public static int fullLogo = 2131362250;
    public static int fullName = 2131362251;
    public static int image = 2131362294;
    public static int inputLayout = 2131362305;
    public static int itemLayout = 2131362312;
    public static int itemTouchArea = 2131362313;
    public static int mainActivityGraph = 2131362362;
    /**
     * The four margin guideline fields mix naming styles, marginTopGuideline against
     * margin_bottom_guideline, so each has to be looked up by its exact spelling.
     */
    public static int marginEndGuideline = 2131362363;
    public static int marginStartGuideline = 2131362364;
    public static int marginTopGuideline = 2131362365;
    public static int margin_bottom_guideline = 2131362366;
    public static int menuItemBadge = 2131362394;
    public static int menuItemChatBadge = 2131362395;
    public static int name = 2131362445;
    public static int navCallForwarding = 2131362447;
    public static int navCallLog = 2131362448;
    public static int navChat = 2131362449;
    public static int navDialPad = 2131362452;
    public static int navDialpadSearchMenu = 2131362453;
    public static int navFavorites = 2131362454;
    public static int nav_host_container = 2131362465;
    public static int navigation_view = 2131362474;
    public static int noMatchesMessage = 2131362479;
    public static int phone = 2131362528;
    public static int phoneNumber = 2131362529;
    public static int phoneTypes = 2131362530;
    public static int presence_dot = 2131362540;
    public static int progress = 2131362543;
    public static int progressBackground = 2131362544;
    /**
     * searchList and search_list differ only in naming style but hold distinct values, 2131362598
     * and 2131362605, so using one in place of the other targets a different id.
     */
    public static int searchField = 2131362595;
    public static int searchLayout = 2131362597;
    public static int searchList = 2131362598;
    public static int search_list = 2131362605;
    public static int telephonyIcon = 2131362696;
    public static int telephonyIndicatorContainer = 2131362697;
    public static int toolbar = 2131362727;
    public static int topDivider = 2131362730;
    public static int unifyPhoneOption = 2131362763;
    public static int webViewContainer = 2131362793;
    public static int yourComposeView = 2131362810;
}
