// Stand-in for the recyclerview library's LinearLayoutManager (not served here): marks a vertical list for RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager() {
    }

    public LinearLayoutManager(Context context) {
    }
}
