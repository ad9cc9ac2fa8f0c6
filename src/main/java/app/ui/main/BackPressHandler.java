package app.ui.main;

/**
 * 返回处理接口
 */
public interface BackPressHandler {
    
    /**
     * @return 是否可以返回
     */
    boolean canGoBack();
}
