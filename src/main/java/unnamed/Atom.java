/*
 * Models a tree of typed boxes whose type is a 32-bit code that prints as four characters, one per
 * byte. A ContainerAtom keeps its children in two lists, leaves and child containers, which the
 * caller fills after construction. Its lookups scan one list linearly and return the first child
 * with a matching type, or null. A LeafAtom carries its payload as a SampleBuffer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public abstract class Atom {
   public final int type;

   public Atom(int type) {
      this.type = type;
   }

   /**
    * Prints the four bytes from high to low as chars, so 0x41424344 becomes "ABCD"; each byte is
    * masked, so a negative type still yields four chars in 0..255.
    */
   public static String typeToString(int type) {
      return "" + (char)(type >> 24 & 255) + (char)(type >> 16 & 255) + (char)(type >> 8 & 255) + (char)(type & 255);
   }

   /**
    * The mask after the signed shift removes sign extension, so 0xFF000000 gives 255 rather than
    * -1.
    */
   public static int highByte(int value) {
      return value >> 24 & 255;
   }

   @Override
   public String toString() {
      return typeToString(this.type);
   }

   public static final class ContainerAtom extends Atom {
      /**
       * Holds only ContainerAtom instances, because findContainer casts every element without
       * checking.
       */
      public final ArrayList containers;
      public final long creationTime;
      public final ArrayList leaves;

      public ContainerAtom(int type, long creationTime) {
         super(type);
         this.creationTime = creationTime;
         this.leaves = new ArrayList();
         this.containers = new ArrayList();
      }

      /**
       * With duplicate types the earliest-added child wins; when nothing matches, or the list is
       * empty, the result is null.
       */
      public final Atom.ContainerAtom findContainer(int type) {
         ArrayList children = this.containers;
         int size = children.size();

         for(int index = 0; index < size; ++index) {
            Atom.ContainerAtom child = (Atom.ContainerAtom)children.get(index);
            if (child.type == type) {
               return child;
            }
         }

         return null;
      }

      /**
       * Elements must be LeafAtom, because each is cast without checking; the earliest match wins
       * and the result is null when none matches.
       */
      public final Atom.LeafAtom findLeaf(int type) {
         ArrayList children = this.leaves;
         int size = children.size();

         for(int index = 0; index < size; ++index) {
            Atom.LeafAtom child = (Atom.LeafAtom)children.get(index);
            if (child.type == type) {
               return child;
            }
         }

         return null;
      }

      @Override
      public final String toString() {
         return Atom.typeToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
      }
   }

   public static final class LeafAtom extends Atom {
      public final SampleBuffer data;

      public LeafAtom(int type, SampleBuffer data) {
         super(type);
         this.data = data;
      }
   }
}
