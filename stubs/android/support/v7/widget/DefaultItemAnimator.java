// Stand-in for the recyclerview library's DefaultItemAnimator (not served here): the stand-in list shows items without animation.
package android.support.v7.widget;

/**
 * Animates nothing, unlike the library's.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
