/*
 * Holds version details for a fixed package name, replacing each missing part with "UNAVAILABLE".
 * toString leaves out the missing parts except the module.
 */
package unnamed;

public final class VersionInfo
{

    public final String build;
    public final String classLoader;
    public final String module;
    public final String packageName;
    public final String release;

    /**
     * Arguments map in order to module, release, build and classLoader. The parameter variables
     * are reused as temporaries, each shifted down one slot.
     */
    public VersionInfo(String s, String s1, String s2, String s3)
    {
        String s4 = s;
        if(s == null)
            s4 = "UNAVAILABLE";
        s = s1;
        if(s1 == null)
            s = "UNAVAILABLE";
        s1 = s2;
        if(s2 == null)
            s1 = "UNAVAILABLE";
        s2 = s3;
        if(s3 == null)
            s2 = "UNAVAILABLE";
        packageName = "android.org.apache.http.client";
        module = s4;
        release = s;
        build = s1;
        classLoader = s2;
    }

    @Override
    public final String toString()
    {
        // The capacity is only a size hint; 20 covers the fixed text "VersionInfo(" and the
        // separators.
        StringBuilder stringbuilder = new StringBuilder(20 + packageName.length() + module.length() + release.length() + build.length() + classLoader.length());
        stringbuilder.append("VersionInfo(").append(packageName).append(':').append(module);
        // The module is printed even when "UNAVAILABLE", and the class loader goes after the
        // parenthesis with '@'. Module "m", release "1" and the rest missing give
        // "VersionInfo(android.org.apache.http.client:m:1)".
        if(!"UNAVAILABLE".equals(release))
            stringbuilder.append(':').append(release);
        if(!"UNAVAILABLE".equals(build))
            stringbuilder.append(':').append(build);
        stringbuilder.append(')');
        if(!"UNAVAILABLE".equals(classLoader))
            stringbuilder.append('@').append(classLoader);
        return stringbuilder.toString();
    }
}
