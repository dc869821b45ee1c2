/*
 * Converts a size string to an int byte count, falling back to defaultint when the string cannot
 * be read.
 */
package de.lorlanix.avguard.local;

public class StringByte_KB_MB_GB {
  private static int defaultint = 1073741824;

   /**
    * A plain integer is returned as is. An "MB" or "KB" suffix multiplies the number before it,
    * e.g. "2MB" gives 2*1048576 = 2097152. "GB", any other suffix, or a string of two characters
    * or fewer gives defaultint.
    */
   public static int getByte(String inputstr){
     String str=inputstr.trim();
     try {
          Integer t = new Integer(str);
          return  t.intValue();
        }
        catch (Exception ex) {
          int L= str.length();
          if (L > 2 )
          {
            String str2B=str.substring(L-2);
            String strstart=str.substring(0,L-2);
            if (str2B.equals("GB")) { return defaultint;}
            if (str2B.equals("MB")) { return makeInteger(strstart,1024*1024); }
            if (str2B.equals("KB")) { return makeInteger(strstart,1024); }
            else return defaultint;

          }
          return defaultint;
    }
  }

  private static int makeInteger(String strint, int faktor){
  try {
      Integer t = new Integer(strint.trim());
      // A product too large for an int, e.g. "4096MB", gives the default like unparsable input.
      return  Math.multiplyExact(t.intValue(), faktor);
    }
    catch (Exception ex) {
        return defaultint;
      }
  }

  public static void main(String[] args) {
  }

}
