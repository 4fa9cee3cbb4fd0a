/*
 * Holds the fixed host-name list that HttpHostnameVerifier checks by exact, case-sensitive string
 * equality; JvmName fixes the Java class name for this top-level declaration.
 */
@file:JvmName("HttpHostnameVerifierKt")

package com.torrovo.circuit.common.util

internal val hostNames = listOf(
        "beta.teamchat.example",
        "teamchatsandbox.example",
        "tandi.teamchatsandbox.example",
        "na.myteamchat.example",
        "eu.myteamchat.example",
        "connect.teamchat.itprovider.example",
        "uc.agencynet.example",
        "teamchat.pe.publicsector.example",
        "partner.teamchat.bigcorp.example",
        "teamchat.bigcorp.example",
        "partner.teamchat-test.bigcorp.example",
        "teamchat-test.bigcorp.example",
        "ci01.vendor.example",
)
