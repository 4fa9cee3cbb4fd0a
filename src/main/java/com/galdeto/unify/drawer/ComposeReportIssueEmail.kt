/*
 * Builds the report-issue email body from the local user's details, then emits an event carrying
 * the log file's URI for external apps, that body and the support address as the only recipient.
 */
package com.galdeto.unify.drawer

import unnamed.ResourceIds2 as StringResIds
import java.io.File

internal suspend fun DrawerMenuViewModel.composeReportIssueEmail(logFile: File) {
    // Missing user fields become empty strings, so the body is built even with no local user.
    val body = appResources.getString(
        StringResIds.res_EmailLogsTextPartner,
        localUser.value?.emailAddress.orEmpty(),
        localUser.value?.tenantId.orEmpty(),
        localUser.value?.domainName.orEmpty(),
        localUser.value?.displayName.orEmpty()
    )
    events.emit(
        DrawerMenuViewModel.Event.ReportIssueEmailEvent(
            fileProvider.getFileUriForExternalApp(logFile),
            body,
            arrayOf(supportConfig.getSupportEmailAddress().orEmpty())
        )
    )
}
