/*
 * Groups six named int constants in one final class so that code can refer to each fixed value by
 * name. The values do not follow declaration order.
 */
package android.support.v7.b;

public final class d_2 {

    public static final int abc_action_bar_embed_tabs_pre_jb = 2131361792;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131361793;
    public static final int abc_config_actionMenuItemAllCaps = 2131361797;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131361796;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131361795;
    public static final int abc_split_action_bar_is_narrow = 2131361794;
}
