/*
 * Static helpers that clip or reverse strings and quote values for SQL text.
 */
package raltavik.lang;

public final class strFunctions {

    /**
     * r above the length is clamped, so left("abc",5) gives "abc"; a negative r makes substring
     * throw.
     */
    public static String left(String str, int r) {
        if (r > str.length()) {
            r = str.length();
        }
        return str.substring(0, r);
    } //left

    public static String right(String str, int l) {
        if (l > str.length()) {
            l = str.length();
        }
        // right("abcd",2) starts at index 4-2=2, giving "cd".
        return str.substring(str.length() - l, str.length());
    } //right

    public static String reverse(String str0) {
        String str1 = "";
        for (int i = str0.length() - 1; i >= 0; i--) {
            str1 += str0.charAt(i);
        }
        return str1;
    } //reverse

    /**
     * Doubles single quotes and prefixes a comma, so O'Neil becomes , 'O''Neil' for chaining into
     * a value list.
     */
    public static String putString(String str) {
        String returnStr = "";
        // raddoppia l' eventuale virgoletta...
        String str1 = str.replaceAll("'", "''");
        returnStr += ", '" + str1 + "'";
        return returnStr;
    }

    public static String putNumber(int number) {
        String returnStr = "";
        returnStr += ", " + number;
        return returnStr;
    }



    public static String putStringUpd( String testo)
    {
        String mio_virg="'";
        String mio_add_virg="''";
        String p=null;

        // null yields two quotes; any other text is wrapped in quotes, and blank text needs no
        // doubling.
        if(testo==null)
        {
            p=mio_add_virg;
            return p;
        }
        if(!testo.trim().equalsIgnoreCase(""))
        {
            testo=testo.replaceAll(mio_virg,mio_add_virg);
            p=mio_virg+testo+mio_virg;

        }else p=mio_virg+testo+mio_virg;
        return p;
    }



}
