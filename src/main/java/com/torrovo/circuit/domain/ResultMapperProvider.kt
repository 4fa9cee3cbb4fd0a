package com.torrovo.circuit.domain

import com.torrovo.circuit.call.ResultMapper
import kotlin.reflect.KClass

/**
 * Provide [ResultMapper] for specified class.
 */
fun interface ResultMapperProvider {

    /**
     * Provide result mapper for specified type if applicable.
     * Sometimes there might be no result mapper, for instance when mapping is not needed.
     * In this case null should be returned.
     * In case of method returns non nullable type [IllegalArgumentException] will be raised.
     */
    fun provideResultMapper(type : KClass<out ResultMapper>) : ResultMapper?

}
