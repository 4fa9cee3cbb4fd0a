package unnamed;

/**
 * A stack of name/value pairs grouped into nested scopes.
 */
public final class ElementStack implements ScopedPairs {

    /**
     * The stack of names and values, stored as consecutive pairs.
     */
    public String elements[];
    
    /**
     * The number of occupied slots in {@link #elements}.
     */
    public int size;
    
    /**
     * The stack of scope boundaries that consists of indices to
     * elements.
     */
    public int scopeStarts[];
    
    /**
     * The index of the topmost occupied space in {@link #scopeStarts}.
     */
    public int depth;

    public String unusedSlots[];
    
    /**
     * Construct an <code>ElementStack</code>.
     */
    public ElementStack() {
        // Sizes must be at least 4 and 1 respectively, since reset writes two pairs and
        // scopeStarts[0] without growing.
        this.elements = new String[32];
        this.scopeStarts = new int[8];
        this.unusedSlots = new String[16];
    }

    /**
     * Constructs a stack without allocating its arrays.
     */
    public ElementStack(int ignored) {
    }
    
    /**
     * Clears the stack and seeds it with the two reserved pairs.
     */
    public final void reset() {
        depth = 0;
        size = 0;
        // The reserved pairs sit below scopeStarts[0], so the current-scope searches never see
        // them, while getValueFor still does.
        elements[size++] = ReservedKeys.PRIMARY;
        elements[size++] = ScopedPairs.PRIMARY_VALUE;
        elements[size++] = ReservedKeys.SECONDARY;
        elements[size++] = ScopedPairs.SECONDARY_VALUE;
        scopeStarts[0] = size;
    }

    /**
     * Replaces the value of a name already bound in the current scope, or
     * pushes a new pair. The reserved names cannot be rebound.
     *
     * @param name
     *            the name
     * @param value
     *            the value
     * @return <code>false</code> if the name is reserved
     */
    public final boolean replaceOrAdd(String name, String value) {
        // Names are compared with ==, so an equal but distinct String counts as a different name;
        // callers must pass canonical instances.
        if (name == ReservedKeys.PRIMARY || name == ReservedKeys.SECONDARY) {
            return false;
        }

        // Only the current scope is searched, so a name bound in an outer scope is shadowed rather
        // than overwritten.
        for (int i = size; i > scopeStarts[depth]; i -= 2) {
            if (elements[i - 2] == name) {
                elements[i - 1] = value;
                return true;
            }
        }
        
        // Doubling keeps the length even, so one check fits both slots of a pair; for example,
        // size 32 grows the array to 64.
        if (size == elements.length) {
            String newArray[] = new String[size * 2];
            System.arraycopy(elements, 0, newArray, 0, size);
            elements = newArray;
        }
        elements[size++] = name;
        elements[size++] = value;
        return true;
    }

    
    /**
     * Returns the innermost name bound to this value, but only if no later binding of that name
     * has a different value.
     */
    public final String findNameFor(String name) {
        for (int i = size; i > 0; i -= 2) {
            if (elements[i - 1] == name) {
                if (getValueFor(elements[i - 2]) == name) {
                    return elements[i - 2];
                }
            }
        }
        return null;
    }
    
    public final String getValueFor(String name) {
        // Searches all scopes from the top, so the innermost binding wins; null when unbound.
        for (int i = size; i > 0; i -= 2) {
            if (elements[i - 2] == name) {
                return elements[i - 1];
            }
        }
        return null;
    }
    
    public final void pushScope() {
        // Grows before the next depth would reach the length; for example, depth 7 with length 8
        // doubles it to 16.
        if (depth + 1 == scopeStarts.length) {
            int newStack[] = new int[scopeStarts.length * 2];
            System.arraycopy(scopeStarts, 0, newStack, 0, scopeStarts.length);
            scopeStarts = newStack;
        }
        // The new scope starts empty at the current size.
        scopeStarts[++depth] = size;
    }
    
    public final boolean contains(String name) {
        // Searches only the current scope, so outer and reserved pairs are not found.
        for (int i = scopeStarts[depth]; i < size; i += 2) {
            if (elements[i] == name) {
                return true;
            }
        }
        return false;
    }
}
