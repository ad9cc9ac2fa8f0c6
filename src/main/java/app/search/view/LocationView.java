/*
 * Receives location results or error messages, each tagged with the requested page number.
 */
package app.search.view;

import com.prilalio.mailianbao.operate.bean.ActiveLocationBean;

public interface LocationView
{

    void onLocationLoaded(ActiveLocationBean li, int page);


    void onLocationError(String msg, int page);
}
