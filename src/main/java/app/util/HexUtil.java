package app.util;

public class HexUtil {

    /**
     * Used to build output as Hex
     */
    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Converts an array of bytes into a string of uppercase hexadecimal digits.
     *
     * @param b
     *            an array of bytes to convert to a hex string
     * @return the converted hex string, or null if the input parameter is null or empty
     */
    public static String toHexString(byte[] b) {
        if (b == null){
            return null;
        }
        final int len = b.length;
        // An empty array gives null, not "".
        if(len <= 0){
            return null;
        }
        // Two hex characters per byte.
        char ch[] = new char[len << 1];
        int index = 0;
        for (int i = 0; i < len;i++) {
            // The mask drops the sign extension from >>>, so (byte)0xAB gives "AB".
            ch[index++] = HEX_DIGITS[b[i] >>> 4 & 0x0F];
            ch[index++] = HEX_DIGITS[b[i] & 0x0F];
        }
        return new String(ch);
    }



}
