/*
 * Subclasses Gson's TypeToken so that getType returns ArrayList<SimInfo>, which CardListCallback
 * uses to deserialize the result array.
 */
package app.card.presenter;

import com.google.gson.reflect.TypeToken;
import com.prilalio.mailianbao.card.bean.SimInfo;

import java.util.ArrayList;

public class SimInfoListTypeToken extends TypeToken<ArrayList<SimInfo>> {
    public final CardListCallback cardListCallback;
    public SimInfoListTypeToken(CardListCallback cardListCallback){
        this.cardListCallback = cardListCallback;
    }
}
