/*
 * Turns calls on a service interface proxy into JS call objects. invoke answers equals, hashCode
 * and toString itself; for any other method it looks up a JsCallFactory in the shared cache keyed
 * by Method, building and storing one on the first call. Building optionally verifies the method,
 * then takes its first js method annotation in jsMethodAnnotations order. It derives the full JS
 * name from the JsService prefix and the result type from the declared return type, and resolves
 * result mappers through the provider. The cached factory then turns each call's arguments into a
 * new JsCall.
 */
package com.torrovo.circuit.domain

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.Dispatcher
import com.torrovo.circuit.call.JsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsGetProperty
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSetProperty
import com.torrovo.circuit.domain.annotation.JsSync
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass
import unnamed.JsCallFactoryCache

/**
 * Annotations which mark a service method as a js call, only one of them is allowed per method.
 */
private val jsMethodAnnotations: List<KClass<out Annotation>> = listOf(
    JsSync::class,
    JsAsync::class,
    JsPromise::class,
    JsGetProperty::class,
    JsSetProperty::class
)

/**
 * Dispatcher and provider are handed to every factory it builds; isVerifyEnabled adds the
 * JsServiceFormatException checks before a method's first factory is built.
 */
internal class JsCallInvocationHandler(
    private val dispatcher: Dispatcher,
    private val resultMapperProvider: ResultMapperProvider,
    private val jsCallFactories: JsCallFactoryCache<Method, JsCallFactory>,
    private val isVerifyEnabled: Boolean = false
) : InvocationHandler {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? =
        if (method.declaringClass == Any::class.java) {
            // Methods declared on Any use identity, so a proxy equals only itself, and toString
            // gives the class name plus the identity hash in hex.
            when (method.name) {
                "equals" -> proxy === args?.firstOrNull()
                "hashCode" -> System.identityHashCode(proxy)
                else -> "${proxy.javaClass.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
            }
        } else {
            (jsCallFactories.get(method) ?: newJsCallFactory(method).also {
                // With the cache, annotation lookup, name building and mapper resolution run once
                // per Method; later calls only run createCall with their own arguments.
                jsCallFactories.put(method, it)
            }).createCall(args)
        }

    private fun newJsCallFactory(method: Method): JsCallFactory {
        // Without verification a method carrying several js method annotations is not rejected;
        // the first in jsMethodAnnotations order wins, e.g. JsSync over JsAsync.
        if (isVerifyEnabled) {
            method.verify()
        }
        return newJsCallFactory(
            method = method,
            annotation = jsMethodAnnotations
                .firstNotNullOfOrNull { method.getAnnotation(it.java) }
                ?: throw IllegalStateException(
                    "$method isn't annotated with @JsSync, @JsAsync or @JsWithPromise"
                )
        )
    }

    private fun newJsCallFactory(
        method: Method,
        annotation: Annotation
    ): JsCallFactory = when (annotation) {
        is JsSync -> method.newSyncJsCallFactory(annotation)
        is JsAsync -> method.newAsyncJsCallFactory(annotation)
        is JsPromise -> method.newPromiseJsCallFactory(annotation)
        is JsSetProperty -> method.newSetPropertyJsCallFactory(annotation)
        is JsGetProperty -> method.newGetPropertyJsCallFactory(annotation)
        else -> throw IllegalStateException("Unhandled annotation $annotation")
    }

    @Suppress("UNCHECKED_CAST")
    private fun Method.newSyncJsCallFactory(
        annotation: JsSync
    ): JsCallFactory {
        val functionName = fullJsFunctionName(annotation.functionName)
        // ResultMapper::class itself serves as the no-mapper default, so a sync call may get a
        // null mapper; any other class must be found by the provider or requireResultMapper
        // throws.
        val resultMapper = annotation.resultMapper.takeIf { it != ResultMapper::class }
            ?.let {
                resultMapperProvider.requireResultMapper(it)
            }
        return JsMethodCallFactory.Sync(
            functionName = functionName,
            dispatcher = dispatcher,
            resultMapper = resultMapper,
            type = getCallResultType(),
            mode = annotation.jsEngineMode
        )
    }

    private fun Method.newAsyncJsCallFactory(
        annotation: JsAsync
    ): JsCallFactory {
        val functionName = fullJsFunctionName(annotation.functionName)
        // Unlike JsSync, async and promise calls always need a mapper, so the provider must return
        // one for the annotated class.
        val resultMapper = resultMapperProvider.requireResultMapper(annotation.resultMapper)
        return JsMethodCallFactory.Async(
            functionName = functionName,
            dispatcher = dispatcher,
            resultMapper = resultMapper,
            type = getCallResultType(),
            mode = annotation.jsEngineMode
        )
    }

    private fun Method.newPromiseJsCallFactory(
        annotation: JsPromise
    ): JsCallFactory {
        val functionName = fullJsFunctionName(annotation.functionName)
        val resultMapper = resultMapperProvider.requireResultMapper(annotation.resultMapper)
        return JsMethodCallFactory.Promise(
            functionName = functionName,
            dispatcher = dispatcher,
            resultMapper = resultMapper,
            type = getCallResultType(),
            mode = annotation.jsEngineMode
        )
    }

    // Property factories take no result mapper and never inspect the method's return type.
    private fun Method.newGetPropertyJsCallFactory(
        annotation: JsGetProperty
    ): JsCallFactory {
        val propertyName = fullJsFunctionName(annotation.propertyName)
        return JsGetPropertyCallFactory(
            propertyName = propertyName,
            dispatcher = dispatcher
        )
    }

    private fun Method.newSetPropertyJsCallFactory(
        annotation: JsSetProperty
    ): JsCallFactory {
        val propertyName = fullJsFunctionName(annotation.propertyName)
        return JsSetPropertyCallFactory(propertyName = propertyName, dispatcher = dispatcher)
    }
}

