/*
 * KeyEventNode that also accepts ChildRegistration objects through register.
 */
package unnamed

interface ChildHandleRegistry : KeyEventNode
{
    fun register(childHandle: ChildRegistration)
}
