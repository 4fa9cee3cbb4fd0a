/*
 * Resolves a requested mapper class to the shared object that implements it. Matching compares
 * KClass values exactly, so each variant must be listed itself, and an unlisted type throws
 * IllegalStateException.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.domain.ResultMapperProvider
import kotlin.reflect.KClass

class DefaultResultMapperProvider : ResultMapperProvider {

    /**
     * Takes class of mapper and returns instance of that mapper, from the list of supported ones.
     * If mapper was not supported - exception will be thrown.
     */
    override fun provideResultMapper(resultMapperType: KClass<out ResultMapper>): ResultMapper? {
        return when (resultMapperType) {

            // Asking for the base interface itself yields null rather than an instance.
            ResultMapper::class -> null

            UndefinedResultMapper::class -> UndefinedResultMapper.UndefinedNoError
            NullResultMapper::class -> NullResultMapper

            NothingResultMapper::class -> NothingResultMapper

            // The abstract double-value and single-value types resolve to their UndefinedIsError
            // variant. For the double-value type, that variant throws when result and error are
            // both undefined.
            DoubleValueResultMapper::class -> DoubleValueResultMapper.UndefinedIsError
            DoubleCallbackResultMapper::class -> DoubleCallbackResultMapper
            TripleValueResultMapper::class -> TripleValueResultMapper

            AttachmentsResultMapper::class -> AttachmentsResultMapper
            SingleValueResultMapper::class -> SingleValueResultMapper.UndefinedIsError

            // Nested variant classes are matched by their own KClass, so callers can choose the
            // other undefined policy explicitly.
            SingleValueResultMapper.UndefinedNoError::class -> SingleValueResultMapper.UndefinedNoError
            DoubleValueResultMapper.UndefinedNoError::class -> DoubleValueResultMapper.UndefinedNoError
            UndefinedResultMapper.UndefinedIsError::class -> UndefinedResultMapper.UndefinedIsError

            NotEmptyIsErrorResultMapper::class -> NotEmptyIsErrorResultMapper

            SetupConnectionsResultMapper::class -> SetupConnectionsResultMapper

            else -> if (resultMapperType == IgnoreResultMapper::class) IgnoreResultMapper
                else throw IllegalStateException("Unsupported result mapper type = $resultMapperType")

        }
    }

}
