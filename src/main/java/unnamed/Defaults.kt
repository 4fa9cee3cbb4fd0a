/*
 * Exposes DefaultsEnum.DEFAULT as the shared default value constant.
 */
package unnamed

object Defaults {
    val DEFAULT_VALUE: DefaultsEnum = DefaultsEnum.DEFAULT
}
