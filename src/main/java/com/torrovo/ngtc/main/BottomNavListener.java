/*
 * Handles taps on the bottom navigation for the main activity. It records whether the chat tab was
 * chosen, tells the view model which tab is being entered or left, and updates the notification
 * manager's in-chat flag. The item is then passed to NavigationUI so the nav controller moves to
 * that destination.
 */
package com.torrovo.ngtc.main;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrovo.circuit.log.Log;

import androidx.navigation.ui.NavigationUI;

import unnamed.ViewIds4;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        // Return-to-dial-pad is set to true only for the chat tab and is cleared for every other
        // tab.
        this.activity.setReturnToDialPad(it.getItemId() == ViewIds4.navChat);
        if (it.getItemId() == ViewIds4.navCallLog) {
            this.activity.getMainVm().onNavigateToCallLogTab();
            MainVM mainVm2 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateOutsideOfChatTab");
            mainVm2.getAppNotificationManager().setIsInChatTab(false);
        } else if (it.getItemId() == ViewIds4.navDialPad) {
            this.activity.getMainVm().onNavigateOutsideCallLogTab();
            MainVM mainVm3 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateOutsideOfChatTab");
            mainVm3.getAppNotificationManager().setIsInChatTab(false);
        } else if (it.getItemId() == ViewIds4.navChat) {
            MainVM mainVm4 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateToChatTab");
            mainVm4.getUnreadChats().setValue(0);
            mainVm4.getAppNotificationManager().setIsInChatTab(true);
            this.activity.getMainVm().onNavigateOutsideCallLogTab();
            this.activity.checkLocationPermission();
        } else {
            this.activity.getMainVm();
            Log.i("MainVM", "onNavigateToFavoritesTab: ");
            this.activity.getMainVm().onNavigateOutsideCallLogTab();
            MainVM mainVm5 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateOutsideOfChatTab");
            mainVm5.getAppNotificationManager().setIsInChatTab(false);
        }
        // The result reports whether the nav controller moved to the item's destination; the
        // bottom navigation uses it as the handled flag.
        return NavigationUI.onNavDestinationSelected(it, this.activity.getNavController());
    }
}
