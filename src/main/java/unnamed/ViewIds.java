/*
 * Static int ids for the views of the presence-status and avatar-change screens, such as the
 * status choices and the picture options. The fields are public and not final, so any code can
 * reassign them, and readers always see the value current at access time.
 */
package unnamed;

public final class ViewIds {

    public static int availableOrBusy = 2131361936;

    public static int avatar = 2131361937;

    public static int avatarGuideline = 2131361938;

    public static int avatarWithPresenceLayout = 2131361940;

    public static int away = 2131361942;

    public static int busy = 2131361970;

    public static int change_picture = 2131362017;

    public static int dnd = 2131362129;

    public static int invisible = 2131362308;

    public static int linear_change_avatar = 2131362342;

    public static int offline = 2131362490;

    public static int presence = 2131362539;

    public static int rel_change_avatar = 2131362561;

    public static int removePictureOption = 2131362564;

    public static int seperator = 2131362619;

    public static int takePictureOption = 2131362695;

    public static int uploadPictureOption = 2131362769;

}
