/*
 * Renders favorite contacts as rows that slide left under a horizontal drag to expose a red delete
 * layer, and that place a call when tapped. ContactList keeps one state shared by all rows that
 * names the contact dragged most recently. Each SwappableContactItem writes that state through
 * onReveal and snaps its own offset back to zero when the state names someone else. A row's offset
 * lives in an Animatable, and an effect keyed on that offset either returns the row to rest or,
 * past a width-based threshold, slides it off and calls onDelete. A long press opens a dropdown
 * that routes the default device, desk phone or alternate number to onCall, and EmptyFavorites
 * draws a centered logo, title and subtitle placeholder.
 */
package com.galdeto.unify.profile_page.favorites

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.ngtc.callrouting.CallDevices
import kotlinx.coroutines.launch
import unnamed.Avatar

@Composable
fun ContactList(contacts: SnapshotStateList<Contact>, defaultCallDevice: CallDevices, isDeskPhoneSupported: Boolean,
                isAltNumberSupported: Boolean,onDelete: (Contact) -> Unit, onCall: (Contact, CallDevices) -> Unit) {
    // Shared by every row. It holds the contact whose row was dragged last, or null before any
    // drag, and each row compares itself against it to decide when to close.
    val currentlyRevealedContact = remember{ mutableStateOf<Contact?>(null) }

    LazyColumn {
        items(contacts) { contact ->
            Log.i("FavoritesFragment","contact: $contact")
            // The key changes when a different contact lands at this list position, so the
            // remembered offset and menu state are discarded instead of carried over to the new
            // contact.
            key(contact.displayName) {
                // The trailing lambda is onReveal. It records this contact as the revealed one,
                // which restarts the closing effect in every other row.
                SwappableContactItem(contact = contact, defaultCallDevice, isDeskPhoneSupported, isAltNumberSupported, onDelete = onDelete, onCall = onCall,currentlyRevealedContact = currentlyRevealedContact) { contact ->
                    currentlyRevealedContact.value = contact
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmptyFavorites() {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Image at the top
        Image(
            painter = painterResource(R.drawable.unify_phone_icon),
            contentDescription = "Empty Favorites Description",
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("unifyPhoneLogo")
        )

        // Title
        Text(
            text = stringResource(R.string.res_FavoritesEmptyTitle),
            color = colorResource(R.color.no_favourites_title),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Subtitle
        Text(
            text = stringResource(R.string.res_FavoritesEmptySubtitle),
            color = colorResource(R.color.no_favourites_subtitle),
            fontSize = 12.sp
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SwappableContactItem(
    contact: Contact,
    defaultCallDevice: CallDevices,
    isDeskPhoneSupported: Boolean,
    isAltNumberSupported: Boolean,
    onDelete: (Contact) -> Unit,
    onCall: (Contact, CallDevices) -> Unit,
    currentlyRevealedContact: MutableState<Contact?>,
    onReveal: (Contact) -> Unit
) {
    // Screen width in pixels, converted from the configuration's dp value with the current
    // density.
    val screenWidth = with(LocalDensity.current) {LocalConfiguration.current.screenWidthDp.dp.toPx()}

    // A negative pixel limit. For a 1080 px screen it is -860, so the row is deleted once it has
    // been dragged more than 860 px left, and shorter drags snap back.
    val deleteThreshold = 220f - screenWidth
    // Horizontal offset of the foreground row in pixels. Zero is rest, and negative values uncover
    // the delete layer underneath.
    val animatableOffsetX = remember { Animatable(0f) }

    val coroutineScope = rememberCoroutineScope()
    val isOpen = remember {  mutableStateOf(false) }
    // Whether the long-press dropdown is showing.
    val isExpanded = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(colorResource(id = R.color.favorites_background))
            .border(0.3.dp, colorResource(id = R.color.contacts_divider))
            .pointerInput(Unit) {
                // Each drag event launches a snap with no animation, so the row follows the
                // finger. The clamp keeps the offset at or below 0, so an offset of -50 with a
                // drag of +80 becomes 0.
                detectHorizontalDragGestures { change, dragAmount ->
                    coroutineScope.launch {
                        // The row only slides to the left
                        animatableOffsetX.snapTo((animatableOffsetX.value + dragAmount).coerceAtMost(0f))
                        // Writes the shared state only when ownership changes, not on every drag
                        // event.
                        if (currentlyRevealedContact.value != contact) {
                            onReveal(contact)
                        }
                    }
                }
            }
    ) {

        // This background layer is drawn first, so the foreground row covers it until the row's
        // offset moves it left.
        Box (Modifier.fillMaxSize().background(color = colorResource(id = R.color.delete_action))) {
            IconButton(
                onClick = { onDelete(contact) },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(8.dp),
                enabled = isOpen.value
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_trash),
                    contentDescription = "Delete",
                    modifier = Modifier
                        .align(Alignment.Center),
                    tint = colorResource(id = R.color.white)
                )
            }
        }

        // The lambda offset moves the row by the animated pixel amount at placement time. This
        // row's own pointerInput handles taps separately from the outer drag detector.
        Row(modifier = Modifier.offset { IntOffset(animatableOffsetX.value.toInt(), 0) }.fillMaxSize().background(colorResource(id = R.color.favorites_background)).padding(10.dp).pointerInput(Unit) {
            detectTapGestures(
                onTap = {
                    onCall(contact, defaultCallDevice)
                },
                onLongPress = {
                    if (isDeskPhoneSupported || isAltNumberSupported) {
                        // The menu opens only when at least one device besides the default can be
                        // offered.
                        isExpanded.setDropdownExpanded(true)
                    }
                },
            )
        }, verticalAlignment = Alignment.CenterVertically) {
            Avatar(contact = contact)
            Spacer(Modifier.width(12.dp))
            Column {
                // Shows the phone number when the display name is null or blank. Kotlin's toString
                // on a null phoneNumber yields the text "null".
                Text(text = if (!contact.displayName.isNullOrBlank()) contact.displayName ?: "" else contact.phoneNumber.toString(),
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("displayName"),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.text_color_primary)
                )
                // The second line shows the number, or nothing when it is null.
                Text(text = contact.phoneNumber ?: "",
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("contactPhoneNumber"),
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_color_body),
                )
            }

            // The menu is anchored to this row and shifted 5 dp down.
            DropdownMenu(
                expanded = isExpanded.value,
                onDismissRequest = { isExpanded.setDropdownExpanded(false) },
                modifier = Modifier.background(colorResource(id = R.color.contact_item)).padding(10.dp),
                offset = DpOffset(0.dp, 5.dp),
            ) {
                // A plain title placed above the menu items.
                Text(text = stringResource(id = R.string.res_CallUsing), color = colorResource(id = R.color.call_bottom_menu_title_color))
                DropdownMenuItem(
                    text = { Text("Call") },
                    onClick = {
                        onCall(contact, defaultCallDevice)
                        isExpanded.setDropdownExpanded(false)
                    },
                    leadingIcon = { Icon(Icons.Filled.Call, contentDescription = null) },
                )
                // The desk phone option appears only when supported and routes the call as
                // CallDevices.DESK_PHONE.
                if (isDeskPhoneSupported) {
                    DropdownMenuItem(
                        text = { Text("Desk phone") },
                        onClick = {
                            onCall(contact, CallDevices.DESK_PHONE)
                            isExpanded.setDropdownExpanded(false)
                        },
                        leadingIcon = { Icon(Icons.Filled.Phone, contentDescription = null) },
                    )
                }
                // The alternate number option is routed as CallDevices.CELL.
                if (isAltNumberSupported) {
                    DropdownMenuItem(
                        text = { Text("Alternate number") },
                        onClick = {
                            onCall(contact, CallDevices.CELL)
                            isExpanded.setDropdownExpanded(false)
                        },
                        leadingIcon = { Icon(Icons.Filled.Phone, contentDescription = null) },
                    )
                }
            }
        }
    }

    // Settles the row after a swipe: snaps back, or deletes the contact past the threshold
    LaunchedEffect(animatableOffsetX.value) {
        // The effect is keyed on the offset itself, so each change restarts it and cancels the
        // previous run. An offset between the threshold and 0, such as -300 against -860, is
        // animated back to 0 over 25 ms.
        if (animatableOffsetX.value < 0f && animatableOffsetX.value > deleteThreshold) {
            animatableOffsetX.animateTo(0f, tween(25))
        }
        // At or beyond the threshold, the row slides a full screen width left in 35 ms and then
        // onDelete runs. The offset resets to 0 so the row is not left off-screen if it stays
        // composed.
        if (animatableOffsetX.value <= deleteThreshold) {
            animatableOffsetX.animateTo(-screenWidth, tween(35))
            onDelete(contact)
            animatableOffsetX.snapTo(0f)
        }
    }

    // Closes this row when another contact gets revealed
    LaunchedEffect(currentlyRevealedContact.value) {
        // This effect also runs on first composition, when the value is null, and then snaps an
        // offset that is already at rest.
        if (currentlyRevealedContact.value != contact) {
            Log.i("jfbjdf", "aek")
            animatableOffsetX.snapTo(0f)
        }
    }
}

/**
 * Assigns the menu flag. It is used by the long press, by dismissal and by each menu item.
 */
private fun MutableState<Boolean>.setDropdownExpanded(value: Boolean) {
    this.value = value
}
