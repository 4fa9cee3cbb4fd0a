/*
 * Declares an empty class with no fields or behavior.
 */
package com.torrovo.circuit.sdk.model.calllog

class InitializedUsers
