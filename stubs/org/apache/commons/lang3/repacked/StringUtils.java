// Stand-in for the app's repackaged commons-lang3: hands on to commons-lang3's StringUtils.
package org.apache.commons.lang3.repacked;

public class StringUtils
{
    public static boolean isNotEmpty(CharSequence cs)
    {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }
}
