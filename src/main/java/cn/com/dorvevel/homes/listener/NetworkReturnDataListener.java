package cn.com.dorvevel.homes.listener;

/**
 * The answer of a NetworkHelp request, on the main thread. what and showLoading are the values
 * the request was made with.
 */
public interface NetworkReturnDataListener {

    void onSuccessful(Object obj, int what, boolean showLoading);

    void onNotData(int what, boolean showLoading);

    void onError(int errorType, String message, int what, boolean showLoading);
}
