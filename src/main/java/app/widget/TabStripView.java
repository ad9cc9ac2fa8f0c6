package app.widget;

import android.content.Context;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

/**
 * Keeps the constructor's second argument, the tree's root node, in root, as well as passing it
 * to the superclass.
 */
public class TabStripView extends AndroidTreeView {
    public TreeNode root;

    public TabStripView(Context context, TreeNode item) {
        super(context, item);
        root = item;
    }
}
