/*
 * Holds 958 named int values in one final class with only static fields and no methods, so other
 * code uses it by reading the fields directly. Each field holds a literal. Taken in declaration
 * order, the values rise by exactly one per field, from 2132017522 to 2132018479, so no two fields
 * share a value. The fields are listed in case-sensitive character order of their names, so a
 * field's value is 2132017522 plus its zero-based position in that sorted order. The fields are
 * not final, so they are not compile-time constants: readers load the current field value at run
 * time, and an assignment anywhere would change it for every later reader.
 */
package unnamed;

/**
 * The class declares no constructor, so Java supplies a public no-argument one. An instance
 * carries no state of its own, because every field is static and shared through the class. Being
 * final, the class cannot be subclassed, but its fields can still be reassigned because none of
 * them is final.
 */
public final class ResourceIds2 {
    /**
     * This is the smallest value and the base of the sequence: value = 2132017522 + position, with
     * this field at position 0. For example, the field five places further down,
     * res_AccessibilityActivityIndicatorLabel, is at position 4 and holds 2132017526.
     */
    public static int res_About = 2132017522;
    public static int res_Accept = 2132017523;
    public static int res_AcceptableUse = 2132017524;
    public static int res_Access = 2132017525;
    /**
     * The names beginning res_Accessibility followed directly by a letter run from here to
     * res_AccessibilityTransferActionButtonHint. That is 59 fields, with values 2132017526 through
     * 2132017584. Within the run the names sort letter by letter, so Hint and Label variants of
     * the same subject sit next to each other. For example, res_AccessibilityAvatarImageHint is
     * 2132017537 and res_AccessibilityAvatarImageLabel is 2132017538, because H sorts before L.
     */
    public static int res_AccessibilityActivityIndicatorLabel = 2132017526;
    public static int res_AccessibilityAlternativeActionButtonHint = 2132017527;
    public static int res_AccessibilityAlternativeMenuButtonHint = 2132017528;
    public static int res_AccessibilityAlternativePushDeviceHint = 2132017529;
    public static int res_AccessibilityAnswerCallHint = 2132017530;
    public static int res_AccessibilityAnswerDevicesHint = 2132017531;
    public static int res_AccessibilityAnswerDevicesLabel = 2132017532;
    public static int res_AccessibilityAnswerWithAlternativeHint = 2132017533;
    public static int res_AccessibilityAnswerWithAppHint = 2132017534;
    public static int res_AccessibilityAnswerWithDeskphoneHint = 2132017535;
    public static int res_AccessibilityAsteriskLabel = 2132017536;
    public static int res_AccessibilityAvatarImageHint = 2132017537;
    public static int res_AccessibilityAvatarImageLabel = 2132017538;
    public static int res_AccessibilityAvatarPresenceViewLabel = 2132017539;
    public static int res_AccessibilityCallActionButtonHint = 2132017540;
    public static int res_AccessibilityCallDeviceSelectionButtonLabel = 2132017541;
    public static int res_AccessibilityCallLabelLabel = 2132017542;
    public static int res_AccessibilityCallLogCellHint = 2132017543;
    public static int res_AccessibilityCallMenuButtonHint = 2132017544;
    public static int res_AccessibilityCallStatisticsLabel = 2132017545;
    public static int res_AccessibilityClearButtonHint = 2132017546;
    public static int res_AccessibilityConferenceButtonHint = 2132017547;
    public static int res_AccessibilityDeclineDevicesHint = 2132017548;
    public static int res_AccessibilityDeclineDevicesLabel = 2132017549;
    public static int res_AccessibilityDeclineToVoicemailHint = 2132017550;
    public static int res_AccessibilityDeleteActionButtonHint = 2132017551;
    public static int res_AccessibilityDeskphoneActionButtonHint = 2132017552;
    public static int res_AccessibilityDeskphoneMenuButtonHint = 2132017553;
    public static int res_AccessibilityDeskphonePushDeviceHint = 2132017554;
    public static int res_AccessibilityEditButtonHint = 2132017555;
    public static int res_AccessibilityEmptyStateIconLabel = 2132017556;
    public static int res_AccessibilityEmptyStateSubtitleLabel = 2132017557;
    public static int res_AccessibilityEmptyStateTitleLabel = 2132017558;
    public static int res_AccessibilityEmptyStateViewLabel = 2132017559;
    public static int res_AccessibilityErrorLabelLabel = 2132017560;
    /**
     * The names in this run do not all end in Hint or Label. This field and
     * res_AccessibilityPullCall have neither suffix, yet they still take their places in plain
     * character order among the others.
     */
    public static int res_AccessibilityHangup = 2132017561;
    public static int res_AccessibilityHashLabel = 2132017562;
    public static int res_AccessibilityHideKeypadLabel = 2132017563;
    public static int res_AccessibilityHoldCallHint = 2132017564;
    public static int res_AccessibilityKeypadButtonLabel = 2132017565;
    public static int res_AccessibilityLogoLabel = 2132017566;
    public static int res_AccessibilityMaskShapeHint = 2132017567;
    public static int res_AccessibilityMinimizeHint = 2132017568;
    public static int res_AccessibilityMirrorImageLabel = 2132017569;
    public static int res_AccessibilityNameLabelLabel = 2132017570;
    public static int res_AccessibilityPhoneNumberLabel = 2132017571;
    public static int res_AccessibilityPresenceAvatarImageHint = 2132017572;
    public static int res_AccessibilityPullCall = 2132017573;
    public static int res_AccessibilityPushDevicesSelectionLabel = 2132017574;
    public static int res_AccessibilityPushHint = 2132017575;
    public static int res_AccessibilityPushToAlternativeHint = 2132017576;
    public static int res_AccessibilityPushToDeskphoneHint = 2132017577;
    public static int res_AccessibilityRetrieveCallHint = 2132017578;
    public static int res_AccessibilitySegmentedButtonLabel = 2132017579;
    public static int res_AccessibilitySongTitleHint = 2132017580;
    public static int res_AccessibilitySwapCallsHint = 2132017581;
    public static int res_AccessibilityTimeLabelLabel = 2132017582;
    public static int res_AccessibilityTitleLabelLabel = 2132017583;
    public static int res_AccessibilityTransferActionButtonHint = 2132017584;
    /**
     * The underscore is character 0x5F, which sorts after every uppercase letter. That is why
     * res_Accessibility_Avatar, at 2132017585, follows res_AccessibilityTransferActionButtonHint,
     * at 2132017584, instead of sitting with the other Avatar names near 2132017537.
     */
    public static int res_Accessibility_Avatar = 2132017585;
    public static int res_Accessibility_Pause = 2132017586;
    /**
     * The res_Accessibility prefix ends here, so res_Account takes the next value, 2132017587, one
     * past res_Accessibility_Pause at 2132017586.
     */
    public static int res_Account = 2132017587;
    public static int res_Active = 2132017588;
    public static int res_ActiveCall = 2132017589;
    public static int res_ActiveCallWidget = 2132017590;
    public static int res_Activity = 2132017591;
    public static int res_Add = 2132017592;
    public static int res_AddContact = 2132017593;
    public static int res_AddPeople = 2132017594;
    public static int res_AddPicture = 2132017595;
    public static int res_AddVideoFailed = 2132017596;
    /**
     * The five res_AgentStatus names run 2132017597 to 2132017601. The bare name comes first
     * because a shorter name sorts before any longer name that starts with it. After it come
     * Available, Description, PartiallyUnavailable and Unavailable, in letter order.
     */
    public static int res_AgentStatus = 2132017597;
    public static int res_AgentStatusAvailable = 2132017598;
    public static int res_AgentStatusDescription = 2132017599;
    public static int res_AgentStatusPartiallyUnavailable = 2132017600;
    public static int res_AgentStatusUnavailable = 2132017601;
    public static int res_All = 2132017602;
    public static int res_AllRightsReserved = 2132017603;
    public static int res_Allow = 2132017604;
    /**
     * The names that begin with AlternativeNumber hold 2132017605 to 2132017612. Some of them
     * carry extra suffixes, and those still sort purely by character, for example Description
     * before DescriptionOSBiz. res_AlternativePhoneNumberSettingsTitle, at 2132017613, follows
     * them because the letter P sorts after N.
     */
    public static int res_AlternativeNumber = 2132017605;
    public static int res_AlternativeNumberDescription = 2132017606;
    public static int res_AlternativeNumberDescriptionOSBiz = 2132017607;
    public static int res_AlternativeNumberRoutingDescription = 2132017608;
    public static int res_AlternativeNumberSettingsGroupDescription = 2132017609;
    public static int res_AlternativeNumberSettingsGroupDescriptionOSBiz = 2132017610;
    public static int res_AlternativeNumberSettingsTitle = 2132017611;
    public static int res_AlternativeNumberShort = 2132017612;
    public static int res_AlternativePhoneNumberSettingsTitle = 2132017613;
    public static int res_Answer = 2132017614;
    public static int res_AnswerWith = 2132017615;
    public static int res_AnswerWithTelephonyCall = 2132017616;
    public static int res_AppearOffline = 2132017617;
    public static int res_Audio = 2132017618;
    public static int res_AudioCall = 2132017619;
    public static int res_AudioQualityMetrics = 2132017620;
    public static int res_Available = 2132017621;
    public static int res_AvailablePresence = 2132017622;
    public static int res_Away = 2132017623;
    public static int res_Back = 2132017624;
    public static int res_BackendThrottleError = 2132017625;
    /**
     * Here res_Busy comes first, then the res_BusyCall names, then seven res_BusyHandling names,
     * then five res_BusySettings names. In the BusyHandling run, res_BusyHandlingDescription, at
     * 2132017630, comes before res_BusyHandling_AlternativeNumber, at 2132017631, because D (0x44)
     * sorts before the underscore (0x5F).
     */
    public static int res_Busy = 2132017626;
    public static int res_BusyCall = 2132017627;
    public static int res_BusyCall_Teams = 2132017628;
    public static int res_BusyHandling = 2132017629;
    public static int res_BusyHandlingDescription = 2132017630;
    /**
     * The four res_BusyHandling_ suffixed names follow one another in letter order.
     * res_BusyHandling_Voicemail_Not_Configured comes right after res_BusyHandling_Voicemail,
     * since it only extends that name.
     */
    public static int res_BusyHandling_AlternativeNumber = 2132017631;
    public static int res_BusyHandling_BusySignal = 2132017632;
    public static int res_BusyHandling_DefaultRouting = 2132017633;
    public static int res_BusyHandling_Voicemail = 2132017634;
    public static int res_BusyHandling_Voicemail_Not_Configured = 2132017635;
    public static int res_BusySettingsBusySettings = 2132017636;
    public static int res_BusySettingsDefaultRouting = 2132017637;
    public static int res_BusySettingsDeskphone = 2132017638;
    public static int res_BusySettingsTitle = 2132017639;
    public static int res_BusySettingsVoicemail = 2132017640;
    public static int res_Call = 2132017641;
    public static int res_CallDeclined = 2132017642;
    /**
     * The seven res_CallDuration names hold 2132017643 through 2132017649 in letter order, not in
     * order of unit size: Days, DaysHours, Hours, HoursMin, Min, MinSec, Seconds. So code that
     * steps through units by size cannot take the next field's value by adding one to the previous
     * one.
     */
    public static int res_CallDurationDays = 2132017643;
    public static int res_CallDurationDaysHours = 2132017644;
    public static int res_CallDurationHours = 2132017645;
    public static int res_CallDurationHoursMin = 2132017646;
    public static int res_CallDurationMin = 2132017647;
    public static int res_CallDurationMinSec = 2132017648;
    public static int res_CallDurationSeconds = 2132017649;
    public static int res_CallFailed_General = 2132017650;
    public static int res_CallFailed_Title = 2132017651;
    /**
     * Every name starting with res_CallForwarding runs from here to res_CallForwardingVoicemail.
     * That is 22 fields, with values 2132017652 through 2132017673. Names that share a stem with
     * different endings interleave by character, so related variants of one setting may be split
     * apart by unrelated ones.
     */
    public static int res_CallForwarding = 2132017652;
    public static int res_CallForwardingBusyDescriptionMiV5000 = 2132017653;
    public static int res_CallForwardingBusyMiV5000 = 2132017654;
    public static int res_CallForwardingDescription = 2132017655;
    public static int res_CallForwardingDescriptionMiV5000 = 2132017656;
    public static int res_CallForwardingDescriptionOsBiz = 2132017657;
    public static int res_CallForwardingEnabled = 2132017658;
    public static int res_CallForwardingEnabledPhone = 2132017659;
    public static int res_CallForwardingEnabledVoicemail = 2132017660;
    public static int res_CallForwardingIsEnabled = 2132017661;
    public static int res_CallForwardingMiV5000 = 2132017662;
    public static int res_CallForwardingNoAnswerDescriptionMiV5000 = 2132017663;
    public static int res_CallForwardingNoAnswerMiV5000 = 2132017664;
    public static int res_CallForwardingNumberSettingsTitle = 2132017665;
    public static int res_CallForwardingOff = 2132017666;
    public static int res_CallForwardingOptionsSettingsTitle = 2132017667;
    public static int res_CallForwardingOptionsTitle = 2132017668;
    public static int res_CallForwardingPhoneNumber = 2132017669;
    public static int res_CallForwardingSettingsGroupDescription = 2132017670;
    public static int res_CallForwardingSettingsGroupDescriptionOSBiz = 2132017671;
    public static int res_CallForwardingSettingsTitle = 2132017672;
    public static int res_CallForwardingVoicemail = 2132017673;
    public static int res_CallHistoryEmptySubtitle = 2132017674;
    public static int res_CallHistoryEmptyTitle = 2132017675;
    /**
     * The nine res_CallHistoryType_ names use uppercase suffixes and hold 2132017676 to 2132017684
     * in letter order: BUSY, DECLINED, FAILED, INCOMING, MISSED, NOT_ANSWERED, OUTGOING,
     * REDIRECTED, UNKNOWN. NOT_ANSWERED sorts after MISSED because N comes after M. The underscore
     * inside that suffix plays no part here, since the two names already differ at their first
     * letter.
     */
    public static int res_CallHistoryType_BUSY = 2132017676;
    public static int res_CallHistoryType_DECLINED = 2132017677;
    public static int res_CallHistoryType_FAILED = 2132017678;
    public static int res_CallHistoryType_INCOMING = 2132017679;
    public static int res_CallHistoryType_MISSED = 2132017680;
    public static int res_CallHistoryType_NOT_ANSWERED = 2132017681;
    public static int res_CallHistoryType_OUTGOING = 2132017682;
    public static int res_CallHistoryType_REDIRECTED = 2132017683;
    public static int res_CallHistoryType_UNKNOWN = 2132017684;
    public static int res_CallIndicator = 2132017685;
    public static int res_CallLog = 2132017686;
    public static int res_CallLogEmptyStateSubtitle = 2132017687;
    public static int res_CallLogEmptyStateTitle = 2132017688;
    public static int res_CallLogFilter = 2132017689;
    /**
     * res_CallLogFilter_ALL is 2132017690 and res_CallLogFilter_MISSED is 2132017691. The matching
     * res_DeleteCallsConfirm_ALL and _MISSED pair holds 2132017805 and 2132017806, so each pair
     * keeps ALL one below MISSED. The gap between the two pairs is 115 for both members, but only
     * because each pair happens to be adjacent in sorted order.
     */
    public static int res_CallLogFilter_ALL = 2132017690;
    public static int res_CallLogFilter_MISSED = 2132017691;
    public static int res_CallLogRedirectedFrom = 2132017692;
    public static int res_CallLogRedirectedTo = 2132017693;
    public static int res_CallMediaDisconnected = 2132017694;
    public static int res_CallMediaFailed = 2132017695;
    public static int res_CallMetrics = 2132017696;
    public static int res_CallMissed = 2132017697;
    public static int res_CallNotAnswered = 2132017698;
    public static int res_CallPickedUp = 2132017699;
    /**
     * res_CallPickupNotification is 2132017700 and res_CallPickupNotificationSelector is
     * 2132017701. This is the usual rule that a name sorts directly before any longer name that
     * starts with it, as long as nothing else falls between them.
     */
    public static int res_CallPickupNotification = 2132017700;
    public static int res_CallPickupNotificationSelector = 2132017701;
    public static int res_CallRouting = 2132017702;
    public static int res_CallRoutingSettingsTitle = 2132017703;
    public static int res_CallStarted = 2132017704;
    public static int res_CallTransferred = 2132017705;
    public static int res_CallUsing = 2132017706;
    public static int res_Calling = 2132017707;
    public static int res_CallsForwardedTo = 2132017708;
    public static int res_Camera = 2132017709;
    public static int res_CameraAccessRestricted = 2132017710;
    public static int res_CameraPermissionDenied = 2132017711;
    public static int res_Cancel = 2132017712;
    public static int res_CannotDial = 2132017713;
    public static int res_CannotInitiateCall = 2132017714;
    public static int res_CannotInitiateThirdPhoneCall = 2132017715;
    public static int res_CannotJoinMultipleSessions = 2132017716;
    public static int res_CannotOpenPage = 2132017717;
    public static int res_ChangePassword = 2132017718;
    public static int res_ChangePasswordFailed = 2132017719;
    public static int res_ChangePictureMobile = 2132017720;
    public static int res_ChatAttachmentAudio = 2132017721;
    public static int res_ChatAttachmentImage = 2132017722;
    public static int res_ChatAttachmentUnknown = 2132017723;
    public static int res_ChatDisabledMessage = 2132017724;
    public static int res_ChatGenericNewMessage = 2132017725;
    public static int res_ChatLocationReceived = 2132017726;
    public static int res_ChatNewConversation = 2132017727;
    public static int res_ChatUserJoined = 2132017728;
    public static int res_ChatUserLeft = 2132017729;
    public static int res_Circle = 2132017730;
    public static int res_Clear = 2132017731;
    public static int res_ClearAppLogs = 2132017732;
    public static int res_ClearAppLogsMessage = 2132017733;
    public static int res_ClearCallLog = 2132017734;
    public static int res_ClearCallLogSuccess = 2132017735;
    public static int res_Close = 2132017736;
    public static int res_Confirm = 2132017737;
    public static int res_ConfirmDeleteVoicemessageMessage = 2132017738;
    public static int res_ConfirmDeletion = 2132017739;
    public static int res_Connect = 2132017740;
    public static int res_Connected = 2132017741;
    public static int res_Connecting = 2132017742;
    public static int res_Contacts = 2132017743;
    public static int res_Continue = 2132017744;
    public static int res_Conversation = 2132017745;
    public static int res_Country = 2132017746;
    public static int res_DarkModeSettings = 2132017747;
    public static int res_DataProtectionAgreement = 2132017748;
    public static int res_DataProtectionInfo = 2132017749;
    public static int res_DataProtectionTitle = 2132017750;
    /**
     * The res_DateTime names begin here with res_DateTimeLongDate at 2132017751. The month names
     * follow, since L sorts before M, and then come the Short and WeekDay names. That is 43 fields
     * in all, ending with res_DateTimeWeekDayWednesdayShort at 2132017793.
     */
    public static int res_DateTimeLongDate = 2132017751;
    /**
     * The 24 month fields come in pairs, a full name followed by its Short form, and the pairs run
     * in alphabetical order of month name rather than calendar order. A full month holds
     * 2132017752 + 2k, where k is the month's alphabetical rank from 0, and its Short form holds
     * one more. For example, January has rank 4, so it holds 2132017760 and its Short form
     * 2132017761. April, with rank 0, holds the smallest value.
     */
    public static int res_DateTimeMonthApril = 2132017752;
    public static int res_DateTimeMonthAprilShort = 2132017753;
    public static int res_DateTimeMonthAugust = 2132017754;
    public static int res_DateTimeMonthAugustShort = 2132017755;
    public static int res_DateTimeMonthDecember = 2132017756;
    public static int res_DateTimeMonthDecemberShort = 2132017757;
    public static int res_DateTimeMonthFebruary = 2132017758;
    public static int res_DateTimeMonthFebruaryShort = 2132017759;
    public static int res_DateTimeMonthJanuary = 2132017760;
    public static int res_DateTimeMonthJanuaryShort = 2132017761;
    public static int res_DateTimeMonthJuly = 2132017762;
    public static int res_DateTimeMonthJulyShort = 2132017763;
    public static int res_DateTimeMonthJune = 2132017764;
    public static int res_DateTimeMonthJuneShort = 2132017765;
    public static int res_DateTimeMonthMarch = 2132017766;
    public static int res_DateTimeMonthMarchShort = 2132017767;
    public static int res_DateTimeMonthMay = 2132017768;
    public static int res_DateTimeMonthMayShort = 2132017769;
    public static int res_DateTimeMonthNovember = 2132017770;
    public static int res_DateTimeMonthNovemberShort = 2132017771;
    public static int res_DateTimeMonthOctober = 2132017772;
    public static int res_DateTimeMonthOctoberShort = 2132017773;
    public static int res_DateTimeMonthSeptember = 2132017774;
    public static int res_DateTimeMonthSeptemberShort = 2132017775;
    /**
     * These four fields sit between the months and the weekdays because S sorts after M and before
     * W. res_DateTimeWeekDay, at 2132017779, comes directly before res_DateTimeWeekDayFriday, at
     * 2132017780, because it is a prefix of that name.
     */
    public static int res_DateTimeShortDay = 2132017776;
    public static int res_DateTimeShortMonth = 2132017777;
    public static int res_DateTimeShortTime = 2132017778;
    public static int res_DateTimeWeekDay = 2132017779;
    /**
     * The 14 weekday fields are pairs in alphabetical order starting with Friday. Each full name
     * holds 2132017780 + 2k and its Short form one more: Friday 2132017780, Monday 2132017782,
     * Saturday 2132017784, Sunday 2132017786, Thursday 2132017788, Tuesday 2132017790, Wednesday
     * 2132017792. Calendar position cannot be turned into a value by arithmetic.
     */
    public static int res_DateTimeWeekDayFriday = 2132017780;
    public static int res_DateTimeWeekDayFridayShort = 2132017781;
    public static int res_DateTimeWeekDayMonday = 2132017782;
    public static int res_DateTimeWeekDayMondayShort = 2132017783;
    public static int res_DateTimeWeekDaySaturday = 2132017784;
    public static int res_DateTimeWeekDaySaturdayShort = 2132017785;
    public static int res_DateTimeWeekDaySunday = 2132017786;
    public static int res_DateTimeWeekDaySundayShort = 2132017787;
    public static int res_DateTimeWeekDayThursday = 2132017788;
    public static int res_DateTimeWeekDayThursdayShort = 2132017789;
    public static int res_DateTimeWeekDayTuesday = 2132017790;
    public static int res_DateTimeWeekDayTuesdayShort = 2132017791;
    public static int res_DateTimeWeekDayWednesday = 2132017792;
    public static int res_DateTimeWeekDayWednesdayShort = 2132017793;
    public static int res_DebugAppLevelSeverityConsent = 2132017794;
    public static int res_Decline = 2132017795;
    public static int res_DefaultDeviceLabel = 2132017796;
    public static int res_DefaultRoutingDescription = 2132017797;
    public static int res_DefaultRoutingDescriptionMiV5000 = 2132017798;
    public static int res_DefaultRoutingDescriptionOSBiz = 2132017799;
    public static int res_Delay = 2132017800;
    public static int res_Delete = 2132017801;
    public static int res_DeleteAll = 2132017802;
    public static int res_DeleteCallJournalConfirmationText = 2132017803;
    public static int res_DeleteCallLogFailed = 2132017804;
    /**
     * This pair holds 2132017805 and 2132017806, in the same ALL-then-MISSED order as the
     * res_CallLogFilter_ pair further up.
     */
    public static int res_DeleteCallsConfirm_ALL = 2132017805;
    public static int res_DeleteCallsConfirm_MISSED = 2132017806;
    public static int res_DeleteExternalDirectoryRelatedDataConfirmation = 2132017807;
    public static int res_Deleted = 2132017808;
    public static int res_DeletedSuccess = 2132017809;
    public static int res_Deskphone = 2132017810;
    public static int res_DeskphoneRoutingDescription = 2132017811;
    public static int res_DeskphoneRoutingDescriptionMiV5000 = 2132017812;
    public static int res_Diagnostics = 2132017813;
    public static int res_DiagnosticsCompressLogs = 2132017814;
    public static int res_Dial = 2132017815;
    public static int res_DialNumber = 2132017816;
    public static int res_DialPadTab = 2132017817;
    public static int res_Dialin = 2132017818;
    public static int res_Dialpad = 2132017819;
    public static int res_DialpadPhoneNumber = 2132017820;
    public static int res_Directory = 2132017821;
    public static int res_Disable = 2132017822;
    public static int res_Disconnect = 2132017823;
    public static int res_DoNotDisturb = 2132017824;
    public static int res_Done = 2132017825;
    public static int res_Download = 2132017826;
    public static int res_DumpLogs = 2132017827;
    public static int res_DurationLabel = 2132017828;
    /**
     * The seven res_Duration_ names hold 2132017829 to 2132017835. Each singular form sorts
     * directly before its plural, so Day is 2132017829 and Days is 2132017830, Month is 2132017831
     * and Months is 2132017832, and Week is 2132017834 and Weeks is 2132017835.
     * res_Duration_Seconds, at 2132017833, falls between Months and Week.
     */
    public static int res_Duration_Day = 2132017829;
    public static int res_Duration_Days = 2132017830;
    public static int res_Duration_Month = 2132017831;
    public static int res_Duration_Months = 2132017832;
    public static int res_Duration_Seconds = 2132017833;
    public static int res_Duration_Week = 2132017834;
    public static int res_Duration_Weeks = 2132017835;
    /**
     * res_EULA, at 2132017836, precedes res_EchoTestCallPlayingAudio, at 2132017837. The
     * comparison is case-sensitive: uppercase U (0x55) is below lowercase c (0x63), so an
     * all-capitals name can sort ahead of a mixed-case one that looks alphabetically earlier.
     */
    public static int res_EULA = 2132017836;
    public static int res_EchoTestCallPlayingAudio = 2132017837;
    public static int res_EchoTestCallRecordingAudio = 2132017838;
    public static int res_Edit = 2132017839;
    public static int res_Email = 2132017840;
    public static int res_EmailAddress = 2132017841;
    public static int res_EmailAddresses = 2132017842;
    public static int res_EmailLogs = 2132017843;
    public static int res_EmailLogsConfigureAccount = 2132017844;
    public static int res_EmailLogsText = 2132017845;
    public static int res_EmailLogsTextPartner = 2132017846;
    public static int res_EmailNotFound = 2132017847;
    public static int res_EmergencyCallsDisclaimer = 2132017848;
    public static int res_EmergencyCallsDisclaimerTitle = 2132017849;
    public static int res_Enable = 2132017850;
    public static int res_EnableDebugLogs = 2132017851;
    public static int res_End = 2132017852;
    public static int res_EndAndAccept = 2132017853;
    public static int res_EndCall = 2132017854;
    public static int res_EndLocalCalls = 2132017855;
    public static int res_ErrorClearIndexedDb = 2132017856;
    public static int res_ErrorEmail = 2132017857;
    /**
     * The three res_ErrorMax names sort by their next differing letters: At before Total, then
     * within At, Addto before Participants. This gives 2132017858, 2132017859 and 2132017860, with
     * res_ErrorPhoneNumber at 2132017861.
     */
    public static int res_ErrorMaxAtOnceAddtoCallReached = 2132017858;
    public static int res_ErrorMaxAtOnceParticipantsLimitReached = 2132017859;
    public static int res_ErrorMaxTotalParticipantsLimitReached = 2132017860;
    public static int res_ErrorPhoneNumber = 2132017861;
    public static int res_ExchangeConnError = 2132017862;
    public static int res_ExchangeConnectContent = 2132017863;
    public static int res_ExchangeConnectTitle = 2132017864;
    public static int res_ExchangePassword = 2132017865;
    public static int res_ExchangeUsername = 2132017866;
    public static int res_ExchangeVersion = 2132017867;
    public static int res_ExchangeVersionRequired = 2132017868;
    public static int res_ExchangeWebServiceUrl = 2132017869;
    public static int res_ExchangeWebServiceUrlRequired = 2132017870;
    public static int res_FailedCall = 2132017871;
    public static int res_FailedImageUpload = 2132017872;
    public static int res_FailedToSetAlternativeNumber = 2132017873;
    public static int res_FailedToSetForwarding = 2132017874;
    public static int res_FailedToSetForwardingNotAvailable = 2132017875;
    public static int res_FailedToSetRoutingOption = 2132017876;
    public static int res_FavoriteToggleError = 2132017877;
    public static int res_Favorites = 2132017878;
    public static int res_FavoritesEmptySubtitle = 2132017879;
    public static int res_FavoritesEmptyTitle = 2132017880;
    public static int res_Fax = 2132017881;
    public static int res_File = 2132017882;
    public static int res_Filter = 2132017883;
    public static int res_FirstName = 2132017884;
    public static int res_ForceUpdateAlertMessage = 2132017885;
    public static int res_ForceUpdateAlertTitle = 2132017886;
    public static int res_ForceUpdateMissedCallNotificationSubtitle = 2132017887;
    public static int res_ForwardedFrom = 2132017888;
    public static int res_ForwardingBusyMiV5000 = 2132017889;
    public static int res_ForwardingImmediateMiV5000 = 2132017890;
    public static int res_ForwardingMessageSingleMiV5000 = 2132017891;
    public static int res_ForwardingNoAnswerMiV5000 = 2132017892;
    public static int res_ForwardingTooltipMultipleMiV5000 = 2132017893;
    public static int res_GoogleConnectTitle = 2132017894;
    public static int res_GroupStatus = 2132017895;
    public static int res_Guest = 2132017896;
    public static int res_GuestToolTipCommunity = 2132017897;
    public static int res_Guests = 2132017898;
    public static int res_Hangup = 2132017899;
    public static int res_Help = 2132017900;
    public static int res_HelpUserGuideDescription = 2132017901;
    public static int res_HelpUserGuideTitle = 2132017902;
    public static int res_Hide = 2132017903;
    public static int res_High = 2132017904;
    public static int res_HoldAndAccept = 2132017905;
    public static int res_HoldCall = 2132017906;
    public static int res_HoldCallFailed = 2132017907;
    public static int res_Holding = 2132017908;
    public static int res_Home = 2132017909;
    /**
     * res_Hour is 2132017910 and res_Hours is 2132017911. A singular field and its plural are one
     * apart whenever nothing sorts between them.
     */
    public static int res_Hour = 2132017910;
    public static int res_Hours = 2132017911;
    public static int res_Ignore = 2132017912;
    public static int res_IgnoreCall = 2132017913;
    public static int res_ImageLoadingError = 2132017914;
    public static int res_InMeetingDetails = 2132017915;
    public static int res_InMeetingDetailsYou = 2132017916;
    public static int res_InProgress = 2132017917;
    public static int res_IncomingCall = 2132017918;
    public static int res_IncomingCallRouting = 2132017919;
    /**
     * The res_IncomingCallRouting names run from here through 2132017925. The bare prefix
     * res_IncomingCallRouting sits just above them at 2132017919, and the suffixed forms follow in
     * letter order.
     */
    public static int res_IncomingCallRoutingAlternativeNumber = 2132017920;
    public static int res_IncomingCallRoutingDefaultRouting = 2132017921;
    public static int res_IncomingCallRoutingDeskphone = 2132017922;
    public static int res_IncomingCallRoutingSettingsTitle = 2132017923;
    public static int res_IncomingCallRoutingUnifyPhoneClient = 2132017924;
    public static int res_IncomingCallRoutingVoicemail = 2132017925;
    public static int res_IndexedDbCleared = 2132017926;
    public static int res_InternalServerError = 2132017927;
    /**
     * Each Body/Title pair places Body first, because B sorts before T. For example,
     * res_InvalidAlternativePhoneNumberError_Body is 2132017928 and its _Title is 2132017929.
     */
    public static int res_InvalidAlternativePhoneNumberError_Body = 2132017928;
    public static int res_InvalidAlternativePhoneNumberError_Title = 2132017929;
    public static int res_InvalidCallForwardingNumberError_Body = 2132017930;
    public static int res_InvalidCallForwardingNumberError_Title = 2132017931;
    public static int res_InvalidImageTypeMsg = 2132017932;
    public static int res_InvalidNumber = 2132017933;
    public static int res_Invisible = 2132017934;
    public static int res_Invite = 2132017935;
    public static int res_IssueReport = 2132017936;
    public static int res_Join = 2132017937;
    public static int res_JoinRTCSessionFailed = 2132017938;
    public static int res_JoinRTCSessionFailedForbidden = 2132017939;
    public static int res_JoinRTCSessionFailedPermission = 2132017940;
    public static int res_Keypad = 2132017941;
    public static int res_LabsFeaturesTitle = 2132017942;
    public static int res_LabsTabAboutDetails = 2132017943;
    public static int res_LabsTabFeatures = 2132017944;
    public static int res_LabsTabFeaturesDetails = 2132017945;
    public static int res_LabsTabTitle = 2132017946;
    public static int res_LabsTitle = 2132017947;
    /**
     * The nine res_Lang names hold 2132017948 to 2132017956 in letter order. res_LangEnglishUK, at
     * 2132017952, comes right after res_LangEnglish, at 2132017951. res_Language, at 2132017957,
     * follows res_LangSpanish, because lowercase u sorts after every uppercase letter.
     */
    public static int res_LangBasque = 2132017948;
    public static int res_LangBrazilianPortuguese = 2132017949;
    public static int res_LangDutch = 2132017950;
    public static int res_LangEnglish = 2132017951;
    public static int res_LangEnglishUK = 2132017952;
    public static int res_LangFrench = 2132017953;
    public static int res_LangGerman = 2132017954;
    public static int res_LangItalian = 2132017955;
    public static int res_LangSpanish = 2132017956;
    public static int res_Language = 2132017957;
    public static int res_LastName = 2132017958;
    public static int res_LastSuccessfulLogin = 2132017959;
    public static int res_LeaveConference = 2132017960;
    public static int res_Legal = 2132017961;
    public static int res_LegalAcceptableUse = 2132017962;
    public static int res_LegalDataPrivacy = 2132017963;
    public static int res_LegalDataProcessingAgreement = 2132017964;
    public static int res_LegalInformation = 2132017965;
    public static int res_LightModeSettings = 2132017966;
    public static int res_Loading = 2132017967;
    public static int res_LocalCalls = 2132017968;
    public static int res_LogSettings = 2132017969;
    public static int res_Login = 2132017970;
    public static int res_Logout = 2132017971;
    public static int res_Logs = 2132017972;
    public static int res_LogsCollectedMsg = 2132017973;
    public static int res_Low = 2132017974;
    public static int res_MakeCallFailed = 2132017975;
    /**
     * Names with a common stem still split by later characters.
     * res_MaxConversationParticipantsLimit is 2132017976 and res_MaxFavoritesReached is
     * 2132017977, because C sorts before F.
     */
    public static int res_MaxConversationParticipantsLimit = 2132017976;
    public static int res_MaxFavoritesReached = 2132017977;
    public static int res_Me = 2132017978;
    public static int res_Medium = 2132017979;
    public static int res_Meetings = 2132017980;
    public static int res_MergeCall = 2132017981;
    public static int res_MergeCallFailed = 2132017982;
    public static int res_MergedCall = 2132017983;
    public static int res_Messages = 2132017984;
    public static int res_MicrosoftExchangeContent = 2132017985;
    public static int res_MicrosoftExchangeError = 2132017986;
    public static int res_MicrosoftExchangeErrorMessage = 2132017987;
    public static int res_MicrosoftExchangeErrorTitle = 2132017988;
    public static int res_MicrosoftExchangeOnPremisesContent = 2132017989;
    public static int res_MicrosoftExchangeOnPremisesSettingsTitle = 2132017990;
    public static int res_MicrosoftExchangeOnPremisesTitle = 2132017991;
    public static int res_MicrosoftExchangeSummary = 2132017992;
    public static int res_MicrosoftExchangeTitle = 2132017993;
    public static int res_MicrosoftExchangeUsernamePlaceholder = 2132017994;
    public static int res_Minimize = 2132017995;
    public static int res_MissedCall = 2132017996;
    public static int res_Mobile = 2132017997;
    public static int res_MobilePhone = 2132017998;
    public static int res_More = 2132017999;
    public static int res_MoreOptions = 2132018000;
    public static int res_MoveCall = 2132018001;
    public static int res_MoveCallFailed = 2132018002;
    public static int res_Mute = 2132018003;
    public static int res_Muted = 2132018004;
    public static int res_MutedByNotification = 2132018005;
    public static int res_MyProfile = 2132018006;
    public static int res_MyStatus = 2132018007;
    public static int res_MyStatusError = 2132018008;
    public static int res_Name = 2132018009;
    public static int res_NewCall = 2132018010;
    public static int res_NewIncomingCall = 2132018011;
    public static int res_No = 2132018012;
    public static int res_NoAccess = 2132018013;
    public static int res_NoEntry = 2132018014;
    public static int res_NoInternetConnection = 2132018015;
    public static int res_NoMatchedRecords = 2132018016;
    public static int res_NoMicrophonePermissionMessage = 2132018017;
    public static int res_NoMicrophonePermissionTitle = 2132018018;
    public static int res_NoThanks = 2132018019;
    /**
     * res_NoWebRTC, at 2132018020, precedes res_None, at 2132018021, because uppercase W (0x57)
     * sorts below lowercase n (0x6E).
     */
    public static int res_NoWebRTC = 2132018020;
    public static int res_None = 2132018021;
    public static int res_NotConnected = 2132018022;
    public static int res_NotConnectedTryAgain = 2132018023;
    public static int res_NotNow = 2132018024;
    public static int res_NotificationOptionAnswerCall = 2132018025;
    public static int res_Now = 2132018026;
    public static int res_NumberCurrentCalls = 2132018027;
    public static int res_NumberIncomingCalls = 2132018028;
    public static int res_NumberNotAvailable = 2132018029;
    /**
     * res_OK, at 2132018030, precedes res_Off, at 2132018031. Uppercase K (0x4B) sorts below
     * lowercase f (0x66), so case decides the order here, not the letters alone.
     */
    public static int res_OK = 2132018030;
    public static int res_Off = 2132018031;
    public static int res_Offline = 2132018032;
    public static int res_On = 2132018033;
    public static int res_OnHold = 2132018034;
    public static int res_OnHoldByCaller = 2132018035;
    public static int res_Open = 2132018036;
    public static int res_OpenHtml = 2132018037;
    public static int res_OpenPdf = 2132018038;
    public static int res_Other = 2132018039;
    public static int res_OtherRoutingDescription = 2132018040;
    public static int res_OutOfOffice = 2132018041;
    public static int res_OutOfOfficeYou = 2132018042;
    public static int res_PacketsLostRecv = 2132018043;
    public static int res_PacketsLostSend = 2132018044;
    public static int res_Participant = 2132018045;
    /**
     * The nine res_ParticipantState_ names use lowercase suffixes and hold 2132018046 to
     * 2132018054: busy, connectionLost, declined, joined, left, missed, muted, offline, removed.
     * res_Participants comes after them, at 2132018055, because uppercase S (0x53) in State sorts
     * below lowercase s (0x73).
     */
    public static int res_ParticipantState_busy = 2132018046;
    public static int res_ParticipantState_connectionLost = 2132018047;
    public static int res_ParticipantState_declined = 2132018048;
    public static int res_ParticipantState_joined = 2132018049;
    public static int res_ParticipantState_left = 2132018050;
    public static int res_ParticipantState_missed = 2132018051;
    public static int res_ParticipantState_muted = 2132018052;
    public static int res_ParticipantState_offline = 2132018053;
    public static int res_ParticipantState_removed = 2132018054;
    public static int res_Participants = 2132018055;
    public static int res_Password = 2132018056;
    public static int res_PasswordChangeDescription = 2132018057;
    public static int res_PasswordRequired = 2132018058;
    /**
     * The five res_Permissions names hold 2132018059 to 2132018063 in letter order of their
     * suffixes.
     */
    public static int res_PermissionsLocationInUse = 2132018059;
    public static int res_PermissionsReadContacts = 2132018060;
    public static int res_PermissionsRecordAudio = 2132018061;
    public static int res_PermissionsSaveImageToAlbum = 2132018062;
    public static int res_PermissionsWriteExternalStorage = 2132018063;
    public static int res_Phone = 2132018064;
    public static int res_PhoneCall = 2132018065;
    public static int res_PhoneCallHistory = 2132018066;
    public static int res_PhoneNumber = 2132018067;
    public static int res_PhoneNumbers = 2132018068;
    public static int res_PickerSourceUnavailable = 2132018069;
    public static int res_Play = 2132018070;
    public static int res_Poor = 2132018071;
    public static int res_PoorConnection = 2132018072;
    public static int res_Privacy = 2132018073;
    public static int res_PrivacyPolicy = 2132018074;
    public static int res_ProductNameClientRoutingDescriptionMiV5000 = 2132018075;
    public static int res_Profile = 2132018076;
    public static int res_PullCall = 2132018077;
    public static int res_PullCallNotAllowed = 2132018078;
    public static int res_PullingCall = 2132018079;
    public static int res_PushCall = 2132018080;
    public static int res_PushCallDropdownLabel = 2132018081;
    /**
     * res_QREmptyData, res_QRInvalidData and res_QRNotFound, at 2132018082 to 2132018084, come
     * before res_QosMetrics_Ji, at 2132018085, because uppercase R sorts below lowercase o.
     */
    public static int res_QREmptyData = 2132018082;
    public static int res_QRInvalidData = 2132018083;
    public static int res_QRNotFound = 2132018084;
    public static int res_QosMetrics_Ji = 2132018085;
    public static int res_QualityLevel = 2132018086;
    /**
     * res_RTCError, at 2132018087, precedes res_Reconnecting, at 2132018088, because uppercase T
     * sorts below lowercase e.
     */
    public static int res_RTCError = 2132018087;
    public static int res_Reconnecting = 2132018088;
    public static int res_RemainingTimeRange = 2132018089;
    public static int res_RemoteCall = 2132018090;
    public static int res_RemoteCallOnHold = 2132018091;
    public static int res_RemoteCalls = 2132018092;
    public static int res_Remove = 2132018093;
    public static int res_RemovePictureMobile = 2132018094;
    public static int res_RemoveVideoFailed = 2132018095;
    public static int res_ReplyToThisTopic = 2132018096;
    public static int res_ResourceUsageDescriptionBluetoothPeripheral = 2132018097;
    public static int res_ResourceUsageDescriptionCamera = 2132018098;
    public static int res_ResourceUsageDescriptionMicrophone = 2132018099;
    public static int res_RestartBrowser = 2132018100;
    public static int res_RetrieveCall = 2132018101;
    public static int res_RetrieveCallFailed = 2132018102;
    public static int res_RetrieveLogFiles = 2132018103;
    public static int res_Retry = 2132018104;
    public static int res_ReturnToCall = 2132018105;
    public static int res_Revert = 2132018106;
    public static int res_Ringing = 2132018107;
    public static int res_RingingOut = 2132018108;
    /**
     * res_Ringtone is 2132018109 and res_RingtoneViewHeader is 2132018110. Both come before
     * res_Ringtone_1, because V (0x56) sorts below the underscore (0x5F).
     */
    public static int res_Ringtone = 2132018109;
    public static int res_RingtoneViewHeader = 2132018110;
    /**
     * The numbered ringtone fields sort as text, not as numbers, so _10 through _14 come between
     * _1 and _2. Their values are: _1 is 2132018111; _n is 2132018102 + n for n from 10 to 14; and
     * _n is 2132018115 + n for n from 2 to 9. For example, _2 is 2132018117, which is larger than
     * _14 at 2132018116, so no single base plus n formula covers all fourteen.
     */
    public static int res_Ringtone_1 = 2132018111;
    public static int res_Ringtone_10 = 2132018112;
    public static int res_Ringtone_11 = 2132018113;
    public static int res_Ringtone_12 = 2132018114;
    public static int res_Ringtone_13 = 2132018115;
    public static int res_Ringtone_14 = 2132018116;
    /**
     * The single-digit ringtones continue here after the two-digit ones. res_Ringtone_2 is one
     * past res_Ringtone_14, and res_Ringtone_9 ends the run at 2132018124.
     */
    public static int res_Ringtone_2 = 2132018117;
    public static int res_Ringtone_3 = 2132018118;
    public static int res_Ringtone_4 = 2132018119;
    public static int res_Ringtone_5 = 2132018120;
    public static int res_Ringtone_6 = 2132018121;
    public static int res_Ringtone_7 = 2132018122;
    public static int res_Ringtone_8 = 2132018123;
    public static int res_Ringtone_9 = 2132018124;
    public static int res_Role = 2132018125;
    public static int res_RoundTripTime = 2132018126;
    public static int res_RoutingOptions = 2132018127;
    public static int res_SaveLogs = 2132018128;
    public static int res_Search = 2132018129;
    public static int res_SearchNameNumber = 2132018130;
    public static int res_SearchResultsSizeError = 2132018131;
    public static int res_Selected = 2132018132;
    public static int res_Send = 2132018133;
    public static int res_SendDiagnostics = 2132018134;
    public static int res_SendTo = 2132018135;
    public static int res_ServerCertificateContinuation = 2132018136;
    public static int res_ServerCertificateInvalid = 2132018137;
    public static int res_Settings = 2132018138;
    public static int res_ShareLogs = 2132018139;
    public static int res_SignIn = 2132018140;
    public static int res_SignOut = 2132018141;
    public static int res_Snooze = 2132018142;
    public static int res_Speaker = 2132018143;
    public static int res_Square = 2132018144;
    public static int res_Start = 2132018145;
    public static int res_StartVideo = 2132018146;
    /**
     * res_StartedRecording is 2132018147 and res_StartedRecording_You is 2132018148. The same
     * pattern appears with res_OutOfOffice and res_OutOfOfficeYou, and with res_InMeetingDetails
     * and res_InMeetingDetailsYou. In each case the longer name sorts directly after its prefix.
     */
    public static int res_StartedRecording = 2132018147;
    public static int res_StartedRecording_You = 2132018148;
    public static int res_Status = 2132018149;
    public static int res_StatusChange = 2132018150;
    public static int res_Stop = 2132018151;
    public static int res_StopVideo = 2132018152;
    public static int res_Submit = 2132018153;
    public static int res_Support = 2132018154;
    public static int res_SupportIssuePlaceholder = 2132018155;
    public static int res_SwapCall = 2132018156;
    public static int res_SystemModeSettings = 2132018157;
    public static int res_TakePictureMobile = 2132018158;
    public static int res_Telephony = 2132018159;
    public static int res_TelephonyDown = 2132018160;
    public static int res_TelephonyDownTitle = 2132018161;
    public static int res_TelephonyTab = 2132018162;
    public static int res_TermOfService = 2132018163;
    public static int res_TerminateActiveCall = 2132018164;
    public static int res_Terminated = 2132018165;
    public static int res_TermsOfServiceInfo = 2132018166;
    public static int res_TermsOfServiceProduction = 2132018167;
    public static int res_ThemeSettings = 2132018168;
    public static int res_ThirdPartySoftwareInformation = 2132018169;
    public static int res_Timer = 2132018170;
    public static int res_Today = 2132018171;
    public static int res_ToggleVideoFailed = 2132018172;
    public static int res_ToggleVideoResolutionNotSupported = 2132018173;
    /**
     * The res_Transfer names run up to res_Transferring. Numbered repeats such as
     * res_TransferFailedMessage2, at 2132018183, follow their unnumbered base, at 2132018182,
     * because a name sorts before any longer name that starts with it.
     */
    public static int res_Transfer = 2132018174;
    public static int res_TransferActiveCall = 2132018175;
    public static int res_TransferCall = 2132018176;
    public static int res_TransferCallFailed = 2132018177;
    public static int res_TransferCallFailedCauseBusy = 2132018178;
    public static int res_TransferCallFailedCauseDND = 2132018179;
    public static int res_TransferCallFailedCauseUnreachable = 2132018180;
    public static int res_TransferCallTo = 2132018181;
    public static int res_TransferFailedMessage = 2132018182;
    public static int res_TransferFailedMessage2 = 2132018183;
    public static int res_TransferFailedTitle = 2132018184;
    public static int res_TransferSuccessfulMessage = 2132018185;
    public static int res_TransferSuccessfulMessage2 = 2132018186;
    public static int res_TransferSuccessfulTitle = 2132018187;
    public static int res_Transferring = 2132018188;
    public static int res_TurnOnDataOrWifi = 2132018189;
    public static int res_TypeALetterOrNumberPlaceholder = 2132018190;
    public static int res_TypeANumberPlaceholder = 2132018191;
    public static int res_UnableToHoldCall = 2132018192;
    public static int res_UnableToMakeNewCallDesc = 2132018193;
    public static int res_UnableToRetrieveCall = 2132018194;
    public static int res_UnableToSaveSettings = 2132018195;
    public static int res_UnexpectedError = 2132018196;
    public static int res_UnheardVoicemailMessages = 2132018197;
    public static int res_UnifyLogoCopyright = 2132018198;
    public static int res_UnifyPhoneClient = 2132018199;
    public static int res_UnifyPhoneLabs = 2132018200;
    public static int res_UnifyVideo = 2132018201;
    public static int res_Unknown = 2132018202;
    public static int res_Unmute = 2132018203;
    public static int res_Unread = 2132018204;
    public static int res_UntitledConference = 2132018205;
    public static int res_Update = 2132018206;
    public static int res_UploadPictureMobile = 2132018207;
    public static int res_UserGuideDescriptionAndroid = 2132018208;
    public static int res_UserGuideDescriptionIos = 2132018209;
    public static int res_UserLoggedOut = 2132018210;
    public static int res_Username = 2132018211;
    public static int res_UsernameRequired = 2132018212;
    public static int res_Version = 2132018213;
    public static int res_View = 2132018214;
    public static int res_ViewCurrentCalls = 2132018215;
    /**
     * The res_Vm names, at 2132018216 to 2132018219, come before res_Voicemail, at 2132018220,
     * because lowercase m sorts below lowercase o.
     */
    public static int res_VmConfirmGreetingDeletion = 2132018216;
    public static int res_VmCustomGreeting = 2132018217;
    public static int res_VmCustomGreetingCustom = 2132018218;
    public static int res_VmCustomGreetingRecordNew = 2132018219;
    public static int res_Voicemail = 2132018220;
    public static int res_VoicemailEnable = 2132018221;
    public static int res_VoicemailEnabledATCDescription = 2132018222;
    public static int res_VoicemailEnabledTimeout = 2132018223;
    public static int res_VoicemailRoutingDescription = 2132018224;
    public static int res_VoicemailSettingATCDescription = 2132018225;
    public static int res_VoicemailSettingDescription = 2132018226;
    public static int res_Waiting = 2132018227;
    public static int res_Work = 2132018228;
    public static int res_Yes = 2132018229;
    public static int res_Yesterday = 2132018230;
    /**
     * The res_auth_ names start with a lowercase letter, so they sort after every name that starts
     * with an uppercase one. res_Yesterday, at 2132018230, is therefore the last uppercase-led
     * field, and res_auth_AccountDisabled follows at 2132018231. There are 13 res_auth_ fields,
     * ending at 2132018243.
     */
    public static int res_auth_AccountDisabled = 2132018231;
    public static int res_auth_AdminAuthorizationFail = 2132018232;
    public static int res_auth_BackendUnavailable = 2132018233;
    public static int res_auth_ClosedConnection = 2132018234;
    public static int res_auth_GenericLoginError = 2132018235;
    public static int res_auth_HttpTimeout = 2132018236;
    public static int res_auth_InternalError = 2132018237;
    public static int res_auth_InvalidCredentials = 2132018238;
    public static int res_auth_InvalidCredentialsNoRegion = 2132018239;
    public static int res_auth_InvalidTenant = 2132018240;
    public static int res_auth_InvalidUser = 2132018241;
    public static int res_auth_NoLicenseError = 2132018242;
    public static int res_auth_SessionExpiring = 2132018243;
    /**
     * The res_countryName_ names form the final group: 236 fields with values 2132018244 through
     * 2132018479. They sort by the spelled name, with underscores between words. So
     * res_countryName_Guinea, at 2132018330, precedes res_countryName_Guinea_Bissau, at
     * 2132018331, as a prefix, and res_countryName_Netherland_Antilles, at 2132018392, precedes
     * res_countryName_Netherlands, at 2132018393, because the underscore is below lowercase s.
     */
    public static int res_countryName_Afghanistan = 2132018244;
    public static int res_countryName_Albania = 2132018245;
    public static int res_countryName_Algeria = 2132018246;
    public static int res_countryName_American_Samoa = 2132018247;
    public static int res_countryName_American_Virgin_Islands = 2132018248;
    public static int res_countryName_Andorra = 2132018249;
    public static int res_countryName_Angola = 2132018250;
    public static int res_countryName_Anguilla = 2132018251;
    public static int res_countryName_Antarctic = 2132018252;
    public static int res_countryName_Antigua_and_Barbuda = 2132018253;
    public static int res_countryName_Argentina = 2132018254;
    public static int res_countryName_Armenia = 2132018255;
    public static int res_countryName_Aruba = 2132018256;
    public static int res_countryName_Australia = 2132018257;
    public static int res_countryName_Austria = 2132018258;
    public static int res_countryName_Azerbaijan = 2132018259;
    public static int res_countryName_Bahamas = 2132018260;
    public static int res_countryName_Bahrain = 2132018261;
    public static int res_countryName_Bangladesh = 2132018262;
    public static int res_countryName_Barbados = 2132018263;
    public static int res_countryName_Belarus = 2132018264;
    public static int res_countryName_Belgium = 2132018265;
    public static int res_countryName_Belize = 2132018266;
    public static int res_countryName_Benin = 2132018267;
    public static int res_countryName_Bermuda = 2132018268;
    public static int res_countryName_Bhutan = 2132018269;
    public static int res_countryName_Bolivia = 2132018270;
    public static int res_countryName_Bosnia_and_Herzegovina = 2132018271;
    public static int res_countryName_Botswana = 2132018272;
    public static int res_countryName_Brazil = 2132018273;
    public static int res_countryName_British_Indian_Ocean_Territory = 2132018274;
    public static int res_countryName_British_Virgin_Islands = 2132018275;
    public static int res_countryName_Brunei_Darussalam = 2132018276;
    public static int res_countryName_Bulgaria = 2132018277;
    public static int res_countryName_Burkina_Faso = 2132018278;
    public static int res_countryName_Burundi = 2132018279;
    public static int res_countryName_Cambodia = 2132018280;
    public static int res_countryName_Cameroon = 2132018281;
    public static int res_countryName_Canada = 2132018282;
    public static int res_countryName_Canary_Island = 2132018283;
    public static int res_countryName_Cap_Verde = 2132018284;
    public static int res_countryName_Cayman_Islands = 2132018285;
    public static int res_countryName_Central_African_Republik = 2132018286;
    public static int res_countryName_Chad = 2132018287;
    public static int res_countryName_Chile = 2132018288;
    public static int res_countryName_China_Peoples_Republic = 2132018289;
    public static int res_countryName_Colombia = 2132018290;
    public static int res_countryName_Comoros = 2132018291;
    public static int res_countryName_Congo = 2132018292;
    public static int res_countryName_Costa_Rica = 2132018293;
    public static int res_countryName_Cote_d_Ivoire = 2132018294;
    public static int res_countryName_Croatia = 2132018295;
    public static int res_countryName_Cuba = 2132018296;
    public static int res_countryName_Cyprus = 2132018297;
    public static int res_countryName_Czech_Republik = 2132018298;
    /**
     * This field sorts under D among the other countries, not next to res_countryName_Congo. The
     * order follows each name's first differing character, so country names with a leading
     * qualifier land by that qualifier.
     */
    public static int res_countryName_Dem_Republic_Congo = 2132018299;
    public static int res_countryName_Denmark = 2132018300;
    public static int res_countryName_Djibouti = 2132018301;
    public static int res_countryName_Dominica = 2132018302;
    public static int res_countryName_Dominican_Republik = 2132018303;
    public static int res_countryName_Ecuador = 2132018304;
    public static int res_countryName_Egypt = 2132018305;
    public static int res_countryName_El_Salvador = 2132018306;
    public static int res_countryName_Equatorial_Guinea = 2132018307;
    public static int res_countryName_Eritrea = 2132018308;
    public static int res_countryName_Estonia = 2132018309;
    public static int res_countryName_Ethiopia = 2132018310;
    public static int res_countryName_Falkland_Islands = 2132018311;
    public static int res_countryName_Faroer = 2132018312;
    public static int res_countryName_Fiji = 2132018313;
    public static int res_countryName_Finland = 2132018314;
    public static int res_countryName_France = 2132018315;
    public static int res_countryName_French_Guayana = 2132018316;
    public static int res_countryName_French_Polynesia = 2132018317;
    public static int res_countryName_Gaboon = 2132018318;
    public static int res_countryName_Gambia = 2132018319;
    public static int res_countryName_Georgia = 2132018320;
    public static int res_countryName_Germany = 2132018321;
    public static int res_countryName_Ghana = 2132018322;
    public static int res_countryName_Gibraltar = 2132018323;
    public static int res_countryName_Greece = 2132018324;
    public static int res_countryName_Greenland = 2132018325;
    public static int res_countryName_Grenada = 2132018326;
    public static int res_countryName_Guadeloupe = 2132018327;
    public static int res_countryName_Guam = 2132018328;
    public static int res_countryName_Guatemala = 2132018329;
    public static int res_countryName_Guinea = 2132018330;
    public static int res_countryName_Guinea_Bissau = 2132018331;
    public static int res_countryName_Guyana = 2132018332;
    public static int res_countryName_Haiti = 2132018333;
    public static int res_countryName_Honduras = 2132018334;
    public static int res_countryName_Hong_Kong = 2132018335;
    public static int res_countryName_Hungary = 2132018336;
    public static int res_countryName_Iceland = 2132018337;
    public static int res_countryName_India = 2132018338;
    public static int res_countryName_Indonesia = 2132018339;
    public static int res_countryName_Iran_Islamic_Republic = 2132018340;
    public static int res_countryName_Iraq = 2132018341;
    public static int res_countryName_Ireland = 2132018342;
    public static int res_countryName_Israel = 2132018343;
    public static int res_countryName_Italy = 2132018344;
    public static int res_countryName_Jamaica = 2132018345;
    public static int res_countryName_Japan = 2132018346;
    public static int res_countryName_Jordan = 2132018347;
    public static int res_countryName_Kazakhstan = 2132018348;
    public static int res_countryName_Kenya = 2132018349;
    public static int res_countryName_Kiribati = 2132018350;
    public static int res_countryName_Korea_Dem_Peoples_Rep_North_Korea = 2132018351;
    public static int res_countryName_Korea_South = 2132018352;
    public static int res_countryName_Kosovo = 2132018353;
    public static int res_countryName_Kuwait = 2132018354;
    public static int res_countryName_Kyrgyzstan = 2132018355;
    public static int res_countryName_Laos_Democratic_Peoples_Republic = 2132018356;
    public static int res_countryName_Latvia = 2132018357;
    public static int res_countryName_Lebanon = 2132018358;
    public static int res_countryName_Lesotho = 2132018359;
    public static int res_countryName_Liberia = 2132018360;
    public static int res_countryName_Libya_Libyan_Arabian_Dschamahirija = 2132018361;
    public static int res_countryName_Liechtenstein = 2132018362;
    public static int res_countryName_Lithuania = 2132018363;
    public static int res_countryName_Luxembourg = 2132018364;
    public static int res_countryName_Macau = 2132018365;
    public static int res_countryName_Madagascar = 2132018366;
    public static int res_countryName_Malawi = 2132018367;
    public static int res_countryName_Malaysia = 2132018368;
    public static int res_countryName_Maledives = 2132018369;
    public static int res_countryName_Mali = 2132018370;
    public static int res_countryName_Malta = 2132018371;
    public static int res_countryName_Marshall_Islands = 2132018372;
    public static int res_countryName_Martinique = 2132018373;
    public static int res_countryName_Mauretania = 2132018374;
    public static int res_countryName_Mauritius = 2132018375;
    public static int res_countryName_Mayotte = 2132018376;
    public static int res_countryName_Mazedonia_former_Rep_of_Yugoslavia = 2132018377;
    public static int res_countryName_Mexico = 2132018378;
    public static int res_countryName_Micronesia_Fed_States = 2132018379;
    public static int res_countryName_Minor_American_Oversea_Islands = 2132018380;
    public static int res_countryName_Moldova_Republic = 2132018381;
    public static int res_countryName_Monaco = 2132018382;
    public static int res_countryName_Mongolia = 2132018383;
    public static int res_countryName_Montenegro = 2132018384;
    public static int res_countryName_Montserrat = 2132018385;
    public static int res_countryName_Morocco = 2132018386;
    public static int res_countryName_Mozambique = 2132018387;
    public static int res_countryName_Myanmar_Burma = 2132018388;
    public static int res_countryName_Namibia = 2132018389;
    public static int res_countryName_Nauru = 2132018390;
    public static int res_countryName_Nepal = 2132018391;
    public static int res_countryName_Netherland_Antilles = 2132018392;
    public static int res_countryName_Netherlands = 2132018393;
    public static int res_countryName_New_Caledonia = 2132018394;
    public static int res_countryName_New_Zealand = 2132018395;
    public static int res_countryName_Nicaragua = 2132018396;
    public static int res_countryName_Niger = 2132018397;
    public static int res_countryName_Nigeria = 2132018398;
    public static int res_countryName_Norfolk_Islands = 2132018399;
    public static int res_countryName_Northern_Marians = 2132018400;
    public static int res_countryName_Norway = 2132018401;
    public static int res_countryName_Oman = 2132018402;
    public static int res_countryName_Pakistan = 2132018403;
    public static int res_countryName_Palau = 2132018404;
    public static int res_countryName_Palestine_regions_occupied = 2132018405;
    public static int res_countryName_Panama = 2132018406;
    public static int res_countryName_Papua_New_Guinea = 2132018407;
    public static int res_countryName_Paraguay = 2132018408;
    public static int res_countryName_Peru = 2132018409;
    public static int res_countryName_Philippines = 2132018410;
    public static int res_countryName_Pitcairn_Island = 2132018411;
    public static int res_countryName_Poland = 2132018412;
    public static int res_countryName_Portugal = 2132018413;
    public static int res_countryName_Puerto_Rico = 2132018414;
    public static int res_countryName_Quatar = 2132018415;
    public static int res_countryName_Reunion = 2132018416;
    public static int res_countryName_Romania = 2132018417;
    public static int res_countryName_Russian_Federation = 2132018418;
    public static int res_countryName_Rwanda = 2132018419;
    /**
     * The names starting with Saint_ hold 2132018420 through 2132018423.
     * res_countryName_St_Kitts_and_Nevis falls later, at 2132018443, after
     * res_countryName_Sri_Lanka, because r sorts before t. Names with the same real-world prefix
     * written differently are therefore not kept together.
     */
    public static int res_countryName_Saint_Helena = 2132018420;
    public static int res_countryName_Saint_Lucia = 2132018421;
    public static int res_countryName_Saint_Pierre_and_Miquelon = 2132018422;
    public static int res_countryName_Saint_Vincent_and_Grenadines = 2132018423;
    public static int res_countryName_Samoa = 2132018424;
    public static int res_countryName_San_Marino = 2132018425;
    public static int res_countryName_Sao_Tome_and_Principe = 2132018426;
    public static int res_countryName_Saudi_Arabia = 2132018427;
    public static int res_countryName_Senegal = 2132018428;
    public static int res_countryName_Serbia = 2132018429;
    public static int res_countryName_Seychelles = 2132018430;
    public static int res_countryName_Sierra_Leone = 2132018431;
    public static int res_countryName_Singapore = 2132018432;
    public static int res_countryName_Slovakia = 2132018433;
    public static int res_countryName_Slovenia = 2132018434;
    public static int res_countryName_Solomonen = 2132018435;
    public static int res_countryName_Somalia = 2132018436;
    public static int res_countryName_South_Africa = 2132018437;
    public static int res_countryName_South_Georgia_South_Sandwichisland = 2132018438;
    public static int res_countryName_South_Sudan_Republic_of = 2132018439;
    public static int res_countryName_Spain = 2132018440;
    public static int res_countryName_Spitzbergen = 2132018441;
    public static int res_countryName_Sri_Lanka = 2132018442;
    public static int res_countryName_St_Kitts_and_Nevis = 2132018443;
    public static int res_countryName_Sudan = 2132018444;
    public static int res_countryName_Suriname = 2132018445;
    public static int res_countryName_Swaziland = 2132018446;
    public static int res_countryName_Sweden = 2132018447;
    public static int res_countryName_Switzerland = 2132018448;
    public static int res_countryName_Syria_Arabian_Republic = 2132018449;
    public static int res_countryName_Taiwan = 2132018450;
    public static int res_countryName_Tajikstan = 2132018451;
    public static int res_countryName_Tanzania_United_Republic = 2132018452;
    public static int res_countryName_Thailand = 2132018453;
    public static int res_countryName_Timor_Leste = 2132018454;
    public static int res_countryName_Togo = 2132018455;
    public static int res_countryName_Tokelau = 2132018456;
    public static int res_countryName_Tonga = 2132018457;
    public static int res_countryName_Trinidad_and_Tobago = 2132018458;
    public static int res_countryName_Tunisia = 2132018459;
    public static int res_countryName_Turkey = 2132018460;
    public static int res_countryName_Turkmenistan = 2132018461;
    public static int res_countryName_Turks_and_Caicos_Islands = 2132018462;
    public static int res_countryName_Tuvalu = 2132018463;
    public static int res_countryName_Uganda = 2132018464;
    public static int res_countryName_Ukraine = 2132018465;
    public static int res_countryName_United_Arab_Emirates = 2132018466;
    public static int res_countryName_United_Kingdom = 2132018467;
    public static int res_countryName_United_States_of_America = 2132018468;
    public static int res_countryName_Uruguay = 2132018469;
    public static int res_countryName_Uzbekistan = 2132018470;
    public static int res_countryName_Vanuatu = 2132018471;
    public static int res_countryName_Vatican_City = 2132018472;
    public static int res_countryName_Venezuela = 2132018473;
    public static int res_countryName_Vietnam = 2132018474;
    public static int res_countryName_Wallis_and_Futuna = 2132018475;
    public static int res_countryName_Westsahara = 2132018476;
    public static int res_countryName_Yemen = 2132018477;
    public static int res_countryName_Zambia = 2132018478;
    /**
     * This is the largest value, 2132018479, which is 957 above the first field's 2132017522,
     * giving 958 fields in all. It is 15465168 below the int maximum of 2147483647, so every value
     * here fits in a Java int and stays positive.
     */
    public static int res_countryName_Zimbabwe = 2132018479;
}
