/*
 * Declares user lookup, search and presence-subscription calls, bound by annotations to the script
 * service mobileUserSvc. Lookups by id or email and batch lookups by ids are asynchronous, while
 * cache reads, search lists and recent users are read synchronously. Calls with no meaningful
 * result return CompletableJsCall, and their mappers range from none to NothingResultMapper,
 * NullResultMapper and IgnoreResultMapper.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.DoubleValueResultMapper
import com.torrovo.circuit.sdk.mappers.IgnoreResultMapper
import com.torrovo.circuit.sdk.mappers.NothingResultMapper
import com.torrovo.circuit.sdk.mappers.NullResultMapper
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sdk.model.user.UserSearchConstraints

@JsService(serviceName = "mobileUserSvc")
interface UserSvc {

    @JsSync(functionName = "clearUserSearch")
    fun clearUserSearch(): CompletableJsCall

    /**
     * Calls the same getUserSearchList script function as getUserSearchList below, but leaves the
     * result untyped as Any.
     */
    @JsSync(functionName = "getUserSearchList", resultMapper = SingleValueResultMapper::class)
    fun getContactSearchList(): ResultJsCall<Any>

    @JsSync(functionName = "getRecentUsers", resultMapper = SingleValueResultMapper::class)
    fun getRecentUsers(): ResultJsCall<List<User>>


    @JsAsync(functionName = "getUserByEmail", resultMapper = DoubleValueResultMapper::class)
    fun getUserByEmail(email: String): ResultJsCall<User>


    /**
     * Uses the UndefinedNoError variant of DoubleValueResultMapper, unlike getUserByEmail.
     * getUserFromCache uses the matching variant for its synchronous read.
     */
    @JsAsync(functionName = "getUserById", resultMapper = DoubleValueResultMapper.UndefinedNoError::class)
    fun getUserById(id: String): ResultJsCall<User>

    @JsSync(functionName = "getUserFromCache", resultMapper = SingleValueResultMapper.UndefinedNoError::class)
    fun getUserFromCache(id: String): ResultJsCall<User>


    @JsSync(functionName = "getUserSearchList", resultMapper = SingleValueResultMapper::class)
    fun getUserSearchList(): ResultJsCall<List<User>>

    @JsAsync(functionName = "getUsersByIds", resultMapper = DoubleValueResultMapper::class)
    fun getUsersByIds(ids: List<String>): ResultJsCall<List<User>>

    @JsSync(functionName = "refreshUser")
    fun refreshUser(userId: String): CompletableJsCall

    @JsAsync(functionName = "startPhoneCallSearch", resultMapper = NothingResultMapper::class)
    fun startPhoneCallSearch(phoneNumber: String): CompletableJsCall

    /**
     * Starts a user search with the given constraints.
     */
    @JsService(serviceName = "")
    @JsAsync(functionName = "startUserSearchAdapter", resultMapper = IgnoreResultMapper::class)
    fun startUserSearch(constraints: UserSearchConstraints): CompletableJsCall

    /**
     * Sends all the listed ids in one synchronous call that only signals completion.
     */
    @JsSync(functionName = "subscribeTemporaryPresence")
    fun subscribeTemporaryPresence(userIds : List<String>): CompletableJsCall

    /**
     * A single call covers every listed user, and isSubscribe is passed through unchanged
     * alongside the ids.
     */
    @JsAsync(functionName = "toggleUserStatusUpdateSubscription", resultMapper = NullResultMapper::class)
    fun toggleUserStatusUpdateSubscription(userIds: List<String>, isSubscribe: Boolean): CompletableJsCall

}
