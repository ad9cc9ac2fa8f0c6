/*
 * Gson TypeToken subclass that captures List<StorageRecorderBean.AddCardScanBean> as its type;
 * StorageRecorderCallback passes that type to Gson to parse a list of scan beans. The callback
 * field is only stored.
 */
package app.dorsavio;

import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

import java.util.List;

public class StorageRecordTypeToken extends com.google.gson.reflect.TypeToken<List<StorageRecorderBean.AddCardScanBean>>{
    public final StorageRecorderCallback callback;

    public StorageRecordTypeToken(StorageRecorderCallback callback) {
        this.callback = callback;
    }
}
