/*
 * Starts the card list and filter info requests through ApiManager, passing the caller's
 * subscriber straight through. Both calls store their returned subscription in the single field
 * inherited from RequestHolder, so starting either one replaces the reference kept from the
 * previous call.
 */
package app.operate.filter;

import okhttp3.ResponseBody;

import java.util.List;

import app.net.api.ApiManager;
import app.session.RequestHolder;
import rx.Subscriber;

public class TrafficCardModel extends RequestHolder {
    /**
     * 请求流量卡数据
     */
    public void requestTrafficCards(String holdId, String token, String pageIndex,
                                    String simFromType, List<String> packageType, String simState, String sortField,
                                    String key, Subscriber<ResponseBody> subscriber) {
        subscription = ApiManager.getInstance().getSimList(holdId, token, pageIndex, simFromType, packageType,
                simState, sortField, key, subscriber);
    }

    /**
     * 请求筛选视图
     */
    public void requestFilterInfo(String holdId, String token, Subscriber<ResponseBody> subscriber) {
        subscription = ApiManager.getInstance().getSimParamList(holdId, token, subscriber);
    }
}
