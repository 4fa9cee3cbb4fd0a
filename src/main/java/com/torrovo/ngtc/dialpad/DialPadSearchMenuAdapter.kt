package com.torrovo.ngtc.dialpad

/**
 * The dial pad search's result list.
 */
class DialPadSearchMenuAdapter {

    /**
     * The device a number is called from: the app (Unify), the alternative number or the desk
     * phone; Common is a click on the number itself, which calls at once through the default
     * device or opens the device choice.
     */
    enum class OnPhoneClickedType {
        UnifyPhone,
        AlternativeNumber,
        DeskPhone,
        Common
    }
}
