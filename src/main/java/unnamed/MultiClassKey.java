/*
 * Key made of up to three classes, compared and hashed by all three, where only the third may be
 * null. The fields are public and mutable, so changing one after the key is stored in a hash-based
 * map changes its hash.
 */
package unnamed;

public final class MultiClassKey
{

    public Class<?> firstClass;
    public Class<?> secondClass;
    public Class<?> thirdClass;

    public MultiClassKey()
    {
    }

    public MultiClassKey(final Class<?> first, final Class<?> second, final Class<?> third)
    {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        // First and second classes must be non-null here, or equals throws NullPointerException.
        if (!firstClass.equals(that.firstClass))
        {
            return false;
        }
        if (!secondClass.equals(that.secondClass))
        {
            return false;
        }
        return Equality.bothNullOrEqual(this.thirdClass, that.thirdClass);
    }

    @Override
    public final int hashCode()
    {
        // Same non-null rule as equals for the first two classes; a null third class adds 0.
        int result = firstClass.hashCode();
        result = 31 * result + secondClass.hashCode();
        result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString()
    {
        // The third class is left out of the text.
        return "MultiClassKey{" + "first=" + firstClass + ", second=" + secondClass + '}';
    }
}
