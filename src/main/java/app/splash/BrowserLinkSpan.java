/*
 * A clickable span that opens its URL in BrowserActivity, passing it as the "url" extra.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.text.style.ClickableSpan;

import com.prilalio.mailianbao.base.BrowserActivity;

/**
 * A link in the consent text: a tap opens its page in BrowserActivity.
 */
public class BrowserLinkSpan extends ClickableSpan {

    public final Activity activity;
    public final String url;

    public BrowserLinkSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The Activity is the starting context, so the page opens in the same task on top of it.
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
