/*
 * Holds integer resource ids for avatar sizes and their text sizes, and for the f_ and m_ series.
 * It also turns a sound name from the settings into a raw resource id through AppResources.
 */
package unnamed;

import com.torrovo.circuit.daggercore.providers.AppResources;
import java.util.Locale;

public final class ResourceIds {
    /**
     * Ids for avatar_N_size and avatar_N_text_size come in consecutive pairs for each of 40, 48,
     * 64 and 88.
     */
    public static int avatar_40_size = 0x7f070052;
    public static int avatar_40_text_size = 0x7f070053;
    public static int avatar_48_size = 0x7f070054;
    public static int avatar_48_text_size = 0x7f070055;
    public static int avatar_64_size = 0x7f070056;
    public static int avatar_64_text_size = 0x7f070057;
    public static int avatar_88_size = 0x7f070058;
    public static int avatar_88_text_size = 0x7f070059;
    /**
     * The f_ ids run without a gap from 0x7f0700c8 to 0x7f0700d5, even though the name suffixes
     * skip values such as 15 and 17.
     */
    public static int f_10 = 0x7f0700c8;
    public static int f_11 = 0x7f0700c9;
    public static int f_12 = 0x7f0700ca;
    public static int f_13 = 0x7f0700cb;
    public static int f_14 = 0x7f0700cc;
    public static int f_16 = 0x7f0700cd;
    public static int f_18 = 0x7f0700ce;
    public static int f_20 = 0x7f0700cf;
    public static int f_22 = 0x7f0700d0;
    public static int f_24 = 0x7f0700d1;
    public static int f_30 = 0x7f0700d2;
    public static int f_32 = 0x7f0700d3;
    public static int f_34 = 0x7f0700d4;
    public static int f_82 = 0x7f0700d5;
    /**
     * The m_ ids follow the string order of the names, not their numeric order. For example, m_10
     * sits between m_1 and m_110, and m_2 comes after m_180. Don't assume a larger suffix has a
     * larger id.
     */
    public static int m_0 = 0x7f070272;
    public static int m_1 = 0x7f070273;
    public static int m_10 = 0x7f070274;
    public static int m_110 = 0x7f070275;
    public static int m_12 = 0x7f070276;
    public static int m_124 = 0x7f070277;
    public static int m_130 = 0x7f070278;
    public static int m_14 = 0x7f070279;
    public static int m_150 = 0x7f07027a;
    public static int m_16 = 0x7f07027b;
    public static int m_160 = 0x7f07027c;
    public static int m_18 = 0x7f07027d;
    public static int m_180 = 0x7f07027e;
    public static int m_2 = 0x7f07027f;
    public static int m_20 = 0x7f070280;
    public static int m_22 = 0x7f070281;
    public static int m_24 = 0x7f070282;
    public static int m_26 = 0x7f070283;
    public static int m_28 = 0x7f070284;
    public static int m_3 = 0x7f070285;
    public static int m_30 = 0x7f070286;
    public static int m_300 = 0x7f070287;
    public static int m_32 = 0x7f070288;
    public static int m_34 = 0x7f070289;
    public static int m_36 = 0x7f07028a;
    public static int m_4 = 0x7f07028b;
    public static int m_40 = 0x7f07028c;
    public static int m_42 = 0x7f07028d;
    public static int m_44 = 0x7f07028e;
    public static int m_46 = 0x7f07028f;
    public static int m_48 = 0x7f070290;
    public static int m_50 = 0x7f070291;
    public static int m_54 = 0x7f070292;
    public static int m_56 = 0x7f070293;
    public static int m_58 = 0x7f070294;
    public static int m_6 = 0x7f070295;
    public static int m_60 = 0x7f070296;
    public static int m_62 = 0x7f070297;
    public static int m_64 = 0x7f070298;
    public static int m_66 = 0x7f070299;
    public static int m_70 = 0x7f07029a;
    public static int m_72 = 0x7f07029b;
    public static int m_76 = 0x7f07029c;
    public static int m_8 = 0x7f07029d;
    public static int m_80 = 0x7f07029e;
    public static int m_82 = 0x7f07029f;
    public static int m_88 = 0x7f0702a0;

    /**
     * The raw resource of a sound by the name the settings give it ("Ringtone_3"). Resource names
     * are lower case; 0 when there is no such sound.
     */
    public static int fromName(String name, AppResources resources) {
        return resources.getRawResIdByName(name.toLowerCase(Locale.ROOT));
    }
}
