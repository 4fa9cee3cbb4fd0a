/*
 * Groups standalone helpers: ASCII-only case comparison and conversion, claiming a reusable
 * cancellable continuation from a holder, and building an MsExchangeContact from a loader's
 * property bag. toContact uses toPhysicalAddress for each address kind. No helper keeps state of
 * its own, and releaseWaiter coordinates with other threads only through the holder's atomic slot.
 */
package unnamed;

import com.torrovo.circuit.sdk.model.EmailAddress;
import com.torrovo.ngtc.exchangeonline.PhoneType;
import com.torrovo.ngtc.exchangeonline.PhysicalAddressType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.collections.EmptyList;

import microsoft.exchange.webservices.data.core.enumeration.property.EmailAddressKey;
import microsoft.exchange.webservices.data.core.enumeration.property.PhoneNumberKey;
import microsoft.exchange.webservices.data.core.enumeration.property.PhysicalAddressKey;

import net.mirivio.protobuf.user.PhoneNumber$Type;

public final class StringUtils2 {
    public static boolean equalsIgnoreCase(String a, String b) {
        // The length is read before the identity check, so a null first argument throws even when
        // both are null.
        int len = a.length();
        if (a == b) {
            return true;
        }
        if (len != b.length()) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            char a2 = a.charAt(i);
            char b2 = b.charAt(i);
            if (a2 != b2) {
                // OR-ing with 32 lowercases an ASCII letter and subtracting 97 maps a-z to 0-25; a
                // character below 'a' wraps to a large char. 'A' gives 97-97 = 0, matching 'a',
                // while '@' gives 96-97, which wraps to 65535 and fails the test below.
                char upperA = (char) ((a2 | 32) - 97);
                if (upperA >= 26 || upperA != ((char) ((b2 | 32) - 97))) {
                    return false;
                }
            }
        }
        return true;
    }

    // Reuses a continuation claimed from the holder when its state allows it, otherwise creates a new one.
    public static final kotlinx.coroutines.c releaseWaiter(Continuation3 continuation) {
        // Continuations without a holder cannot be reused and always get a fresh instance.
        if (!(continuation instanceof ReusableContinuationHolder)) {
            return new kotlinx.coroutines.c<>(1, continuation);
        }
        ReusableContinuationHolder holder = (ReusableContinuationHolder) continuation;
        kotlinx.coroutines.c cancellableContinuationImpl;
        kotlinx.coroutines.c cancellableContinuationImpl2;
        claim:
        while (true) {
            AtomicReferenceFieldUpdater updater = ReusableContinuationHolder.reusableContinuationUpdater;
            Object obj = updater.get(holder);
            StateMarker claimed = ContinuationSymbols.REUSABLE_CLAIMED;
            cancellableContinuationImpl = null;
            if (obj == null) {
                updater.set(holder, claimed);
                cancellableContinuationImpl2 = null;
                break;
            }
            if (obj instanceof kotlinx.coroutines.c) {
                // The compare-and-set is retried while the slot still holds the same object; if it
                // changed, the outer loop reads it again.
                do {
                    if (updater.compareAndSet(holder, obj, claimed)) {
                        cancellableContinuationImpl2 = (kotlinx.coroutines.c) obj;
                        break claim;
                    }
                } while (updater.get(holder) == obj);
                continue;
            }
            // A slot already claimed or holding a Throwable makes the loop read again until
            // another thread changes it; any other value is rejected.
            if (obj != claimed && !(obj instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + obj).toString());
            }
        }
        // A taken continuation is reused only if its state is not completed with a resume token.
        // Otherwise l() is called and execution falls through to create a new instance.
        if (cancellableContinuationImpl2 != null) {
            AtomicReferenceFieldUpdater stateUpdater = kotlinx.coroutines.c.n;
            Object state = stateUpdater.get(cancellableContinuationImpl2);
            if (state instanceof CompletedContinuationState && ((CompletedContinuationState) state).resumeToken != null) {
                cancellableContinuationImpl2.l();
            } else {
                // Resets the field k and sets the state back to ACTIVE before handing the instance
                // out again.
                kotlinx.coroutines.c.k.set(cancellableContinuationImpl2, 536870911);
                stateUpdater.set(cancellableContinuationImpl2, ContinuationStates.ACTIVE);
                cancellableContinuationImpl = cancellableContinuationImpl2;
            }
            if (cancellableContinuationImpl != null) {
                return cancellableContinuationImpl;
            }
        }
        return new kotlinx.coroutines.c<>(2, continuation);
    }

    public static MsExchangeContact toContact(ModelLoaderImpl modelLoaderImpl) {
        String id;
        List list = null;
        // Missing item ids become an empty string, so the contact id is never null.
        ItemIdKeyType itemId = (ItemId) modelLoaderImpl.propertyBag.getDefault(ItemSchema.ID);
        if (itemId != null) {
            id = itemId.id;
        } else {
            id = null;
        }
        if (id == null) {
            id = "";
        }
        PropertyBag propertyBag = modelLoaderImpl.propertyBag;
        String str = (String) propertyBag.getDefault(ContactSchema.DISPLAY_NAME);
        String str2 = (String) propertyBag.getDefault(ContactSchema.GIVEN_NAME);
        String str3 = (String) propertyBag.getDefault(ContactSchema.SURNAME);
        ArrayList arrayList = new ArrayList();
        PhoneNumberDictionary phoneNumbers = modelLoaderImpl.getPhoneNumbers();
        if (phoneNumbers != null) {
            phoneNumbers.getPhoneNumber(PhoneNumberKey.BusinessPhone);
        }
        // Phones are added in order: mobile, business, second business, home, second home. Each
        // lookup fetches the dictionary again, and missing numbers are skipped.
        PhoneNumberDictionary phoneNumbers2 = modelLoaderImpl.getPhoneNumbers();
        if (phoneNumbers2 != null) {
            String number = phoneNumbers2.getPhoneNumber(PhoneNumberKey.MobilePhone);
            if (number != null) {
                PhoneType phoneType = PhoneType.MOBILE;
                arrayList.add(new MsExchangePhoneData(number, phoneType));
            }
        }
        PhoneNumberDictionary phoneNumbers3 = modelLoaderImpl.getPhoneNumbers();
        if (phoneNumbers3 != null) {
            String number2 = phoneNumbers3.getPhoneNumber(PhoneNumberKey.BusinessPhone);
            if (number2 != null) {
                PhoneType phoneType2 = PhoneType.BUSINESS;
                arrayList.add(new MsExchangePhoneData(number2, phoneType2));
            }
        }
        PhoneNumberDictionary phoneNumbers4 = modelLoaderImpl.getPhoneNumbers();
        if (phoneNumbers4 != null) {
            String number3 = phoneNumbers4.getPhoneNumber(PhoneNumberKey.BusinessPhone2);
            if (number3 != null) {
                PhoneType phoneType3 = PhoneType.BUSINESS;
                arrayList.add(new MsExchangePhoneData(number3, phoneType3));
            }
        }
        PhoneNumberDictionary phoneNumbers5 = modelLoaderImpl.getPhoneNumbers();
        if (phoneNumbers5 != null) {
            String number4 = phoneNumbers5.getPhoneNumber(PhoneNumberKey.HomePhone);
            if (number4 != null) {
                PhoneType phoneType4 = PhoneType.HOME;
                arrayList.add(new MsExchangePhoneData(number4, phoneType4));
            }
        }
        PhoneNumberDictionary phoneNumbers6 = modelLoaderImpl.getPhoneNumbers();
        if (phoneNumbers6 != null) {
            String number5 = phoneNumbers6.getPhoneNumber(PhoneNumberKey.HomePhone2);
            if (number5 != null) {
                PhoneType phoneType5 = PhoneType.HOME;
                arrayList.add(new MsExchangePhoneData(number5, phoneType5));
            }
        }
        // Without an email dictionary, the list stays null and becomes an empty list below.
        SessionHandleFactory sessionHandle2 = (EmailAddressDictionary) propertyBag.getDefault(ContactSchema.EMAIL_ADDRESSES);
        if (sessionHandle2 != null) {
            list = new ArrayList();
            // Each email slot sits in its own try, so a lookup that fails skips only that slot. A
            // present entry with no mailbox is still added with a null address. The first slot is
            // tagged WORK and the other two OTHER.
            try {
                String str4 = null;
                MailboxAddress mailboxAddress = ((EmailAddressEntry) sessionHandle2.entries.get(EmailAddressKey.EmailAddress1)).emailAddress;
                if (mailboxAddress != null) {
                    str4 = mailboxAddress.address;
                }
                list.add(new EmailAddress(str4, PhoneNumber$Type.WORK));
            } catch (Exception unused) {
            }
            try {
                String str5 = null;
                MailboxAddress mailboxAddress2 = ((EmailAddressEntry) sessionHandle2.entries.get(EmailAddressKey.EmailAddress2)).emailAddress;
                if (mailboxAddress2 != null) {
                    str5 = mailboxAddress2.address;
                }
                list.add(new EmailAddress(str5, PhoneNumber$Type.OTHER));
            } catch (Exception unused2) {
            }
            try {
                String str6 = null;
                MailboxAddress mailboxAddress3 = ((EmailAddressEntry) sessionHandle2.entries.get(EmailAddressKey.EmailAddress3)).emailAddress;
                if (mailboxAddress3 != null) {
                    str6 = mailboxAddress3.address;
                }
                list.add(new EmailAddress(str6, PhoneNumber$Type.OTHER));
            } catch (Exception unused3) {
            }
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        String str7 = (String) propertyBag.getDefault(ContactSchema.COMPANY_NAME);
        String str8 = (String) propertyBag.getDefault(ContactSchema.JOB_TITLE);
        ArrayList arrayList2 = new ArrayList();
        // Unlike phones, the physical-address dictionary is used without a null check. Each kind
        // is looked up twice, once to test and once to convert.
        if (modelLoaderImpl.getPhysicalAddresses().getPhysicalAddress(PhysicalAddressKey.Business) != null) {
            arrayList2.add(toPhysicalAddress(modelLoaderImpl.getPhysicalAddresses().getPhysicalAddress(PhysicalAddressKey.Business), PhysicalAddressType.BUSINESS));
        }
        if (modelLoaderImpl.getPhysicalAddresses().getPhysicalAddress(PhysicalAddressKey.Home) != null) {
            arrayList2.add(toPhysicalAddress(modelLoaderImpl.getPhysicalAddresses().getPhysicalAddress(PhysicalAddressKey.Home), PhysicalAddressType.HOME));
        }
        if (modelLoaderImpl.getPhysicalAddresses().getPhysicalAddress(PhysicalAddressKey.Other) != null) {
            arrayList2.add(toPhysicalAddress(modelLoaderImpl.getPhysicalAddresses().getPhysicalAddress(PhysicalAddressKey.Other), PhysicalAddressType.OTHER));
        }
        return new MsExchangeContact(id, str, str2, str3, arrayList, list, str7, str8, arrayList2, false);
    }

    public static PhysicalAddress2 toPhysicalAddress(PhysicalAddressEntry address, PhysicalAddressType physicalAddressType) {
        // str starts as the empty default and is reused for the street, so it must stay empty
        // until every earlier field has taken its default.
        String str = "";
        // A null address, or a missing value for a key, yields an empty string for that field.
        String str2 = (String) (address != null ? address.values.getValue("City") : null);
        if (str2 == null) {
            str2 = str;
        }
        String str3 = (String) (address != null ? address.values.getValue("CountryOrRegion") : null);
        if (str3 == null) {
            str3 = str;
        }
        String str4 = (String) (address != null ? address.values.getValue("PostalCode") : null);
        if (str4 == null) {
            str4 = str;
        }
        String str5 = (String) (address != null ? address.values.getValue("State") : null);
        if (str5 == null) {
            str5 = str;
        }
        String str6 = (String) (address != null ? address.values.getValue("Street") : null);
        if (str6 != null) {
            str = str6;
        }
        return new PhysicalAddress2(str2, str3, str4, str5, str, physicalAddressType);
    }

    /**
     * Returns the same string when it contains no A-Z. At the first uppercase letter, it copies
     * the characters and converts from that index onward. Characters outside A-Z are left as they
     * are.
     */
    public static String toLowerAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= 'A' && charAt <= 'Z') {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'A' && c <= 'Z') {
                        // XOR with 32 flips the case bit: 'A' (65) becomes 'a' (97).
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    /**
     * Mirrors toLowerAscii for a-z, returning the input unchanged when nothing needs converting.
     */
    public static String toUpperAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'a' && c <= 'z') {
                        // XOR with 32 clears the case bit: 'a' (97) becomes 'A' (65).
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }
}
