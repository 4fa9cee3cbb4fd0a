/*
 * Records a chain of classes where each node points to its parent and can hold a list of
 * recursive-type references. toString walks from this node up to the root, printing each class
 * name after the count of references.
 */
package unnamed;

import com.fasterxml.jackson.databind.type.ResolvedRecursiveType;

import java.util.ArrayList;

public final class ClassStack
{

    public final ClassStack _parent;
    public final Class<?> _subType;
    /**
     * May stay null, and toString then reports the count as "0" instead of calling size().
     */
    public ArrayList<ResolvedRecursiveType> _selfRefs;

    public ClassStack(ClassStack classstack, Class<?> class1)
    {
        _parent = classstack;
        _subType = class1;
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = (new StringBuilder("[ClassStack (self-refs: ")).append(_selfRefs == null ? "0" : String.valueOf(_selfRefs.size())).append(')');
        // Walks from this node to the root, so a node for B whose parent holds A prints
        // "[ClassStack (self-refs: 0) B A]".
        for(ClassStack classstack = this; classstack != null; classstack = classstack._parent)
        {
            stringbuilder.append(' ');
            stringbuilder.append(classstack._subType.getName());
        }

        stringbuilder.append(']');
        return stringbuilder.toString();
    }
}
