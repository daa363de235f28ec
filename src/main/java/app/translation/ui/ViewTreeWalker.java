package app.translation.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks a tree of views.
 */
public class ViewTreeWalker
{
  public final View root;

  public ViewTreeWalker(View view)
  {
    root = view;
  }

  /**
   * Walks depth first, visiting each view before its children. Children are walked at depth + 1,
   * and recursion goes as deep as the tree.
   */
  public final void walk(ViewVisitor visitor, View view, int depth)
  {
    // A true result skips only this view's subtree; its siblings are still walked.
    if (visitor.visit(view, depth)) return;

    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View childView = viewGroup.getChildAt(i);
        walk(visitor, childView, depth + 1);
      }
    }
  }

  public interface ViewVisitor
  {
    /**
     * Called when a view is visited.
     *
     * @param view  the view
     * @param depth depth in the tree; 0 for the root view
     * @return true if descend into child views should not be done
     */
    boolean visit(View view, int depth);
  }

}
