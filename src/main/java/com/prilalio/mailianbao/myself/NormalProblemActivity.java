/*
 * A BrowserActivity subclass with no members of its own, so it behaves exactly like
 * BrowserActivity.
 */
package com.prilalio.mailianbao.myself;

import com.prilalio.mailianbao.base.BrowserActivity;

public class NormalProblemActivity extends BrowserActivity {
}
