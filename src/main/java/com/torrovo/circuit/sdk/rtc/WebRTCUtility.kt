package com.torrovo.circuit.sdk.rtc

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.log.Log
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceServer

/**
 * Builds WebRTC constraint and ICE server objects from JSON strings. Malformed JSON, or a root
 * that is not an object, throws from Gson instead of yielding an empty result.
 */
internal object WebRTCUtility {

    private const val TAG = "WebRTCUtility"
    private const val FIELD_AUDIO = "audio"
    private const val FIELD_VIDEO = "video"

    private const val FIELD_ICE_SERVERS = "iceServers"
    private const val FIELD_URL = "url"
    private const val FIELD_CREDENTIAL = "credential"
    private const val FIELD_USERNAME = "username"

    private const val CONSTRAINTS_OPTIONAL = "optional"
    private const val CONSTRAINTS_MANDATORY = "mandatory"

    private const val CONSTRAINT_GOOG_LEAKY_BUCKET = "googLeakyBucket"
    private const val SCREEN_SHARE_SCREEN_CONSTRAINT = "screen"


    /**
     * Converts JSON string to MediaConstraints for audio
     *
     * @param jsonMediaConstraints JSON string with media constraints
     * @return MediaConstraints with the parsed constraints, empty if the string is empty
     */
    @JvmStatic
    fun convertToAudioConstraints(jsonMediaConstraints: String): MediaConstraints {
        val constraints = MediaConstraints()
        // Only an exactly empty string short-circuits; whitespace-only input still goes to the
        // parser.
        if (jsonMediaConstraints.isEmpty()) {
            return constraints
        }
        val json = JsonParser.parseString(jsonMediaConstraints).asJsonObject
        // Only the "audio" member is read, e.g. {"audio":{"mandatory":{...}}}; a boolean such as
        // "audio": true adds nothing.
        addConstraints(FIELD_AUDIO, json, constraints)
        return constraints
    }

    /**
     * Converts JSON string to MediaConstraints for video
     *
     * @param jsonMediaConstraints JSON string with media constraints
     * @return MediaConstraints with the parsed constraints, empty if the string is empty
     */
    @JvmStatic
    fun convertToVideoConstraints(jsonMediaConstraints: String): MediaConstraints {
        val constraints = MediaConstraints()
        if (jsonMediaConstraints.isEmpty()) {
            return constraints
        }
        val json = JsonParser.parseString(jsonMediaConstraints).asJsonObject
        addConstraints(FIELD_VIDEO, json, constraints)
        return constraints
    }

    /**
     * Converts JSON string to PC MediaConstraints
     *
     * @param jsonPcConstraints JSON string with PC constraints
     * @return MediaConstraints with the parsed constraints, empty if the string is empty
     */
    @JvmStatic
    fun convertToPcConstraints(jsonPcConstraints: String): MediaConstraints {
        val constraints = MediaConstraints()
        if (jsonPcConstraints.isEmpty()) {
            return constraints
        }
        val json = JsonParser.parseString(jsonPcConstraints).asJsonObject
        // PC constraints sit at the root, not under an audio or video key.
        addConstraints(json, constraints)
        return constraints
    }


    /**
     * Converts JSON string to MediaConstraints
     *
     */
    fun convertToSdpConstraints(jsonSdpConstraints: String): MediaConstraints {
        val constraints = MediaConstraints()
        if (jsonSdpConstraints.isEmpty()) {
            return constraints
        }
        val json = JsonParser.parseString(jsonSdpConstraints).asJsonObject
        addConstraints(json, constraints)
        return constraints
    }

    /**
     * Set value on successful parse to pass into returned MediaConstraints
     *
     */
    private fun addConstraints(
        type: String,
        json: JsonObject,
        constraints: MediaConstraints,
    ) {
        if (json.has(type)) {
            val jsonElement = json.get(type)
            // A non-object value such as true is skipped without error.
            if (jsonElement is JsonObject) {
                addConstraints(jsonElement, constraints)
            }
        }
    }

    /**
     * Set value on successful parse to pass into returned MediaConstraints
     */
    private fun addConstraints(json: JsonObject, constraints: MediaConstraints) {
        // Mandatory entries are added before optional ones; within each list the JSON order is
        // kept.
        if (json.has(CONSTRAINTS_MANDATORY)) {
            addMandatoryConstraints(constraints, json)
        }
        if (json.has(CONSTRAINTS_OPTIONAL)) {
            addOptionalConstraints(constraints, json)
        }
    }

    /**
     * Add mandatory media constraints
     *
     */
    private fun addMandatoryConstraints(
        constraints: MediaConstraints,
        json: JsonObject,
    ) {
        // Throws ClassCastException if "mandatory" is not an object.
        val jsonMandatory = json.get(CONSTRAINTS_MANDATORY) as JsonObject
        for (i in jsonMandatory.entrySet()) {
            constraints.mandatory.add(
                getValuePairByEntry(i)
            )
        }
    }

    /**
     * Add optional media constraints
     *
     */
    private fun addOptionalConstraints(
        constraints: MediaConstraints,
        json: JsonObject,
    ) {
        // "optional" must be an array of objects, e.g. [{"a":"1"},{"b":"2"}]; every entry of every
        // object is flattened into the optional list in array order.
        val jsonOptions = json.get(CONSTRAINTS_OPTIONAL) as JsonArray
        for (i in 0 until jsonOptions.size()) {
            // asJsonObject throws IllegalStateException for an element that is not an object.
            val jsonEntry: JsonObject? = jsonOptions[i].asJsonObject
            for (j in jsonEntry!!.entrySet()) {
                constraints.optional.add(
                    getValuePairByEntry(j)
                )
            }
        }
    }

