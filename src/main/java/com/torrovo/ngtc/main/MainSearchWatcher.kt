/*
 * Passes each finished edit of a search field to the activity's shared view model as a menu
 * search; the two other callbacks do nothing.
 */
package com.torrovo.ngtc.main

import android.text.Editable
import android.text.TextWatcher

class MainSearchWatcher(private val activity: MainActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        activity.sharedVm.let { vm ->
            s?.let {
                vm.onMenuSearch(it.toString())
            } ?: let {
                // A null Editable is sent as an empty query.
                vm.onMenuSearch("")
            }
        }
    }
}
