/*
 * Holds a call state as a mutable, serializable bean of a name, a ui string, an established flag
 * and a css string. equals and hashCode are value-based over all four fields.
 */
package net.mirivio.protobuf.call;

import java.io.Serializable;

public final class CallState implements Serializable {
  private String name;
  private String ui;
  private Boolean established;
  private String css;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUi() {
    return ui;
  }

  public void setUi(String ui) {
    this.ui = ui;
  }

  /**
   * Returns false when the flag was never set or was set to null.
   */
  public boolean getEstablished() {
    return established == null ? false : established;
  }

  public void setEstablished(Boolean established) {
    this.established = established;
  }

  public String getCss() {
    return css;
  }

  public void setCss(String css) {
    this.css = css;
  }

  @Override
  public String toString() {
    return "CallState{"
      + "name=" + name
      + ", ui=" + ui
      + ", established=" + established
      + "css=" + css;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || CallState.class != o.getClass()) {
      return false;
    }
    CallState callState = (CallState) o;
    // Compares the boxed flag, so an unset flag and FALSE are not equal even though getEstablished
    // returns false for both.
    return (name == null ? callState.name == null : name.equals(callState.name))
      && (ui == null ? callState.ui == null : ui.equals(callState.ui))
      && (established == null ? callState.established == null : established.equals(callState.established))
      && (css == null ? callState.css == null : css.equals(callState.css));
  }

  @Override
  public int hashCode() {
    // Folds name, ui, established and css in that order with multiplier 31. With all four fields
    // null the result is 31^4 = 923,521.
    int result = 31 + (name == null ? 0 : name.hashCode());
    result = 31 * result + (ui == null ? 0 : ui.hashCode());
    result = 31 * result + (established == null ? 0 : established.hashCode());
    result = 31 * result + (css == null ? 0 : css.hashCode());
    return result;
  }
}
