package com.torrovo.ngtc.mockdata

/** A sample user's presence is a presence like any user's. */
typealias MockUserPresence = com.torrovo.ngtc.contacts.Presence
