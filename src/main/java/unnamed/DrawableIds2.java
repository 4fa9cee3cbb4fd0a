/*
 * Holds integer drawable resource identifiers for presence-state avatar badges, presence chooser
 * icons and profile picture actions such as camera, upload, remove and change. The values are
 * mutable static fields rather than constants, so any code may reassign them at runtime. Callers
 * pass them wherever a drawable resource id is expected.
 */
package unnamed;

public final class DrawableIds2 {
    public static int ic_busy_presence_avatar = 2131230990;
    public static int ic_dnd_presence_avatar = 2131231042;
    public static int ic_edit_change_picture = 2131231044;
    public static int ic_photo_camera = 2131231084;
    public static int ic_presence_avatar_available = 2131231087;
    public static int ic_presence_avatar_away = 2131231088;
    public static int ic_presence_avatar_busy = 2131231089;
    public static int ic_presence_avatar_dnd = 2131231090;
    public static int ic_presence_avatar_invisible = 2131231091;
    public static int ic_presence_avatar_offline = 2131231092;
    public static int ic_presence_avatar_online = 2131231093;
    public static int ic_presence_away = 2131231094;
    public static int ic_presence_choose_available = 2131231096;
    public static int ic_presence_choose_busy = 2131231097;
    public static int ic_presence_choose_dnd = 2131231098;
    public static int ic_presence_choose_invisible = 2131231099;
    public static int ic_remove_picture = 2131231112;
    public static int ic_upload_picture = 2131231133;
}
