package app.splash;

import com.prilalio.mailianbao.R;

/**
 * The app's styleable attribute sets, read by its custom views.
 * MGTabLayout: 0 indicator colour, 1 indicator height, 2 tab text colours, 3 tab text size.
 */
public final class AppAttrs {

    public static final int[] MGTabLayout = R.styleable.MGTabLayout;
}
