/*
 * Holds a control code and a URL as an immutable command that can be sent through an Android
 * Parcel. writeToParcel writes the URL and then the code, and CREATOR reads them back in that same
 * order, so the two must always change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

@Deprecated
public final class AitControl implements CommandTypes.ControlCommand {
  public final int controlCode;
  /** The URL of the application. */

  public final String url;

  /**
   * Creates a new {@link AitControl}.
   */
  public AitControl(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Ait(controlCode=").append(controlCode).append(",url=");
    builder.append(url).append(")");
    return builder.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(url);
    dest.writeInt(controlCode);
  }

  public static final Parcelable.Creator<AitControl> CREATOR =
      new Parcelable.Creator<AitControl>() {
        @Override
        public AitControl createFromParcel(Parcel source) {
          String url = source.readString();
          // A parcel whose string slot holds null throws NullPointerException here, so an instance
          // rebuilt from a parcel never has a null url, although the constructor accepts one.
          Objects.requireNonNull(url);
          int controlCode = source.readInt();
          return new AitControl(controlCode, url);
        }

        @Override
        public AitControl[] newArray(int size) {
          return new AitControl[size];
        }
      };
}
