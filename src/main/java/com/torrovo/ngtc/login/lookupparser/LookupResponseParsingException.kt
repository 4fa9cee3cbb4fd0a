package com.torrovo.ngtc.login.lookupparser

/**
 * The exception raised during lookup response parsing
 *
 * @param parent   [Exception] The parent exception of this exception.
 */
class LookupResponseParsingException(parent: Exception): Exception(parent)
