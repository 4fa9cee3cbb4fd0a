package com.torrovo.ngtc.dialpad.model

/**
 * Why the dial pad can't call the dialled number; each shows its own message.
 */
enum class ErrorType {
    BLANK_NUMBER,
    INVALID_NUMBER,
    UNABLE_MAKE_FIRST_CALL,
    UNABLE_MAKE_SECOND_CALL,
    UNABLE_MAKE_THIRD_CALL,
    OTHER
}