/**
 * Prefixes the name with the service name of [JsService], when the service name isn't blank.
 */
private fun Method.fullJsFunctionName(name: String): String {
    // Example: serviceName "player" and name "play" give "player.play", while a blank serviceName
    // leaves "play". A blank name, or no JsService on the method or its interface, fails with
    // IllegalArgumentException; a method-level JsService takes precedence over the interface one.
    require(!name.isBlank()) { "Function name is blank" }
    val serviceName = requireNotNull(jsServiceAnnotation).serviceName.takeIf { !it.isBlank() }
    return if (serviceName != null) "%s.%s".format(serviceName, name) else name
}

/**
 * Result type of [ResultJsCall], or null for [CompletableJsCall].
 */
private fun Method.getCallResultType(): Type? = when (val returnType = returnType) {
    // Only the exact classes ResultJsCall and CompletableJsCall pass; ResultJsCall<Foo> yields
    // Foo, and null for CompletableJsCall selects the untyped call variant in JsMethodCallFactory.
    ResultJsCall::class.java -> requireNotNull(
        (genericReturnType as ParameterizedType).actualTypeArguments.firstOrNull()
    )
    CompletableJsCall::class.java -> null
    else -> throw IllegalStateException("Unsupported method return type $returnType")
}

/**
 * [JsService] of the method, or of its declaring interface.
 */
private val Method.jsServiceAnnotation: JsService?
    get() = getAnnotation(JsService::class.java)
        ?: declaringClass.getAnnotation(JsService::class.java)

/**
 * requireNotNull turns a null from the provider into an IllegalArgumentException naming the
 * missing mapper class.
 */
private fun <RM : ResultMapper> ResultMapperProvider.requireResultMapper(
    type: KClass<out RM>
): ResultMapper = requireNotNull(provideResultMapper(type)) {
    "Result mapper ${type.java.simpleName} was not found"
}

/**
 * Checks run in this order and stop at the first failure, each throwing JsServiceFormatException:
 * a JsService must exist, the return type must be JsCall or a subtype, and exactly one js method
 * annotation must be present.
 */
private fun Method.verify() {
    if (jsServiceAnnotation == null) {
        throw JsServiceFormatException("No @JsService annotation on interface or method")
    }
    if (!JsCall::class.java.isAssignableFrom(returnType)) {
        throw JsServiceFormatException("$this must return JsCall or it subtype")
    }
    val annotationCount = jsMethodAnnotations.count { getAnnotation(it.java) != null }
    if (annotationCount == 0) {
        throw JsServiceFormatException("No js method annotation on $this")
    }
    if (annotationCount != 1) {
        throw JsServiceFormatException("Multiple js method annotations on $this")
    }
}
