/*
 * Function whose behaviour is fixed by the mode given at construction. Mode 0 turns an
 * InstantDeserializer.a holder's seconds, nanoseconds and zone into a ZonedDateTime. Any other
 * mode takes a Class and returns a public-lookup method handle for one of its declared
 * constructors with three to five parameters, or null if none qualifies.
 */
package unnamed;

import com.fasterxml.jackson.datatype.jsr310.deser.InstantDeserializer;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class ReflectiveFactory implements Function {
	public final int mode;

	public ReflectiveFactory(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object apply(Object value) {
		switch (mode) {
			case 0:
				InstantDeserializer.a arguments = (InstantDeserializer.a) value;
				Pattern pattern = InstantDeserializer.b;
				return ZonedDateTime.ofInstant(Instant.ofEpochSecond(arguments.a, arguments.b), arguments.c);

			default:
				Class<?> c = (Class<?>) value;
				ErrorLogger logger = LoggerHolder.logger;
				MethodHandles.Lookup lookup;
				try {
					lookup = MethodHandles.publicLookup();
				} catch (Exception e) {
					// Failures are logged before rethrowing, and checked exceptions are wrapped in
					// RuntimeException first.
					if (e instanceof RuntimeException ex) {
						logger.logThrowableAsError(ex);
						throw ex;
					} else {
						RuntimeException wrapped = new RuntimeException(e);
						logger.logThrowableAsError(wrapped);
						throw wrapped;
					}
				}
				Constructor<?>[] constructors = c.getDeclaredConstructors();
				// This ordering decides which qualifying constructor is used, since the loop
				// returns at the first match.
				Arrays.sort(constructors, Comparator.comparing(new ConstructorParameterCounter(), new CountComparator(1)));
				for (var constructor : constructors)
					// Use the first constructor found with 3 to 5 parameters
					if (constructor.getParameterCount() >= 3 && constructor.getParameterCount() <= 5)
						try {
							return lookup.unreflectConstructor(constructor);
						} catch (IllegalAccessException e) {
							RuntimeException wrapped = new RuntimeException(e);
							logger.logThrowableAsError(wrapped);
							throw wrapped;
						}
				return null;
		}
	}
}
