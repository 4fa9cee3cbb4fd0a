/*
 * Its one command, OpenPage, carries the url of the page to open.
 */
package com.galdeto.unify.drawer.help.model

/**
 * What the help screen is told to do: open a help page in the browser.
 */
sealed class HelpCommand {
    data class OpenPage(val url: String) : HelpCommand()
}
