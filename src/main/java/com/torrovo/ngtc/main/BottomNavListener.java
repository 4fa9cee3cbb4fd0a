package com.torrovo.ngtc.main;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrovo.circuit.log.Log;

import unnamed.CoroutineBuilders;
import unnamed.NavigationUtils;
import unnamed.ViewIds4;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        // Recomputed on every selection: true only while the chat tab is selected.
        this.activity.returnToDialPad = it.getItemId() == ViewIds4.navChat;
        // Every branch updates the chat-tab flag; only the chat branch sets it true, so leaving
        // chat always clears it.
        if (it.getItemId() == ViewIds4.navCallLog) {
            MainVM mainVm = this.activity.getMainVm();
            CoroutineBuilders.launch(mainVm, mainVm.dispatchers.backgroundDispatcher, null, new MainVM$onNavigateToCallLogTab$1(mainVm, null), 2);
            MainVM mainVm2 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateOutsideOfChatTab");
            mainVm2.appNotificationManager.setIsInChatTab(false);
        } else if (it.getItemId() == ViewIds4.navDialPad) {
            this.activity.getMainVm().onNavigateOutsideCallLogTab();
            MainVM mainVm3 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateOutsideOfChatTab");
            mainVm3.appNotificationManager.setIsInChatTab(false);
        } else if (it.getItemId() == ViewIds4.navChat) {
            MainVM mainVm4 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateToChatTab");
            // Unread chats are updated before the notification manager is told the chat tab is
            // active.
            mainVm4.unreadChats.k((Object) null, 0);
            mainVm4.appNotificationManager.setIsInChatTab(true);
            this.activity.getMainVm().onNavigateOutsideCallLogTab();
            // Location permission is checked only when switching to chat.
            this.activity.checkLocationPermission();
        } else {
            this.activity.getMainVm();
            Log.i("MainVM", "onNavigateToFavoritesTab: ");
            this.activity.getMainVm().onNavigateOutsideCallLogTab();
            MainVM mainVm5 = this.activity.getMainVm();
            Log.i("MainVM", "onNavigateOutsideOfChatTab");
            mainVm5.appNotificationManager.setIsInChatTab(false);
        }
        // Navigation runs after the view-model updates; the returned value decides whether the
        // item is shown as selected.
        return NavigationUtils.navigateToMenuItem(it, this.activity.getNavController());
    }
}
