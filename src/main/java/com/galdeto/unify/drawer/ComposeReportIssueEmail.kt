package com.galdeto.unify.drawer

import unnamed.StringResIds
import java.io.File

/**
 * Missing user fields and a missing support address become empty strings, so the report email is
 * still built with no user.
 */
private suspend fun DrawerMenuViewModel.composeReportIssueEmail(logFile: File) {
    val body = appResources.getString(
        StringResIds.res_EmailLogsTextPartner,
        userProvider.user.value?.emailAddress.orEmpty(),
        userProvider.user.value?.tenantId.orEmpty(),
        userProvider.user.value?.domainName.orEmpty(),
        userProvider.user.value?.displayName.orEmpty()
    )
    events.emit(
        DrawerMenuViewModel.Event.ReportIssueEmailEvent(
            fileProvider.getFileUriForExternalApp(logFile),
            body,
            arrayOf(supportConfig.getSupportEmailAddress().orEmpty())
        )
    )
}
