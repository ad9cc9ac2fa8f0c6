package app.operate.filter;

import java.util.LinkedList;

/**
 * 选中
 */
public class FilterSelection {
    /**
     * Process-wide holder of the current filter, shared by all panels and the load-more request.
     * Building the source panel resets it, so a rebuilt menu starts from its defaults.
     */
    public static volatile FilterSelection instance;
    public String selectedText;
    public int position;

    //需要传过去的参数
    public int simFromType;             //卡来源id
    public LinkedList<String> packageType = new LinkedList<>();        //套餐id
    public LinkedList<String> packageName = new LinkedList<>();
    public int simState;                //卡状态id
    public String sortField;            //排序方式

    public static FilterSelection getInstance() {
        if (instance == null) {
            synchronized (FilterSelection.class) {
                if (instance == null) {
                    instance = new FilterSelection();
                }
            }
        }
        return instance;
    }
}