    /**
     * Converts JSON string to list of ICE servers
     *
     * @param jsonIceConfig JSON string with ICE config
     * @return List of ICE servers, empty if the config has no ICE servers
     */
    @JvmStatic
    fun convertToIceServerList(jsonIceConfig: String): List<PeerConnection.IceServer> {
        val iceServerList = ArrayList<IceServer>()
        // There is no empty-string shortcut here; the input must be a JSON object.
        val iceServerJsonRoot = JsonParser.parseString(jsonIceConfig).asJsonObject
        if (iceServerJsonRoot.has(FIELD_ICE_SERVERS)) {
            val iceServerArray =
                iceServerJsonRoot.get(FIELD_ICE_SERVERS).asJsonArray
            for (jsonElement in iceServerArray) {
                val jsonObject = jsonElement!!.asJsonObject
                // Only the singular "url" key is read; an entry without it makes get return null
                // and asString then throws.
                val url = jsonObject.get(FIELD_URL).asString
                // Credentials are applied only when both username and credential are present;
                // either one alone gives a server without credentials.
                if (jsonObject.has(FIELD_CREDENTIAL) && jsonObject.has(FIELD_USERNAME)) {
                    val password =
                        jsonObject.get(FIELD_CREDENTIAL).asString
                    val username = jsonObject.get(FIELD_USERNAME).asString
                    iceServerList.add(
                        IceServer.builder(url).setUsername(username).setPassword(password)
                            .createIceServer()
                    )
                } else {
                    iceServerList.add(IceServer.builder(url).createIceServer())
                }
            }
        }
        return iceServerList
    }

    /**
     * Helper method to safely obtain member from JSON string
     *
     * @param member Name of the member
     * @param json JSON String
     *
     * @return Member value as boolean
     */
    @JvmStatic
    fun getMemberAsBoolean(member: String, json: String): Boolean {
        // Stays false when the member is absent or the JSON is malformed.
        var result = false
        try {
            // Valid JSON whose root is not an object throws IllegalStateException, which is not
            // caught here.
            val rootJson = JsonParser.parseString(json).asJsonObject
            if (rootJson.has(member)) {
                // Compares the member's JSON text. Only a literal false gives false; null, 0 and
                // any string, even "false", give true.
                val stringValue = rootJson[member].toString()
                result = !(stringValue.isEmpty() || stringValue == "false")
            }
        } catch (exc: JsonParseException) {
            Log.e(TAG, exc)
        }
        return result
    }

    /**
     * Helper method to safely obtain member from JSON string
     *
     * @param member Name of the member
     * @param json JSON String
     *
     * @return Member value as String
     */
    @JvmStatic
    fun getMemberAsString(member: String, json: String?): String {
        try {
            val root = JsonParser.parseString(json).asJsonObject
            val element = root[member]
            // A missing member gives "". A JSON null, object or array member throws from asString,
            // and that exception is not caught.
            return element?.asString ?: ""
        } catch (exc: JsonParseException) {
            Log.e(TAG, exc)
        }
        return ""
    }

    /**
     * Constructs KeyValuePair for media constraint from JSON object
     *
     *
     */
    private fun getValuePairByEntry(entry: Map.Entry<String, JsonElement>): MediaConstraints.KeyValuePair {
        // Values are read with asString, so numbers and booleans become their text, e.g. 30
        // becomes "30". Nested objects or arrays throw.
        return MediaConstraints.KeyValuePair(entry.key, entry.value.asString)
    }

    /**
     * Get specific value from passed video constraints
     *
     * @param constraintName Name of constraints
     * @param videoConstraints Video constraints
     * @return value for specific constraint if available, null otherwise
     */
    @JvmStatic
    fun getVideoConstraintAsFloat(
        constraintName: String,
        videoConstraints: MediaConstraints,
    ): Float? {
        val mandatoryConstraints = videoConstraints.mandatory
        val optionalConstraints: List<MediaConstraints.KeyValuePair> = videoConstraints.optional

        // copy constraints to do not modify underlying object
        val combinedConstraints: MutableSet<MediaConstraints.KeyValuePair> =
            mandatoryConstraints.toMutableSet()
        // The set keeps insertion order, so a key present in both lists resolves to the mandatory
        // value.
        combinedConstraints.addAll(optionalConstraints)
        var result: Float? = null
        val constraint =
            combinedConstraints.find { constraint: MediaConstraints.KeyValuePair -> constraint.key == constraintName }
        if (constraint?.value != null) {
            // Non-numeric values give null instead of throwing, e.g. "30" gives 30.0f and "high"
            // gives null.
            result = constraint.value?.toFloatOrNull()
        }
        return result
    }

    /**
     * @return true if media constraints asks for screen sharing
     */
    @JvmStatic
    fun isScreenShareRequested(videoConstraints: MediaConstraints): Boolean {
        val mandatoryConstraints = videoConstraints.mandatory
        // Only the value of the first mandatory entry is checked; "screen" in any other position,
        // or in optional, does not count.
        return mandatoryConstraints.isNotEmpty() && mandatoryConstraints[0].value == SCREEN_SHARE_SCREEN_CONSTRAINT
    }
}
