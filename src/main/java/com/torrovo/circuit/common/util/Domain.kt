/*
 * Names a set of domains, each with a url string, and keeps a separate siemensDomains list of host
 * names that Java code reads as a static field.
 */
package com.torrovo.circuit.common.util

/**
 * Each url value is a bare host name with no scheme or path.
 */
enum class Domain(val url: String) {
    YOURCIRCUIT("myteamchat.example"),
    CIRCUIT("teamchat.example"),
    SIEMENS("bigcorp.example"),
    UNIVERGE("phonepartner.example"),
    ATOS_SERVICES("teamchat.itprovider.example"),
    CORA("agencynet.example"),
    PE("publicsector.example");
    companion object {
        @JvmField
        val siemensDomains: List<String> = listOf( "bigcorp.example", "ext.bigcorp.example", "detectorco.example",
            "wingparts.example", "switchgear-uk.example", "trafficsys-at.example", "softwarehouse.example", "gearco.example",
            "gearco-works.example", "highvoltage-de.example", "sensorco.example", "inverterco-de.example",
            "inverterco.example", "motorco.example", "boilerco-ps.example", "boilerco-ae.example", "boilerco-nl.example", "boilerco-us.example",
            "ventureco.example", "railtech-uk.example", "breakerco.example", "gridconsult.example", "isotopeco.example",
            "repairco-de.example", "turbineco.example", "controlsco.example", "gaugeco-cn.example",
            "bigcorp-power.example", "bigcorp-public.example", "bigcorp-medical.example",
            "railsignal-ch.example", "coilco.example", "coil-co.example", "distributionco.example",
            "trafficinfo.example", "cablesco-de.example", "windgear-one.example", "windgear-two.example")
    }

}
