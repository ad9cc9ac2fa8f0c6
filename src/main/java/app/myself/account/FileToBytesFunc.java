/*
 * Reads the whole image file at a path into a byte array. The buffer is sized from available() and
 * filled with a single read call.
 */
package app.myself.account;

import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rx.functions.Func1;

/**
 * Transform image file to byte data
 * 将图像转换为字节数据
 */
public class FileToBytesFunc implements Func1<String, byte[]> {
    public final ModifyAccountActivity activity;

    public FileToBytesFunc(ModifyAccountActivity activity){
        this.activity = activity;
    }
    @Override
    public byte[] call(String path) {
        File imageFile = new File(path);

        // Stays null if opening the stream throws, and that null is what the caller receives.
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
            buffer = new byte[fis.available()];
            fis.read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            // fis is null only when the constructor threw, so only an opened stream is closed; a
            // close failure is just logged.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buffer;
    }
}
