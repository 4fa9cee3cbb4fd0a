/*
 * Holds integer identifiers for drawables named for contact actions (add, call, chat, edit,
 * favourite, mail, remove, reorder, trash), a check mark, a drag handle, a bottom-sheet background
 * and a phone icon.
 */
package unnamed;

public final class DrawableIds5 {

    /**
     * Static non-final fields: an assignment anywhere changes the value for all readers.
     */
    public static int drag_handle_background = 2131230891;

    public static int ic_add_contact = 2131230976;

    public static int ic_call = 2131230991;

    public static int ic_chat = 2131231025;

    public static int ic_chat_filled = 2131231026;

    public static int ic_check = 2131231027;

    public static int ic_edit = 2131231043;

    public static int ic_favourite = 2131231046;

    public static int ic_favourite_filled = 2131231047;

    public static int ic_mail = 2131231063;

    public static int ic_remove = 2131231110;

    public static int ic_remove_contact = 2131231111;

    public static int ic_reorder = 2131231113;

    public static int ic_trash = 2131231128;

    public static int rounded_bottom_sheet_background = 2131231242;

    public static int unify_phone_icon = 2131231287;
}
