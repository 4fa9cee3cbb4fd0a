/*
 * Holds a hunt group's availability flag, name and pilotDn string as a mutable, serializable bean.
 * equals and hashCode compare all three fields by value.
 */
package net.mirivio.protobuf.call;

import java.io.Serializable;

public final class HuntGroupData implements Serializable {
  private Boolean available;
  private String name;
  private String pilotDn;

  /**
   * Unboxes with false as the default, so a group whose flag is unset reads as unavailable.
   */
  public boolean getAvailable() {
    return available == null ? false : available;
  }

  public void setAvailable(Boolean available) {
    this.available = available;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPilotDn() {
    return pilotDn;
  }

  public void setPilotDn(String pilotDn) {
    this.pilotDn = pilotDn;
  }

  @Override
  public String toString() {
    return "HuntGroupData{"
      + "available=" + available
      + ", name=" + name
      + "pilotDn=" + pilotDn;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || HuntGroupData.class != o.getClass()) {
      return false;
    }
    HuntGroupData that = (HuntGroupData) o;
    // Unset availability and FALSE are different here, so two groups that both read as unavailable
    // can still be unequal.
    return (available == null ? that.available == null : available.equals(that.available))
      && (name == null ? that.name == null : name.equals(that.name))
      && (pilotDn == null ? that.pilotDn == null : pilotDn.equals(that.pilotDn));
  }

  @Override
  public int hashCode() {
    // With all three fields null the result is 31^3 = 29,791.
    int result = 31 + (available == null ? 0 : available.hashCode());
    result = 31 * result + (name == null ? 0 : name.hashCode());
    result = 31 * result + (pilotDn == null ? 0 : pilotDn.hashCode());
    return result;
  }
}
