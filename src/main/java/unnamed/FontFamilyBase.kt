/*
 * Declares an abstract subclass of fs2 with no members of its own.
 */
package unnamed

abstract class FontFamilyBase : fs2()
