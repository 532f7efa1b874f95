// Stand-in for the Android support library's SwipeRefreshLayout: the app only uses its listener.
package android.support.v4.widget;

public class SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }
}
