/*
 * Static int resource ids for two action-bar boolean settings; the fields are public and can be
 * reassigned.
 */
package unnamed;

public final class AbcBoolIds {

    public static int abc_action_bar_embed_tabs = 2131034112;

    public static int abc_config_actionMenuItemAllCaps = 2131034113;

}
