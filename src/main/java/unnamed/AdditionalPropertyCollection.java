/*
 * Keeps a base property set together with an ordered list of additional properties, rejects null
 * entries on validation, and iterates straight over the backing list. The static initializer
 * builds collections for IdOnly and FirstClassProperties and exposes the latter as
 * FIRST_CLASS_INSTANCE. It also creates a Lazy whose factory maps each of those two base sets to
 * its own base shape value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import microsoft.exchange.webservices.data.core.enumeration.property.BasePropertySet;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceValidationException;

public final class AdditionalPropertyCollection implements Validatable, Iterable<AdditionalProperty> {
    public static final AdditionalPropertyCollection FIRST_CLASS_INSTANCE;
    /**
     * The list is public and mutable, so callers can add entries to it directly; validate() is
     * what rejects null entries.
     */
    public final ArrayList<AdditionalProperty> additionalProperties = new ArrayList<>();
    public final BasePropertySet basePropertySet;

    /**
     * Walks the list by index and throws on the first null entry it finds, naming that index; for
     * example [p, null, q] fails with index 1. An empty list passes.
     */
    public final void checkNoNullProperties() throws ServiceValidationException {
        int i = 0;
        while (true) {
            ArrayList<AdditionalProperty> arrayList = this.additionalProperties;
            if (i < arrayList.size()) {
                if (arrayList.get(i) == null) {
                    throw new ServiceValidationException(String.format("The additional property at index %d is null.", Integer.valueOf(i)));
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void validate() throws ServiceValidationException {
        checkNoNullProperties();
    }

    @Override
    public final Iterator<AdditionalProperty> iterator() {
        // This is the ArrayList's own iterator, so removing through it changes this collection.
        return this.additionalProperties.iterator();
    }

    static {
        BasePropertySet basePropertySet = BasePropertySet.IdOnly;
        new AdditionalPropertyCollection(basePropertySet);
        BasePropertySet basePropertySet2 = BasePropertySet.FirstClassProperties;
        FIRST_CLASS_INSTANCE = new AdditionalPropertyCollection(basePropertySet2);
        new Lazy<>(new InstanceFactory2() {
            @Override
            public final Object createInstance() {
                HashMap map = new HashMap();
                BasePropertySet basePropertySet3 = BasePropertySet.IdOnly;
                map.put(basePropertySet3, basePropertySet3.getBaseShapeValue());
                BasePropertySet basePropertySet4 = BasePropertySet.FirstClassProperties;
                map.put(basePropertySet4, basePropertySet4.getBaseShapeValue());
                return map;
            }
        });
    }

    public AdditionalPropertyCollection(BasePropertySet basePropertySet) {
        this.basePropertySet = basePropertySet;
    }
}
