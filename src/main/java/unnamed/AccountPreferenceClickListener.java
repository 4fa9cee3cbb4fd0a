/*
 * Handles a click on a settings preference by collecting three facts about the cached local user
 * into a Bundle and navigating the settings fragment to the account screen with slide animations.
 * The facts are the last login time, the SSO login flag and the isMiV5000 flag. The cached user is
 * fetched from the settings view model's repository three separate times. Each value falls back to
 * null when no user is cached. The last login string is read as a UTC timestamp, moved to the
 * device's default zone and reformatted for display.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import com.torrovo.ngtc.R;
import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.user.User;
import com.torrovo.ngtc.settings.view.SettingsFragment;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import kotlin.Pair;

public final class AccountPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public AccountPreferenceClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int slideInRight = R.anim.slide_in_right;
        int slideOutRight = R.anim.slide_out_right;
        // Only two animation slots get resources, slide_in_right and slide_out_right; the -1
        // entries leave the other slots without a value.
        NavOptions navOptions = new NavOptions(false, false, -1, false, false, slideInRight, -1, -1, slideOutRight);
        SettingsFragment fragment = this.fragment;
        User cachedLocalUser = fragment.getSettingsVM().getLocalUserProfileRepository().getCachedLocalUser();
        ZonedDateTime withZoneSameInstant = null;
        String lastLogin = cachedLocalUser != null ? cachedLocalUser.getLastLogin() : null;
        // The pattern needs exactly three fractional-second digits and a literal Z. A string of
        // any other shape makes ZonedDateTime.parse throw DateTimeParseException, which nothing
        // here catches, so the click fails instead of navigating.
        ZonedDateTime parse = lastLogin != null
                ? ZonedDateTime.parse(
                        lastLogin,
                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                .withZone(ZoneOffset.UTC))
                : null;
        if (parse != null) {
            withZoneSameInstant = parse.withZoneSameInstant(ZoneId.systemDefault());
        }
        // MMMM prints the full month name in the default locale, and HH prints 24-hour time.
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("MMMM d, yyyy HH:mm");
        String format = withZoneSameInstant != null ? ofPattern.format(withZoneSameInstant) : null;
        Pair pair = new Pair("LAST_LOGIN_DATE", format);
        User cachedLocalUser2 = fragment.getSettingsVM().getLocalUserProfileRepository().getCachedLocalUser();
        Boolean ssoLogin = cachedLocalUser2 != null ? cachedLocalUser2.getSsoLogin() : null;
        Log.i("SettingsVM", "isSSOLogin = " + ssoLogin);
        Pair pair2 = new Pair("IS_SSO_LOGIN", ssoLogin);
        User cachedLocalUser3 = fragment.getSettingsVM().getLocalUserProfileRepository().getCachedLocalUser();
        Boolean isMiV5000 = cachedLocalUser3 != null ? cachedLocalUser3.isMiV5000() : null;
        Log.i("SettingsVM", "isMiv5000 = " + isMiV5000);
        // Values may be null when no user is cached, so the account screen must cope with a null
        // date and null flags under these keys.
        Bundle args = BundleKt.bundleOf(
                pair,
                pair2,
                new Pair("IS_MIV5000", isMiV5000));
        // Returning true marks the click as handled.
        NavHostFragment.findNavController(fragment).navigate(ViewIds2.navAccount, args, navOptions);
        return true;
    }
}
