// Stand-in for the cn.view.lib_view_listview library module (not in the sources): XListView's listener.
package cn.view.lib_view_listview;

public interface XListViewListener {
    /** The user pulled the list down past the header's threshold. */
    void onRefresh();

    /** The user scrolled to the end of the list or tapped the footer. */
    void onLoadMore();
}
