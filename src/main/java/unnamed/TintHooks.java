/*
 * Maps AppCompat drawable resource IDs to tint color state lists and builds star drawables for
 * rating bars. getTintList tests an ID against single IDs and the ID arrays held in fields, in a
 * fixed order, and returns the first matching ColorStateList, loaded from a resource or built from
 * theme attributes. createColorStateList and tintDrawable are static helpers. DrawableManager
 * installs one instance as the hooks of the shared ResourceManagerInternal.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class TintHooks {

    public final int[] textFieldAlphaIds = {
            DrawableIds3.abc_textfield_search_default_mtrl_alpha,
            DrawableIds3.abc_textfield_default_mtrl_alpha,
            DrawableIds3.abc_ab_share_pack_mtrl_alpha};

    /**
     * Icons, plus the seek bar tick mark, whose tint getTintList takes from the theme's
     * colorControlNormal list.
     */
    public final int[] tintedIconIds = {
            DrawableIds3.abc_ic_commit_search_api_mtrl_alpha,
            DrawableIds3.abc_seekbar_tick_mark_material,
            DrawableIds3.abc_ic_menu_share_mtrl_alpha,
            DrawableIds3.abc_ic_menu_copy_mtrl_am_alpha,
            DrawableIds3.abc_ic_menu_cut_mtrl_alpha,
            DrawableIds3.abc_ic_menu_selectall_mtrl_alpha,
            DrawableIds3.abc_ic_menu_paste_mtrl_am_alpha};

    public final int[] activatedIds = {
            DrawableIds3.abc_textfield_activated_mtrl_alpha,
            DrawableIds3.abc_textfield_search_activated_mtrl_alpha,
            DrawableIds3.abc_cab_background_top_mtrl_alpha,
            DrawableIds3.abc_text_cursor_material,
            DrawableIds3.abc_text_select_handle_left_mtrl,
            DrawableIds3.abc_text_select_handle_middle_mtrl,
            DrawableIds3.abc_text_select_handle_right_mtrl};

    public final int[] popupIds = {
            DrawableIds3.abc_popup_background_mtrl_mult,
            DrawableIds3.abc_cab_background_internal_bg,
            DrawableIds3.abc_menu_hardkey_panel_mtrl_mult};

    public final int[] materialIds = {
            DrawableIds3.abc_tab_indicator_material,
            DrawableIds3.abc_textfield_search_material};

    /**
     * Check box and radio button drawables, static and animated, which all resolve to the
     * abc_tint_btn_checkable list.
     */
    public final int[] checkableIds = {
            DrawableIds3.abc_btn_check_material,
            DrawableIds3.abc_btn_radio_material,
            DrawableIds3.abc_btn_check_material_anim,
            DrawableIds3.abc_btn_radio_material_anim};

    /**
     * Linear scan of the array by value. An empty array returns false.
     */
    public static boolean containsId(int[] array, int value) {
        for (int id : array) {
            if (id == value) return true;
        }
        return false;
    }

    /**
     * Branches are tested top to bottom and the first match wins. An ID that matches none of them
     * yields null.
     */
    public ColorStateList getTintList(Context context, int drawableId) {

        // Now lets see if we have a drawable which we register for tinting
        if (drawableId == DrawableIds3.abc_edit_text_material) {
            return AppCompatResources.b(context, TintListIds.abc_tint_edittext);
        } else if (drawableId == DrawableIds3.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.b(context, TintListIds.abc_tint_switch_track);
        } else if (drawableId == DrawableIds3.abc_switch_thumb_material) {
            // The switch thumb tint list is built by hand from the theme colors

            final int[][] states = new int[3][];
            final int[] colors = new int[3];
            ColorStateList baseCsl = ThemeColors.getThemeAttrColorStateList(context, AttrIds2.colorSwitchThumbNormal);

            // A stateful theme list already holds its own disabled color, so that color and its
            // default are read from the list. Otherwise the disabled color comes from
            // getDisabledThemeAttrColor and the default from the plain theme color. Either way,
            // checked uses colorControlActivated.
            if (baseCsl != null && baseCsl.isStateful()) {
                // If we have a valid ColorStateList we'll use it as the base

                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = baseCsl.getColorForState(states[0], 0);

                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, AttrIds2.colorControlActivated);

                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = baseCsl.getDefaultColor();
            } else {
                // Else we'll use an approximation using the default disabled alpha
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, AttrIds2.colorSwitchThumbNormal);

                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, AttrIds2.colorControlActivated);

                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = ThemeColors.getThemeAttrColor(context, AttrIds2.colorSwitchThumbNormal);

            }
            return new ColorStateList(states, colors);
        } else if (drawableId == DrawableIds3.abc_btn_default_mtrl_shape) {
            // The three button styles share createColorStateList with different base colors: theme
            // colorButtonNormal, 0 (fully transparent) for borderless, and colorAccent for
            // colored.
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds2.colorButtonNormal));
        } else if (drawableId == DrawableIds3.abc_btn_borderless_material) {
            return createColorStateList(context, 0);
        } else if (drawableId == DrawableIds3.abc_btn_colored_material) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds2.colorAccent));
        } else if (drawableId == DrawableIds3.abc_spinner_mtrl_am_alpha
                || drawableId == DrawableIds3.abc_spinner_textfield_background_material) {
            return AppCompatResources.b(context, TintListIds.abc_tint_spinner);
        } else if (containsId(tintedIconIds, drawableId)) {
            return ThemeColors.getThemeAttrColorStateList(context, AttrIds2.colorControlNormal);
        } else if (containsId(materialIds, drawableId)) {
            return AppCompatResources.b(context, TintListIds.abc_tint_default);
        } else if (containsId(checkableIds, drawableId)) {
            return AppCompatResources.b(context, TintListIds.abc_tint_btn_checkable);
        } else if (drawableId == DrawableIds3.abc_seekbar_thumb_material) {
            return AppCompatResources.b(context, TintListIds.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * Builds four entries in match order: disabled, pressed, focused, default. Pressed and focused
     * both get ColorUtils.b of the highlight and the base color, and the default gets the base
     * color unchanged. The disabled color always comes from colorButtonNormal, whatever baseColor
     * is, so the borderless case with 0 still gets a visible disabled color.
     */
    public static ColorStateList createColorStateList(Context context, int baseColor) {
        final int[] colors = new int[4];
        final int[][] states = new int[4][];
        int i = 0;
        final int colorControlHighlight = ThemeColors.getThemeAttrColor(context, AttrIds2.colorControlHighlight);
        final int disabledColor = ThemeColors.getDisabledThemeAttrColor(context, AttrIds2.colorButtonNormal);

        // Disabled state
        states[i] = ThemeColors.DISABLED_STATE_SET;
        colors[i] = disabledColor;
        i++;

        states[i] = ThemeColors.PRESSED_STATE_SET;
        colors[i] = ColorUtils.b(colorControlHighlight, baseColor);
        i++;

        states[i] = ThemeColors.FOCUSED_STATE_SET;
        colors[i] = ColorUtils.b(colorControlHighlight, baseColor);
        i++;

        // Default enabled state
        states[i] = ThemeColors.EMPTY_STATE_SET;
        colors[i] = baseColor;
        i++;

        return new ColorStateList(states, colors);
    }

    public static void tintDrawable(Drawable drawable, int tintColor, PorterDuff.Mode mode) {
        // A null mode falls back to SRC_IN.
        if (mode == null) mode = DrawableManager.tintMode;

        // mutate is called first so the filter applies to this drawable's own state. The filter
        // object comes from ResourceManagerInternal.e through DrawableManager.
        drawable.mutate()
                .setColorFilter(DrawableManager.getPorterDuffColorFilter(tintColor, mode));
    }

    /**
     * Stacks three layers with the standard ids that progress-style views look up: background is
     * the full star, secondaryProgress the half star, and progress the full star tiled
     * horizontally, so it repeats across the bar.
     */
    public static LayerDrawable createRatingDrawable(ResourceManagerInternal resources,
                                                     Context context, int dimensionResId) {
        int dimension = context.getResources().getDimensionPixelSize(dimensionResId);
        Drawable starDrawable = resources.c(
                context,
                DrawableIds3.abc_star_black_48dp);
        Drawable starHalfDrawable = resources.c(
                context,
                DrawableIds3.abc_star_half_black_48dp);

        BitmapDrawable backgroundDrawable;
        BitmapDrawable progressDrawable;
        // A star that is already a BitmapDrawable of exactly dimension by dimension pixels is
        // reused. Any other drawable, such as a vector, is drawn into a new ARGB_8888 bitmap of
        // that size.
        if (starDrawable instanceof BitmapDrawable
                && starDrawable.getIntrinsicWidth() == dimension
                && starDrawable.getIntrinsicHeight() == dimension) {
            backgroundDrawable = (BitmapDrawable) starDrawable;
            // progress gets its own BitmapDrawable over the same bitmap, so the repeat tile mode
            // set below does not affect the background layer.
            progressDrawable = new BitmapDrawable(backgroundDrawable.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            starDrawable.setBounds(0, 0, dimension, dimension);
            starDrawable.draw(c);
            backgroundDrawable = new BitmapDrawable(bitmap);
            progressDrawable = new BitmapDrawable(bitmap);
        }
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable secondaryProgressDrawable;
        // The half star follows the same reuse-or-rasterize rule. Because it needs no tiling, no
        // separate wrapper is made for it.
        if (starHalfDrawable instanceof BitmapDrawable
                && starHalfDrawable.getIntrinsicWidth() == dimension
                && starHalfDrawable.getIntrinsicHeight() == dimension) {
            secondaryProgressDrawable = (BitmapDrawable) starHalfDrawable;
        } else {
            final Bitmap bitmap = Bitmap.createBitmap(dimension, dimension,
                    Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(bitmap);
            starHalfDrawable.setBounds(0, 0, dimension, dimension);
            starHalfDrawable.draw(c);
            secondaryProgressDrawable = new BitmapDrawable(bitmap);
        }

        LayerDrawable ratingDrawable = new LayerDrawable(new Drawable[]{
                backgroundDrawable,
                secondaryProgressDrawable,
                progressDrawable
        });
        // These indexes match the positions in the array above: 0 is the full star, 1 the half
        // star, 2 the tiled star.
        ratingDrawable.setId(0, android.R.id.background);
        ratingDrawable.setId(1, android.R.id.secondaryProgress);
        ratingDrawable.setId(2, android.R.id.progress);
        return ratingDrawable;
    }
}
