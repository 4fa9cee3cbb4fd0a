/*
 * Suspends while collecting theme mode values, passing each to a ThemeModeCollector for this
 * manager.
 */
package com.torrovo.ngtc.main

internal suspend fun ApplicationManagerImpl.collectThemeMode() {
  settingsManager.themeMode.collect(ThemeModeCollector(this))
}
