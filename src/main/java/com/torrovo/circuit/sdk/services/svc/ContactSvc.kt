package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.DoubleValueResultMapper
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.model.Contact

/**
 * Bridge to the JS service "mobileContactSvc". The two cached getters return arrays and
 * getContactsByIds a List of contacts. The write methods (delete by origin type, add, reposition and remove
 * favorite) all pin jsEngineMode to REGULAR, while the read methods leave the annotation default.
 * A new write method should pin the mode the same way.
 */
@JsService(serviceName = "mobileContactSvc")
interface ContactSvc {

    /** Retrieves a list of contacts for the currently signed in user.*/
    @JsPromise(functionName = "getCachedContactsPromise", resultMapper = SingleValueResultMapper::class)
    fun getCachedContactsPromise(): ResultJsCall<Array<Contact>>


    /** Retrieves a list of favorites for the currently signed in user.*/
    @JsPromise(functionName = "getCachedFavoritesPromise", resultMapper = SingleValueResultMapper::class)
    fun getCachedFavoritesPromise(): ResultJsCall<Array<Contact>>

    /**
     * Return an <code>Array</code> of contacts by Circuit user IDs.
     *
     * @param ids - An array of the contact IDs to be retrieved. IDs should be identifiers for Circuit (<code>UserAccount</code>) users
     */
    @JsAsync(functionName = "getContactsByIds", resultMapper = DoubleValueResultMapper::class)
    fun getContactsByIds(ids: List<String>?): ResultJsCall<List<Contact>>


    /**
     * Deletes the contact data by origin type.
     *
     * @param originType - the origin type of the contact data to delete
     * */
    @JsSync(functionName = "deleteContactDataByOriginType", jsEngineMode = JsEngineMode.REGULAR)
    fun deleteContactDataByOriginType(originType: String?): CompletableJsCall

    /**
     *  Adds a contact to MostUsed favorites list
     * @param contact The contact to be added
     * @param conversationId The conversation of the contact
     */
    @JsSync(functionName = "addFavorite", jsEngineMode = JsEngineMode.REGULAR)
    fun addFavorite(contact: Contact?, conversationId: String?): CompletableJsCall

    /**
     * Sets the position of an existing contact.
     *
     * @param conversationId ConversationId of the contact
     * @param position Location to place the contact
     */
    @JsSync(functionName = "setFavoritePosition", jsEngineMode = JsEngineMode.REGULAR)
    fun setFavoritePosition(conversationId: String?, position: Int): CompletableJsCall


    /**
     *  Removes a contact to MostUsed favorites list
     * @param conversationId the id of the conversation
     *
     */
    @JsSync(functionName = "removeFavorite", jsEngineMode = JsEngineMode.REGULAR)
    fun removeFavorite(conversationId: String?): CompletableJsCall

    /**
     * Synchronises all contact sources of the signed in user again.
     */
    @JsSync(functionName = "syncAll", jsEngineMode = JsEngineMode.REGULAR)
    fun syncAll(): CompletableJsCall
}
