/*
 * Holds the property schema for a meeting-request item: two definitions are created here for
 * elements in the meetingRequest namespace, and thirty-nine fields reuse definition objects from
 * ExchangeCommonProperties. The static block fills every field before it creates the shared
 * INSTANCE. registerProperties then registers the base class's properties, followed by all
 * forty-one definitions, each of them once. The aliases are plain reference copies, so a
 * definition reached through this class is the same object as the one in ExchangeCommonProperties,
 * and identity checks or lookups keyed on it agree across both classes.
 */
package unnamed;

import java.util.EnumSet;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.LegacyFreeBusyStatus;
import microsoft.exchange.webservices.data.core.enumeration.property.PropertyDefinitionFlags;
import microsoft.exchange.webservices.data.core.enumeration.service.MeetingRequestType;

public final class ExchangePropertyDefinitions extends PropertyDefinitions {
    /**
     * These two definitions are built in this class rather than borrowed. They are the first ones
     * registered after the base set.
     */
    public static final TypedPropertyDefinition meetingRequestTypeProperty;
    public static final TypedPropertyDefinition intendedFreeBusyStatusProperty;

    /**
     * Each declared type here must equal, or be a supertype of, the type of the matching
     * ExchangeCommonProperties field, or the assignment in the static block will not compile;
     * changing a type there means changing it here too.
     */
    public static final DateTimeProperty propertyDefinition01;
    public static final DateTimeProperty propertyDefinition02;
    public static final DateTimeProperty propertyDefinition03;
    public static final IntegerPropertyDefinition propertyDefinition04;
    public static final TypedPropertyDefinition propertyDefinition05;

    public static final StringPropertyDefinition  propertyDefinition06;
    public static final StringPropertyDefinition  propertyDefinition07;
    public static final IntegerPropertyDefinition propertyDefinition08;
    public static final IntegerPropertyDefinition propertyDefinition09;
    public static final IntegerPropertyDefinition propertyDefinition10;
    public static final IntegerPropertyDefinition propertyDefinition11;
    public static final TypedPropertyDefinition   propertyDefinition12;
    public static final TypedPropertyDefinition   propertyDefinition13;
    public static final BooleanPropertyDefinition propertyDefinition14;
    public static final LongPropertyDefinition    propertyDefinition15;
    public static final LongPropertyDefinition    propertyDefinition16;
    public static final LongPropertyDefinition    propertyDefinition17;
    public static final ComplexPropertyDefinition propertyDefinition18;
    public static final ComplexPropertyDefinition propertyDefinition19;
    public static final LongPropertyDefinition    propertyDefinition20;
    public static final LongPropertyDefinition    propertyDefinition21;
    public static final EnumPropertyDefinition    propertyDefinition22;
    public static final StringPropertyDefinition  propertyDefinition23;
    public static final DateTimeProperty          propertyDefinition24;
    public static final ComplexPropertyDefinition propertyDefinition25;
    public static final ComplexPropertyDefinition propertyDefinition26;
    public static final ObjectPropertyDefinition  propertyDefinition27;
    public static final LongPropertyDefinition    propertyDefinition28;
    public static final LongPropertyDefinition    propertyDefinition29;
    public static final LongPropertyDefinition    propertyDefinition30;
    public static final LongPropertyDefinition    propertyDefinition31;
    public static final BinaryPropertyDefinition  propertyDefinition32;
    public static final ArrayPropertyDefinition   propertyDefinition33;
    /**
     * This field's type follows its source field's type, so the two must change together.
     */
    public static final ExtendedPropertyOperation propertyDefinition34;
    public static final ComplexPropertyDefinition propertyDefinition35;
    public static final IntegerPropertyDefinition propertyDefinition36;
    public static final IntegerPropertyDefinition propertyDefinition37;
    public static final StringPropertyDefinition  propertyDefinition38;
    public static final StringPropertyDefinition  propertyDefinition39;

    /**
     * Stays null until the last statement of the static block runs, so code that reaches it during
     * this class's own initialization sees null.
     */
    public static final ExchangePropertyDefinitions INSTANCE;

