/*
 * Receives the card-list result: the parsed list, a failure message, or notice that no card is
 * bound.
 */
package app.card.view;

import com.prilalio.mailianbao.card.bean.SimInfo;

import java.util.List;

public interface CardListView {

    void onGetCardListViewSuccess(List<SimInfo> simList);
    void onGetCardListViewFailed(String message);
    void onGetCardListViewNoBind();
}
