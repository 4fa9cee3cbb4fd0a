/*
 * Posts a missed-call notification for one conversation item. run does nothing unless the item's
 * call record is of type MISSED and the app is not visible. Otherwise it makes sure a
 * high-importance channel exists and picks a caller title from the user's display name or phone
 * number. It then builds a notification with two actions labelled from res_Call and res_CallLog,
 * whose pending intents carry the phone number, conversation ID and notification ID, and posts it
 * with the conversation ID as tag.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.conversation.Conversation;
import com.torrovo.circuit.sdk.model.conversation.ConversationItem;
import com.torrovo.circuit.sdk.model.conversation.RtcItemType;
import com.torrovo.circuit.sdk.model.user.User;
import com.torrovo.ngtc.notification.AppNotificationManagerImpl;

public final /* synthetic */ class MissedCallNotifier implements Runnable {
    public final /* synthetic */ ConversationItem item;
    public final /* synthetic */ AppNotificationManagerImpl notificationManager;
    public final /* synthetic */ User user;
    public final /* synthetic */ Conversation conversation;

    public /* synthetic */ MissedCallNotifier(final ConversationItem item, final AppNotificationManagerImpl notificationManager, final User user, final Conversation conversation) {
        this.item = item;
        this.notificationManager = notificationManager;
        this.user = user;
        this.conversation = conversation;
    }

    @Override
    public final void run() {
        final ConversationItem item = this.item;
        if (item.getRtc().getType() == RtcItemType.MISSED) {
            final AppNotificationManagerImpl notificationManager = this.notificationManager;
            if (!notificationManager.appVisibilityState.isAppVisible()) {
                final User user = this.user;
                final String displayName = user.getDisplayName();
                final String phoneNumber = user.getPhoneNumber();
                final Conversation conversation = this.conversation;
                String convId;
                // A null conversation ID is replaced by an empty string, so the intents and notify
                // always receive a non-null value.
                if ((convId = conversation.getConvId()) == null) {
                    convId = "";
                }
                Log.i("NotificationManager", "showMissedCallNotification");
                // Importance 4 is NotificationManager.IMPORTANCE_HIGH. Creating a channel whose ID
                // already exists does not add another, so repeating this on every missed call
                // keeps a single channel.
                final NotificationChannel notificationChannel = new NotificationChannel("MISSED_CALL_CHANNEL_ID", "missed calls", 4);
                final Context context = notificationManager.context;
                final Object systemService = context.getSystemService("notification");
                NotificationManager castManager = null;
                NotificationManager systemManager = null;
                if (systemService != null) {
                    // A service of any other type throws ClassCastException naming both types,
                    // rather than failing later.
                    if (systemService instanceof NotificationManager) {
                        castManager = (NotificationManager)systemService;
                    }
                    if ((systemManager = castManager) == null) {
                        final StringBuilder sb = new StringBuilder("Expected value type ");
                        sb.append(NotificationManager.class.getCanonicalName());
                        sb.append(". Actual is ");
                        sb.append(systemService.getClass().getCanonicalName());
                        throw new ClassCastException(sb.toString());
                    }
                }
                systemManager.createNotificationChannel(notificationChannel);
                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "MISSED_CALL_CHANNEL_ID");
                String name;
                // Prefers a non-empty display name, then the phone number, then the empty string.
                // A title equal to anonymous in any letter case is replaced by the localized
                // not-available text. Example: no display name and the number Anonymous give that
                // text instead of the raw word.
                if (displayName != null && displayName.length() != 0) {
                    name = displayName;
                }
                else {
                    String fallback = phoneNumber;
                    if (phoneNumber == null) {
                        fallback = "";
                    }
                    name = fallback;
                }
                String title = name;
                if (name.equalsIgnoreCase("anonymous")) {
                    title = notificationManager.getAppResources().getString(ResourceIds2.res_NumberNotAvailable);
                }
                // The low 32 bits of the current time give a new ID on each run, so each missed
                // call gets its own notification instead of replacing the previous one under the
                // same tag. Both actions receive this ID with their intents.
                final int notificationId = (int)System.currentTimeMillis();
                final int unify_phone_icon = DrawableIds5.unify_phone_icon;
                notificationBuilder.setSmallIcon(unify_phone_icon);
                notificationBuilder.setContentTitle(notificationManager.getAppResources().getString(ResourceIds2.res_CallMissed));
                notificationBuilder.setContentText(title);
                notificationBuilder.addAction(IconResources.ic_new_call, notificationManager.getAppResources().getString(ResourceIds2.res_Call), notificationManager.createPendingIntent(true, false, phoneNumber, convId, null, notificationId));
                notificationBuilder.addAction(DrawableIds6.ic_call_log, notificationManager.getAppResources().getString(ResourceIds2.res_CallLog), notificationManager.createPendingIntent(false, false, phoneNumber, convId, null, notificationId));
                // Priority 1 and visibility 1 are NotificationCompat.PRIORITY_HIGH and
                // VISIBILITY_PUBLIC; priority is what Android versions without channels use in
                // place of importance. Auto-cancel removes the notification when tapped, and
                // setOnlyAlertOnce(false) lets it alert every time it is posted.
                notificationBuilder.setPriority(1);
                notificationBuilder.setCategory("missed_call");
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setOnlyAlertOnce(false);
                notificationBuilder.setVisibility(1);
                final Notification build = notificationBuilder.build();
                notificationManager.getNotificationManager().notify(convId, notificationId, build);
            }
        }
    }
}