    static {
        // Takes the enum class, a plain name, a prefixed element name and a version; unlike the
        // next line, it passes no flag set.
        meetingRequestTypeProperty = new TypedPropertyDefinition(MeetingRequestType.class, "MeetingRequestType", "meetingRequest:MeetingRequestType", ExchangeVersion.Exchange2007_SP1);
        // The flag set holds only CanFind, and EnumSet.of builds it fresh here, so no other
        // definition shares this set object.
        intendedFreeBusyStatusProperty = new TypedPropertyDefinition(LegacyFreeBusyStatus.class, "IntendedFreeBusyStatus", "meetingRequest:IntendedFreeBusyStatus", EnumSet.of(PropertyDefinitionFlags.CanFind), ExchangeVersion.Exchange2007_SP1);
        // Reading ExchangeCommonProperties initializes that class first, and these fields copy
        // whatever references it holds at that moment; if that class were itself partway through
        // initializing this one, they would receive nulls.
        propertyDefinition01 = ExchangeCommonProperties.propertyDefinition01;
        propertyDefinition02 = ExchangeCommonProperties.propertyDefinition02;
        propertyDefinition03 = ExchangeCommonProperties.propertyDefinition03;
        propertyDefinition04 = ExchangeCommonProperties.propertyDefinition04;
        propertyDefinition05 = ExchangeCommonProperties.propertyDefinition05;
        propertyDefinition06 = ExchangeCommonProperties.propertyDefinition06;
        propertyDefinition07 = ExchangeCommonProperties.propertyDefinition07;
        propertyDefinition08 = ExchangeCommonProperties.propertyDefinition08;
        propertyDefinition09 = ExchangeCommonProperties.propertyDefinition09;
        propertyDefinition10 = ExchangeCommonProperties.propertyDefinition10;
        propertyDefinition11 = ExchangeCommonProperties.propertyDefinition11;
        propertyDefinition12 = ExchangeCommonProperties.propertyDefinition12;
        propertyDefinition13 = ExchangeCommonProperties.propertyDefinition13;
        propertyDefinition14 = ExchangeCommonProperties.propertyDefinition14;
        propertyDefinition15 = ExchangeCommonProperties.propertyDefinition15;
        propertyDefinition16 = ExchangeCommonProperties.propertyDefinition16;
        propertyDefinition17 = ExchangeCommonProperties.propertyDefinition17;
        propertyDefinition18 = ExchangeCommonProperties.propertyDefinition18;
        propertyDefinition19 = ExchangeCommonProperties.propertyDefinition19;
        propertyDefinition20 = ExchangeCommonProperties.propertyDefinition20;
        propertyDefinition21 = ExchangeCommonProperties.propertyDefinition21;
        propertyDefinition22 = ExchangeCommonProperties.propertyDefinition22;
        propertyDefinition23 = ExchangeCommonProperties.propertyDefinition23;
        propertyDefinition24 = ExchangeCommonProperties.propertyDefinition24;
        propertyDefinition25 = ExchangeCommonProperties.propertyDefinition25;
        propertyDefinition26 = ExchangeCommonProperties.propertyDefinition26;
        propertyDefinition27 = ExchangeCommonProperties.propertyDefinition27;
        propertyDefinition28 = ExchangeCommonProperties.propertyDefinition28;
        propertyDefinition29 = ExchangeCommonProperties.propertyDefinition29;
        propertyDefinition30 = ExchangeCommonProperties.propertyDefinition30;
        propertyDefinition31 = ExchangeCommonProperties.propertyDefinition31;
        propertyDefinition32 = ExchangeCommonProperties.propertyDefinition32;
        propertyDefinition33 = ExchangeCommonProperties.propertyDefinition33;
        propertyDefinition34 = ExchangeCommonProperties.propertyDefinition34;
        propertyDefinition35 = ExchangeCommonProperties.propertyDefinition35;
        propertyDefinition36 = ExchangeCommonProperties.propertyDefinition36;
        propertyDefinition37 = ExchangeCommonProperties.propertyDefinition37;
        propertyDefinition38 = ExchangeCommonProperties.propertyDefinition38;
        propertyDefinition39 = ExchangeCommonProperties.propertyDefinition39;

        // Created last, so every static field above is already assigned when the instance is
        // built; moved earlier, it would let construction-time reads see later fields as null.
        INSTANCE = new ExchangePropertyDefinitions();
    }

    @Override
    public final void registerProperties() {
        // Calling super first keeps the inherited registrations ahead of the ones added here.
        super.registerProperties();
        registerProperty(meetingRequestTypeProperty, false);
        registerProperty(intendedFreeBusyStatusProperty, false);

        // The aliased definitions follow in numeric order, 01 through 39, so each field declared
        // above is registered once; a newly added field needs its own call here or this method
        // will not register it.
        registerProperty(propertyDefinition01, false);
        registerProperty(propertyDefinition02, false);
        registerProperty(propertyDefinition03, false);
        registerProperty(propertyDefinition04, false);
        registerProperty(propertyDefinition05, false);
        registerProperty(propertyDefinition06, false);
        registerProperty(propertyDefinition07, false);
        registerProperty(propertyDefinition08, false);
        registerProperty(propertyDefinition09, false);
        registerProperty(propertyDefinition10, false);
        registerProperty(propertyDefinition11, false);
        registerProperty(propertyDefinition12, false);
        registerProperty(propertyDefinition13, false);
        registerProperty(propertyDefinition14, false);
        registerProperty(propertyDefinition15, false);
        registerProperty(propertyDefinition16, false);
        registerProperty(propertyDefinition17, false);
        registerProperty(propertyDefinition18, false);
        registerProperty(propertyDefinition19, false);
        registerProperty(propertyDefinition20, false);
        registerProperty(propertyDefinition21, false);
        registerProperty(propertyDefinition22, false);
        registerProperty(propertyDefinition23, false);
        registerProperty(propertyDefinition24, false);
        registerProperty(propertyDefinition25, false);
        registerProperty(propertyDefinition26, false);
        registerProperty(propertyDefinition27, false);
        registerProperty(propertyDefinition28, false);
        registerProperty(propertyDefinition29, false);
        registerProperty(propertyDefinition30, false);
        registerProperty(propertyDefinition31, false);
        // This is the only call in the method that passes true; every other definition, including
        // both created in this class, is registered with false.
        registerProperty(propertyDefinition32, true);
        registerProperty(propertyDefinition33, false);
        registerProperty(propertyDefinition34, false);
        registerProperty(propertyDefinition35, false);
        registerProperty(propertyDefinition36, false);
        registerProperty(propertyDefinition37, false);
        registerProperty(propertyDefinition38, false);
        registerProperty(propertyDefinition39, false);
    }
}
