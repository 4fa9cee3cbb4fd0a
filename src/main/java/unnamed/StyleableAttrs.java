/*
 * Attribute-id arrays for three styleable groups, with index constants that give each attribute's
 * position in its array.
 */
package unnamed;

public final class StyleableAttrs {
  public static int ActivityNavigator_android_name = 0;
  public static int ActivityNavigator_action = 1;
  public static int ActivityNavigator_data = 2;
  public static int ActivityNavigator_dataPattern = 3;
  public static int ActivityNavigator_targetPackage = 4;
  public static int NavHost_navGraph = 0;
  public static int NavInclude_graph = 0;

  /**
   * ActivityNavigator_* constants 0 to 4 index this array in order. Index 0 is the platform name
   * attribute.
   */
  public static int[] ActivityNavigator = new int[] {
          android.R.attr.name, 2130968578, 2130968977, 2130968978,
          2130969830
  };
  public static int[] NavHost = new int[] {
      2130969525
  };
  public static int[] NavInclude = new int[] {
      2130969175
  };
}
