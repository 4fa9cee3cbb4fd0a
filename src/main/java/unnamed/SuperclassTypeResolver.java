package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.function.Function;

public final class SuperclassTypeResolver implements Function<Type, Type> {
    public final Type type;

    public SuperclassTypeResolver(Type type) {
        this.type = type;
    }

    /**
     * The argument is ignored; the result depends only on the type given to the constructor.
     */
    @Override
    public final Type apply(Type local) {
        final Type resolvedSupertype;
        Type localSupertype;
        final Type localType = type;
        if (localType instanceof ParameterizedType) {
            ParameterizedType parametrized = (ParameterizedType) localType;
            Class<?> parentClass = (Class) parametrized.getRawType();
            localSupertype = parentClass.getGenericSuperclass();

            if (localSupertype instanceof ParameterizedType) {
                // get the generic type arguments
                final ParameterizedType supertype = (ParameterizedType) localSupertype;
                Type[] typeArgs = TypeUtils.getTypeArguments(supertype);

                // type parameters declared by the raw type
                TypeVariable<?>[] supertypeParams = parentClass.getTypeParameters();

                /*
                 * Replace each type argument of the supertype that is a type parameter of the raw type
                 * with the actual type argument at that parameter's position. */
                // Each supertype argument that equals one of the raw class's type parameters is
                // replaced by the actual argument at that parameter's position in the raw class's
                // declaration. Example: Foo<A,B> extends
                // Bar<A,String,B> viewed as Foo<Integer,Long> gives [A,String,B], which becomes
                // Bar<Integer,String,Long>.
                for (int i = 0; i != typeArgs.length; ++i) {
                    int index = 0;
                    while (index < supertypeParams.length) {
                        if (supertypeParams[index].equals(typeArgs[i])) {
                            typeArgs[i] = parametrized.getActualTypeArguments()[index];
                            break;
                        }
                        ++index;
                    }
                }

                Type superRawClass = supertype.getRawType();
                resolvedSupertype = new ParameterizedTypeImpl(superRawClass, typeArgs);
            } else { //non-parametrized type
                resolvedSupertype = localSupertype;
            }
        } else {
            // Any type that is neither a ParameterizedType nor a Class throws ClassCastException
            // here.
            Class<?> localClass = (Class<?>) localType;
            resolvedSupertype = localClass.getGenericSuperclass();
        }
        return resolvedSupertype;
    }
}
