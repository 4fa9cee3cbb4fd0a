/*
 * Holds integer identifiers for views, layouts, navigation destinations, one action and one graph,
 * keyed by name. The values are distinct and rise in the same order as the names. The fields are
 * static but not final, so they are not compile-time constants. They cannot serve as switch case
 * labels, and every read sees whatever value the field holds at that moment.
 */
package unnamed;

public final class ViewIds2 {
   /**
    * This is the only identifier whose name takes the action_ form, joining the telephony settings
    * screen to the call-forwarding fragment.
    */
   public static int action_telephonySettings_to_callForwardingFragment = 2131361877;
   public static int activity = 2131361889;
   public static int agent_icon = 2131361901;
   public static int agent_status_icon = 2131361902;
   public static int agent_status_textView = 2131361903;
   public static int alternative_number = 2131361914;
   public static int busy_signal = 2131361971;
   public static int change_password_btn = 2131362015;
   public static int change_password_group = 2131362016;
   public static int connectButton = 2131362040;
   public static int constraintLayout = 2131362042;
   public static int contacts_settings = 2131362046;
   public static int custom_number = 2131362073;
   public static int custom_number_alternative = 2131362074;
   public static int custom_number_field = 2131362075;
   public static int custom_number_field_alternative = 2131362076;
   public static int date = 2131362079;
   public static int default_routing = 2131362085;
   public static int desk_phone = 2131362098;
   /**
    * The Exchange password, URL and username fields take the consecutive values 2131362168 to
    * 2131362170.
    */
   public static int exchangePasswordEditText = 2131362168;
   public static int exchangeURLEditText = 2131362169;
   public static int exchangeUsernameEditText = 2131362170;
   /**
    * The four Google contacts views, the connect button, image, logged-in user and title, sit at
    * consecutive values 2131362257 to 2131362260.
    */
   public static int googleContactsConnectButton = 2131362257;
   public static int googleContactsImageView = 2131362258;
   public static int googleContactsLoggedUser = 2131362259;
   public static int googleContactsTitle = 2131362260;
   public static int group_busy_handling_options = 2131362263;
   public static int group_routing_options = 2131362265;
   public static int huntGroupSwitch = 2131362284;
   public static int hunt_group_general = 2131362285;
   public static int hunt_groups_recyclerView = 2131362286;
   public static int layout_main = 2131362329;
   public static int layout_main_alternative = 2131362330;
   /**
    * The on-premises Exchange block (2131362400 to 2131362403) is followed directly by the online
    * block (2131362404 to 2131362407), and each has the same four members in the same order.
    */
   public static int microsoftExchangeOnPremConnectButton = 2131362400;
   public static int microsoftExchangeOnPremImageView = 2131362401;
   public static int microsoftExchangeOnPremLoggedUser = 2131362402;
   public static int microsoftExchangeOnPremTitle = 2131362403;
   public static int microsoftExchangeOnlineConnectButton = 2131362404;
   public static int microsoftExchangeOnlineImageView = 2131362405;
   public static int microsoftExchangeOnlineLoggedUser = 2131362406;
   public static int microsoftExchangeOnlineTitle = 2131362407;
   public static int ms_exchange_on_prem_connect_fragment = 2131362420;
   /**
    * Identifiers prefixed nav name the menu or navigation destinations, running from navAccount at
    * 2131362446 to navTelephony at 2131362463, with gaps between some of them.
    */
   public static int navAccount = 2131362446;
   public static int navCallForwarding = 2131362447;
   public static int navContacts = 2131362451;
   public static int navHuntGroups = 2131362456;
   public static int navLab = 2131362457;
   public static int navLogSettings = 2131362458;
   public static int navMSExchangeOnPremConnect = 2131362459;
   public static int navRingtone = 2131362461;
   public static int navSettings = 2131362462;
   public static int navTelephony = 2131362463;
   public static int other = 2131362508;
   public static int password_description = 2131362520;
   public static int password_tv = 2131362522;
   public static int progress = 2131362543;
   /**
    * The ringtone entries run from radio_checkbox through ringtone_title_tv, all of them in the
    * 2131362555 to 2131362576 range.
    */
   public static int radio_checkbox = 2131362555;
   public static int ringtone_layout = 2131362573;
   public static int ringtone_recyclerView = 2131362574;
   public static int ringtone_selected_iv = 2131362575;
   public static int ringtone_title_tv = 2131362576;
   /**
    * settingsGraph is the only identifier whose name ends in Graph.
    */
   public static int settingsGraph = 2131362621;
   public static int toolbar = 2131362727;
   public static int unify_phone_client = 2131362766;
   public static int voicemail = 2131362791;
   public static int webView = 2131362792;
}
