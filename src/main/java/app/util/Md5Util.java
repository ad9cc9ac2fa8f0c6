package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 字符串MD5的16进制字符串
     * */
    public static String md5(String s) {
        // getBytes uses the platform default charset. A null string throws here.
        return md5Hex(s.getBytes());
    }

    /**
     * 用指定算法计算数据摘要
     * @param data 需要信息摘要的数据
     * @param algorithm 算法
     * @return 数据的信息摘要
     */
    public static byte[] digest(byte[] data, String algorithm) {
        byte[] digest = null;
        // Null or empty data, or an unknown algorithm, returns null.
        if (data != null && data.length > 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(data);
                digest = messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return digest;
    }


    /**
     * MD5 算法
     *
     * @param data the data to digest with MD5
     * @return the bytes
     */
    public static byte[] md5Bytes(byte[] data) {
        return digest(data, "MD5");
    }

    /**
     * Computes the MD5 digest of the data as a hexadecimal string
     *
     * @param bytes the data to digest with MD5
     * @return the generated hex-string
     */
    public static String md5Hex(byte[] bytes) {
        // 16 digest bytes become 32 uppercase hex characters. Null or empty input gives null.
        return HexUtil.toHexString(md5Bytes(bytes));
    }

}
