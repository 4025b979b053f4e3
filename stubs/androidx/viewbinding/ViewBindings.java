/*
 * Stand-in for androidx.databinding:viewbinding, which the registry does not serve: the lookup the
 * module's binding classes call. Compiled for the build and the tests, not packaged.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookups used by binding classes. */
public final class ViewBindings {
  private ViewBindings() {}

  /** Finds the view with the given id among the descendants of rootView, not rootView itself. */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
